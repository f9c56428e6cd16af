// Hand-written in the form view binding generates for res/layout/fragment_multi_site.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_multi_site layout: a LinearLayout root with an AMSTitleBar, a TextView and an
 * AMSMergeComposeView, found by the ids title_bar, heading and ams_merge_app.
 */
public final class FragmentMultiSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBar;

  @NonNull
  public final TextView heading;

  @NonNull
  public final AMSMergeComposeView amsMergeApp;

  /**
   * Takes views already found by bind; it performs no checks of its own.
   */
  private FragmentMultiSiteBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBar,
      @NonNull TextView heading,
      @NonNull AMSMergeComposeView amsMergeApp) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.heading = heading;
    this.amsMergeApp = amsMergeApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and attachToParent false.
   */
  @NonNull
  public static FragmentMultiSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root while
    // still using parent for layout params.
    View root = inflater.inflate(R.layout.fragment_multi_site, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiSiteBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this block either by returning a binding or by break with id set to the first
    // view not found; with title_bar present and heading absent, the exception names heading.
    missingId: {
      id = R.id.title_bar;
      AMSTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.ams_merge_app;
      AMSMergeComposeView amsMergeApp = rootView.findViewById(id);
      if (amsMergeApp == null) {
        break missingId;
      }

      return new FragmentMultiSiteBinding((LinearLayout) rootView, titleBar, heading, amsMergeApp);
    }
    // The id's full resource name is looked up so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
