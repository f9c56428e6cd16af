// Hand-written in the form view binding generates for res/layout/fragment_post_list.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.custompages.AMSPageListComposeView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_post_list layout: a LinearLayout root holding an AMSTitleBar, a Button and an
 * AMSPageListComposeView, all three required.
 */
public final class FragmentPostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarPosts;

  /**
   * Non-null like every public field, because bind throws rather than passing null in.
   */
  @NonNull
  public final Button btnFilter;

  @NonNull
  public final AMSPageListComposeView contentList;

  private FragmentPostListBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarPosts,
      @NonNull Button btnFilter,
      @NonNull AMSPageListComposeView contentList) {
    this.rootView = rootView;
    this.titleBarPosts = titleBarPosts;
    this.btnFilter = btnFilter;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The flag is not handed to the inflater, so the returned view is always the layout root,
    // never parent.
    View root = inflater.inflate(R.layout.fragment_post_list, parent, false);
    // Attaching after inflation gives the same parent link as inflating attached, but keeps root
    // as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then searches the root and its descendants; a null result breaks
    // out with that id, so with title_bar_posts and btn_filter found but content_list absent, the
    // message names content_list.
    missingId: {
      id = R.id.title_bar_posts;
      AMSTitleBar titleBarPosts = rootView.findViewById(id);
      if (titleBarPosts == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      Button btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.content_list;
      AMSPageListComposeView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPostListBinding((LinearLayout) rootView, titleBarPosts, btnFilter, contentList);
    }
    // Turns the integer id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
