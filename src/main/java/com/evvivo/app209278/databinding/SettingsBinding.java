// Hand-written in the form view binding generates for res/layout/settings.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.settings.AMSSettingsView;
import com.evvivo.app209278.R;

/**
 * Binds the settings layout: a FrameLayout root and the AMSSettingsView with id compose.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once built, since bind throws when the compose id is absent.
   */
  @NonNull
  public final AMSSettingsView compose;

  private SettingsBinding(
      @NonNull FrameLayout rootView,
      @NonNull AMSSettingsView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attachment.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs; addView below
    // attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // A missing compose view breaks out with id set to it.
    missingId: {
      id = R.id.compose;
      AMSSettingsView compose = rootView.findViewById(id);
      if (compose == null) {
        break missingId;
      }

      // Requires a FrameLayout root, otherwise ClassCastException.
      return new SettingsBinding((FrameLayout) rootView, compose);
    }
    // The exception text uses the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
