// Hand-written in the form view binding generates for res/layout/fragment_full_view.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_full_view layout: a FrameLayout root and six required descendants, a
 * NestedScrollView, two ConstraintLayout and WebView pairs, and a ComposeView.
 */
public final class FragmentFullViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ConstraintLayout constWebView;

  /**
   * The field is a WebView, found under the id videoView.
   */
  @NonNull
  public final WebView videoView;

  @NonNull
  public final ConstraintLayout constWebView2;

  @NonNull
  public final WebView videoView2;

  @NonNull
  public final ComposeView imageCross;

  /**
   * Private; instances come only from bind, which guarantees every argument is a found, non-null
   * view.
   */
  private FragmentFullViewBinding(
      @NonNull FrameLayout rootView,
      @NonNull NestedScrollView nestedScroll,
      @NonNull ConstraintLayout constWebView,
      @NonNull WebView videoView,
      @NonNull ConstraintLayout constWebView2,
      @NonNull WebView videoView2,
      @NonNull ComposeView imageCross) {
    this.rootView = rootView;
    this.nestedScroll = nestedScroll;
    this.constWebView = constWebView;
    this.videoView = videoView;
    this.constWebView2 = constWebView2;
    this.videoView2 = videoView2;
    this.imageCross = imageCross;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment.
   */
  @NonNull
  public static FragmentFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; attachment is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_full_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullViewBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order of the fields, and each first stores its id so a break reports
    // exactly the view that failed; if nestedScroll, constWebView and videoView are found but
    // constWebView2 is not, id still equals R.id.constWebView2 at the break, the message names it,
    // and videoView2 and imageCross are never searched.
    missingId: {
      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.constWebView;
      ConstraintLayout constWebView = rootView.findViewById(id);
      if (constWebView == null) {
        break missingId;
      }

      id = R.id.videoView;
      WebView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.constWebView2;
      ConstraintLayout constWebView2 = rootView.findViewById(id);
      if (constWebView2 == null) {
        break missingId;
      }

      id = R.id.videoView2;
      WebView videoView2 = rootView.findViewById(id);
      if (videoView2 == null) {
        break missingId;
      }

      id = R.id.imageCross;
      ComposeView imageCross = rootView.findViewById(id);
      if (imageCross == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a FrameLayout root or
      // throws ClassCastException.
      return new FragmentFullViewBinding((FrameLayout) rootView, nestedScroll, constWebView, videoView, constWebView2, videoView2, imageCross);
    }
    // getResourceName converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException; no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
