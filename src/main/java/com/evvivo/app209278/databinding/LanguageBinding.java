// Hand-written in the form view binding generates for res/layout/language.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.language.AMSLanguageView;
import com.evvivo.app209278.R;

/**
 * Binds the language layout: a FrameLayout root and the AMSLanguageView with id ams_language_view.
 */
public final class LanguageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null on any instance, because bind throws when the view is absent.
   */
  @NonNull
  public final AMSLanguageView amsLanguageView;

  private LanguageBinding(
      @NonNull FrameLayout rootView,
      @NonNull AMSLanguageView amsLanguageView) {
    this.rootView = rootView;
    this.amsLanguageView = amsLanguageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and attachToParent false.
   */
  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so the call returns the layout root itself; the flag is applied by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error path with id still set to ams_language_view.
    missingId: {
      id = R.id.ams_language_view;
      AMSLanguageView amsLanguageView = rootView.findViewById(id);
      if (amsLanguageView == null) {
        break missingId;
      }

      // Requires a FrameLayout root, otherwise ClassCastException.
      return new LanguageBinding((FrameLayout) rootView, amsLanguageView);
    }
    // The message uses the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
