/*
 * Gives typed access to the four children of one item_custom_list row. Both inflate overloads end
 * in bind, and bind can also take a row that was inflated elsewhere. It finds each child by id and
 * builds the binding only if all four exist; otherwise it throws, naming the first id it could not
 * find. Nothing is stored beyond the final view references, so one binding serves one row for its
 * whole life.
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
import com.garnetec.base_library.custom.views.PlayStateView;

/**
 * Binding for item_custom_list: one saved pattern row with its play button, name, delete button and
 * playing indicator.
 */
public final class ItemCustomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView customItemBtn;

  @NonNull
  public final TextView customItemName;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final PlayStateView playStateView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private ItemCustomListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView customItemBtn, @NonNull TextView customItemName, @NonNull ImageView deleteImg, @NonNull PlayStateView playStateView) {
    this.rootView = rootView;
    this.customItemBtn = customItemBtn;
    this.customItemName = customItemName;
    this.deleteImg = deleteImg;
    this.playStateView = playStateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's layout params apply to the
    // row's root, while inflate still returns that root, which bind then casts.
    View root = inflater.inflate(R.layout.item_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_item_btn;
      ImageView customItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (customItemBtn == null) {
        break missingId;
      }

      id = R.id.custom_item_name;
      TextView customItemName = ViewBindings.findChildViewById(rootView, id);
      if (customItemName == null) {
        break missingId;
      }

      id = R.id.delete_img;
      ImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.play_state_view;
      PlayStateView playStateView = ViewBindings.findChildViewById(rootView, id);
      if (playStateView == null) {
        break missingId;
      }

      return new ItemCustomListBinding((RelativeLayout) rootView, customItemBtn, customItemName, deleteImg, playStateView);
    }
    // id still holds the failed lookup: if custom_item_btn and custom_item_name are found but
    // delete_img is not, the message names delete_img and play_state_view is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
