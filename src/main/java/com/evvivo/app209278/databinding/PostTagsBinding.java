// Hand-written in the form view binding generates for res/layout/post_tags.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.tags.AMSTagsView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.evvivo.app209278.R;

/**
 * Binds the post_tags layout: a LinearLayout root with an AMSTitleBar, an AMSTagsView and a
 * ComposeView, found under title_bar_page, cust_all_tags_view and cust_view.
 */
public final class PostTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarPage;

  @NonNull
  public final AMSTagsView custAllTagsView;

  /**
   * Non-null like the other public fields; bind never builds a binding with a view missing.
   */
  @NonNull
  public final ComposeView custView;

  private PostTagsBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarPage,
      @NonNull AMSTagsView custAllTagsView,
      @NonNull ComposeView custView) {
    this.rootView = rootView;
    this.titleBarPage = titleBarPage;
    this.custAllTagsView = custAllTagsView;
    this.custView = custView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  @NonNull
  public static PostTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching happens through
    // addView below, which needs a non-null parent if the flag is true.
    View root = inflater.inflate(R.layout.post_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTagsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each setting id first; if title_bar_page is found and
    // cust_all_tags_view is not, the break leaves id at cust_all_tags_view and cust_view is never
    // searched.
    missingId: {
      id = R.id.title_bar_page;
      AMSTitleBar titleBarPage = rootView.findViewById(id);
      if (titleBarPage == null) {
        break missingId;
      }

      id = R.id.cust_all_tags_view;
      AMSTagsView custAllTagsView = rootView.findViewById(id);
      if (custAllTagsView == null) {
        break missingId;
      }

      id = R.id.cust_view;
      ComposeView custView = rootView.findViewById(id);
      if (custView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else ClassCastException.
      return new PostTagsBinding((LinearLayout) rootView, titleBarPage, custAllTagsView, custView);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
