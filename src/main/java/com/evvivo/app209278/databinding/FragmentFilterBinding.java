// Hand-written in the form view binding generates for res/layout/fragment_filter.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.filter.AMSFilterView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_filter layout: a LinearLayout root with an AMSTitleBar and an AMSFilterView,
 * both required by bind.
 */
public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarFilter;

  /**
   * Looked up by the id category_items; the field name follows that id, not the view's type.
   */
  @NonNull
  public final AMSFilterView categoryItems;

  private FragmentFilterBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarFilter,
      @NonNull AMSFilterView categoryItems) {
    this.rootView = rootView;
    this.titleBarFilter = titleBarFilter;
    this.categoryItems = categoryItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent is given and nothing is attached.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third inflate argument is always false here, since inflating with attach true would
    // return parent instead of the layout root that bind needs; attachment happens only through
    // addView.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in order, title_bar_filter then category_items; id is set before each lookup so a
    // break leaves it holding the failed one.
    missingId: {
      id = R.id.title_bar_filter;
      AMSTitleBar titleBarFilter = rootView.findViewById(id);
      if (titleBarFilter == null) {
        break missingId;
      }

      id = R.id.category_items;
      AMSFilterView categoryItems = rootView.findViewById(id);
      if (categoryItems == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new FragmentFilterBinding((LinearLayout) rootView, titleBarFilter, categoryItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
