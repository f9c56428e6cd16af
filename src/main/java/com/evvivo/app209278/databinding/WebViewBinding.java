// Hand-written in the form view binding generates for res/layout/web_view.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.webview.AMSSimpleWebView;
import com.evvivo.app209278.R;

/**
 * Binds the web_view layout: a FrameLayout root with an AMSSimpleWebView under simple_webview and
 * an ImageView under img_timeout.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSSimpleWebView simpleWebview;

  @NonNull
  public final ImageView imgTimeout;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private WebViewBinding(
      @NonNull FrameLayout rootView,
      @NonNull AMSSimpleWebView simpleWebview,
      @NonNull ImageView imgTimeout) {
    this.rootView = rootView;
    this.simpleWebview = simpleWebview;
    this.imgTimeout = imgTimeout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false.
   */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the result is the layout root; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    // True needs a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // simple_webview is checked before img_timeout; id is updated before each lookup, so with both
    // missing the message names simple_webview.
    missingId: {
      id = R.id.simple_webview;
      AMSSimpleWebView simpleWebview = rootView.findViewById(id);
      if (simpleWebview == null) {
        break missingId;
      }

      id = R.id.img_timeout;
      ImageView imgTimeout = rootView.findViewById(id);
      if (imgTimeout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new WebViewBinding((FrameLayout) rootView, simpleWebview, imgTimeout);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
