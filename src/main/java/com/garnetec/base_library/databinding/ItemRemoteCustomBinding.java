/*
 * Wraps one inflated item_remote_custom row with two texts and two images. Either inflate overload
 * ends in bind, which finds the four children by id in alphabetical order of id name. bind returns
 * a binding only if all four are present; the first missing one stops the search and is named in
 * the thrown exception.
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
 * Binding for item_remote_custom: one saved curve with its play button.
 */
public final class ItemRemoteCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView freeDataTxt;

  @NonNull
  public final ImageView freeImageView;

  @NonNull
  public final TextView freeNameTxt;

  @NonNull
  public final ImageView freePlayImg;

  /**
   * Private; bind is the single caller and only passes views it has found, so the four public
   * fields are never null.
   */
  private ItemRemoteCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView freeDataTxt, @NonNull ImageView freeImageView, @NonNull TextView freeNameTxt, @NonNull ImageView freePlayImg) {
    this.rootView = rootView;
    this.freeDataTxt = freeDataTxt;
    this.freeImageView = freeImageView;
    this.freeNameTxt = freeNameTxt;
    this.freePlayImg = freePlayImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row's own root comes back from inflate; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_remote_custom, parent, false);
    // Needs a non-null parent; the one-argument inflate passes null with false, so it never
    // reaches this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteCustomBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.free_data_txt;
      TextView freeDataTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeDataTxt == null) {
        break missingId;
      }

      id = R.id.free_imageView;
      ImageView freeImageView = ViewBindings.findChildViewById(rootView, id);
      if (freeImageView == null) {
        break missingId;
      }

      id = R.id.free_name_txt;
      TextView freeNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeNameTxt == null) {
        break missingId;
      }

      id = R.id.free_play_img;
      ImageView freePlayImg = ViewBindings.findChildViewById(rootView, id);
      if (freePlayImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails with ClassCastException.
      return new ItemRemoteCustomBinding((RelativeLayout) rootView, freeDataTxt, freeImageView, freeNameTxt, freePlayImg);
    }
    // If free_data_txt and free_imageView are found but free_name_txt is not, the message names
    // free_name_txt and free_play_img is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
