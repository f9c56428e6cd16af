// Hand-written in the form view binding generates for res/layout/fragment_empty.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_empty layout: a LinearLayout root and the AMSTitleBar with id
 * title_bar_nointernet.
 */
public final class FragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once built, because bind refuses to construct without it.
   */
  @NonNull
  public final AMSTitleBar titleBarNointernet;

  private FragmentEmptyBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarNointernet) {
    this.rootView = rootView;
    this.titleBarNointernet = titleBarNointernet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done by addView below, so the
    // view is attached exactly when the flag is true.
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the code that builds the error message from id.
    missingId: {
      id = R.id.title_bar_nointernet;
      AMSTitleBar titleBarNointernet = rootView.findViewById(id);
      if (titleBarNointernet == null) {
        break missingId;
      }

      return new FragmentEmptyBinding((LinearLayout) rootView, titleBarNointernet);
    }
    // The message carries the resource name, not the raw integer, such as one of the form
    // package:id/title_bar_nointernet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
