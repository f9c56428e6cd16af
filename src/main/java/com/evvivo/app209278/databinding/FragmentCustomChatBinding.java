// Hand-written in the form view binding generates for res/layout/fragment_custom_chat.xml.
package com.evvivo.app209278.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.chatlibrary.AMSChatViewImpl;
import com.evvivo.app209278.R;

/**
 * Binds the fragment_custom_chat layout: a LinearLayout root holding an AMSTitleBar, an
 * AMSChatViewImpl and an ImageView, each looked up by id.
 */
public final class FragmentCustomChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AMSTitleBar titleBarChat;

  @NonNull
  public final AMSChatViewImpl chatwebview;

  @NonNull
  public final ImageView imgNoBlog;

  private FragmentCustomChatBinding(
      @NonNull LinearLayout rootView,
      @NonNull AMSTitleBar titleBarChat,
      @NonNull AMSChatViewImpl chatwebview,
      @NonNull ImageView imgNoBlog) {
    this.rootView = rootView;
    this.titleBarChat = titleBarChat;
    this.chatwebview = chatwebview;
    this.imgNoBlog = imgNoBlog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it, while the
    // addView below decides attachment.
    View root = inflater.inflate(R.layout.fragment_custom_chat, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is reassigned before each, so the first missing view is
    // the one reported; with title_bar_chat and chatwebview both absent, the message names
    // title_bar_chat.
    missingId: {
      id = R.id.title_bar_chat;
      AMSTitleBar titleBarChat = rootView.findViewById(id);
      if (titleBarChat == null) {
        break missingId;
      }

      id = R.id.chatwebview;
      AMSChatViewImpl chatwebview = rootView.findViewById(id);
      if (chatwebview == null) {
        break missingId;
      }

      id = R.id.img_no_blog;
      ImageView imgNoBlog = rootView.findViewById(id);
      if (imgNoBlog == null) {
        break missingId;
      }

      // All three lookups succeeded here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentCustomChatBinding((LinearLayout) rootView, titleBarChat, chatwebview, imgNoBlog);
    }
    // getResourceName maps the id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
