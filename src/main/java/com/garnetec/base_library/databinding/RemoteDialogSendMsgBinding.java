/*
 * Binds remote_dialog_send_msg and exposes the chat's input field, send and close controls and
 * message RecyclerView as typed fields. Callers get an instance through inflate, which inflates
 * the layout and then delegates to bind, or by calling bind on an existing root. The fields are
 * fixed once the private constructor runs, so a binding stays tied to that one view tree.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_send_msg: the room chat.
 */
public final class RemoteDialogSendMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final EditText sendEdit;

  private RemoteDialogSendMsgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull RecyclerView listView, @NonNull TextView sendBtn, @NonNull EditText sendEdit) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.listView = listView;
    this.sendBtn = sendBtn;
    this.sendEdit = sendEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogSendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent decide the root's LayoutParams,
    // which a null parent would not.
    View root = inflater.inflate(R.layout.remote_dialog_send_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogSendMsgBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      // close_btn is also looked up by other bindings in this package, but each one searches only
      // its own rootView, so the shared ID does not clash.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.list_view;
      // findChildViewById is generic, so the cast to RecyclerView happens at this assignment. A
      // list_view of another type throws ClassCastException here instead of reaching the
      // missing-view path.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_edit;
      EditText sendEdit = ViewBindings.findChildViewById(rootView, id);
      if (sendEdit == null) {
        break missingId;
      }

      return new RemoteDialogSendMsgBinding((RelativeLayout) rootView, closeBtn, listView, sendBtn, sendEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break, when id still holds the lookup that returned
    // null. For example, a layout without send_edit produces a message ending in :id/send_edit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
