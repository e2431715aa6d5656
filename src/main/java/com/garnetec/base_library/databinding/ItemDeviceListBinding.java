/*
 * Wraps one inflated item_device_list row with its name text and connect image. inflate builds the
 * row and passes it to bind, which needs both children present and otherwise throws with the id of
 * the absent one.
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
 * Typed references for item_device_list, one row of the device list.
 */
public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bleName;

  @NonNull
  public final ImageView connectImg;

  /**
   * Private constructor; bind is the only caller and passes non-null views.
   */
  private ItemDeviceListBinding(@NonNull RelativeLayout rootView, @NonNull TextView bleName, @NonNull ImageView connectImg) {
    this.rootView = rootView;
    this.bleName = bleName;
    this.connectImg = connectImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row itself rather than the parent; the parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_device_list, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.ble_name;
      TextView bleName = ViewBindings.findChildViewById(rootView, id);
      if (bleName == null) {
        break missingId;
      }

      id = R.id.connect_img;
      ImageView connectImg = ViewBindings.findChildViewById(rootView, id);
      if (connectImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemDeviceListBinding((RelativeLayout) rootView, bleName, connectImg);
    }
    // getResourceName turns the int id into a readable name; with ble_name present but connect_img
    // absent, the message ends in id/connect_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
