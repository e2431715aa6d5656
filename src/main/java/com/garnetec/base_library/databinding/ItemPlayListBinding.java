/*
 * Wraps one inflated item_play_list tile with its two text views, playBeta and playItemName.
 * inflate produces the tile and passes it to bind. bind returns a binding only when both texts
 * exist and otherwise throws, naming the missing id.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Typed references for item_play_list, one tile of the play-mode grid.
 */
public final class ItemPlayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView playBeta;

  @NonNull
  public final TextView playItemName;

  /**
   * Reached only from bind, after both lookups succeed, so neither field is null.
   */
  private ItemPlayListBinding(@NonNull RelativeLayout rootView, @NonNull TextView playBeta, @NonNull TextView playItemName) {
    this.rootView = rootView;
    this.playBeta = playBeta;
    this.playItemName = playItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params but the root is not attached here, so inflate
    // returns the tile itself.
    View root = inflater.inflate(R.layout.item_play_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.play_beta;
      TextView playBeta = ViewBindings.findChildViewById(rootView, id);
      if (playBeta == null) {
        break missingId;
      }

      id = R.id.play_item_name;
      TextView playItemName = ViewBindings.findChildViewById(rootView, id);
      if (playItemName == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a RelativeLayout.
      return new ItemPlayListBinding((RelativeLayout) rootView, playBeta, playItemName);
    }
    // With play_beta present and play_item_name absent, id equals R.id.play_item_name here, so
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
