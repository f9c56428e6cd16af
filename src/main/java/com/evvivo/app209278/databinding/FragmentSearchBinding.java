// Hand-written in the form view binding generates for res/layout/fragment_search.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_search layout: a LinearLayout root with an AMSTitleBar, an EditText and a
 * Button found by the ids title_bar_search, search_input and btn_search.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarSearch;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Button btnSearch;

  /**
   * Only bind calls this, so every argument has already been checked as non-null.
   */
  private FragmentSearchBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarSearch,
      @NonNull EditText searchInput,
      @NonNull Button btnSearch) {
    this.rootView = rootView;
    this.titleBarSearch = titleBarSearch;
    this.searchInput = searchInput;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the flag is honoured by the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go title_bar_search, search_input, btn_search; the first that returns null ends the
    // block with id naming it, so with search_input missing the message names search_input and
    // btn_search is not looked up.
    missingId: {
      id = R.id.title_bar_search;
      AMSTitleBar titleBarSearch = rootView.findViewById(id);
      if (titleBarSearch == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentSearchBinding((LinearLayout) rootView, titleBarSearch, searchInput, btnSearch);
    }
    // The resource name, not the integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
