// Hand-written in the form view binding generates for res/layout/getting_started.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evvivo.app209278.R;

/**
 * Binds the getting_started layout: a LinearLayout root with a Button under btn_continue and a
 * TextView under txt_skip.
 */
public final class GettingStartedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView txtSkip;

  /**
   * Receives views already found by bind and only stores them.
   */
  private GettingStartedBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnContinue,
      @NonNull TextView txtSkip) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.txtSkip = txtSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment.
   */
  @NonNull
  public static GettingStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GettingStartedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout root; attachment, if asked,
    // is the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.getting_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GettingStartedBinding bind(@NonNull View rootView) {
    int id;
    // btn_continue is checked before txt_skip; id tracks the current lookup, so if both are absent
    // the message names btn_continue.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      TextView txtSkip = rootView.findViewById(id);
      if (txtSkip == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new GettingStartedBinding((LinearLayout) rootView, btnContinue, txtSkip);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
