/*
 * Wraps one inflated item_room_list row, exposing its code text, name text and delete image.
 * inflate creates the row and hands it to bind. bind requires all three children, checking
 * room_code, then room_delete, then room_name, and throws on the first absent id.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for item_room_list: one saved room row.
 */
public final class ItemRoomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView roomCode;

  @NonNull
  public final ImageView roomDelete;

  @NonNull
  public final TextView roomName;

  /**
   * Only bind constructs this, and only after every lookup has succeeded.
   */
  private ItemRoomListBinding(@NonNull RelativeLayout rootView, @NonNull TextView roomCode, @NonNull ImageView roomDelete, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.roomCode = roomCode;
    this.roomDelete = roomDelete;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached, so inflate
    // returns the row rather than the parent.
    View root = inflater.inflate(R.layout.item_room_list, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomListBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.room_code;
      TextView roomCode = ViewBindings.findChildViewById(rootView, id);
      if (roomCode == null) {
        break missingId;
      }

      id = R.id.room_delete;
      ImageView roomDelete = ViewBindings.findChildViewById(rootView, id);
      if (roomDelete == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is anything but a RelativeLayout.
      return new ItemRoomListBinding((RelativeLayout) rootView, roomCode, roomDelete, roomName);
    }
    // With both room_code and room_delete missing, only room_code is reported, because the block
    // is left at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
