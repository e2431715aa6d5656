/*
 * Gives typed access to the buttons and list inside remote_dialog_room_list. inflate builds the
 * layout and hands its root to bind, and bind can also wrap a root inflated elsewhere. bind checks
 * the IDs one after another in a fixed order and builds the instance only when all are present, so
 * any binding that exists has every field set.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_room_list: saved rooms with create, join, help and close.
 */
public final class RemoteDialogRoomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final ImageView helpBtn;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ListView roomListView;

  private RemoteDialogRoomListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView createButton, @NonNull ImageView helpBtn, @NonNull TextView joinButton, @NonNull ListView roomListView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.createButton = createButton;
    this.helpBtn = helpBtn;
    this.joinButton = joinButton;
    this.roomListView = roomListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is built without container LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remote_dialog_room_list, parent, false);
    if (attachToParent) {
      // Attaching after inflation, rather than through the inflater, keeps root pointing at the
      // layout root that bind expects. A true flag with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogRoomListBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      // IDs are checked in the order close, create, help, join, list, and only the first absent
      // one is reported. For example, a layout missing both help_btn and room_list_view yields an
      // error naming help_btn.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.help_btn;
      ImageView helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.join_button;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.room_list_view;
      ListView roomListView = ViewBindings.findChildViewById(rootView, id);
      if (roomListView == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child exists.
      return new RemoteDialogRoomListBinding((RelativeLayout) rootView, closeBtn, createButton, helpBtn, joinButton, roomListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
