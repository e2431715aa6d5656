/*
 * Binds the item_list_free layout, a RelativeLayout root, to typed fields for three text views and
 * two image views. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which looks up every child by ID
 * and builds the binding only when all five are found. The fields are final and set once in the
 * private constructor, so a binding keeps the views it was built with.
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

public final class ItemListFreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView freeDataTxt;

  @NonNull
  public final TextView freeDeleteTxt;

  @NonNull
  public final ImageView freeImageView;

  @NonNull
  public final TextView freeNameTxt;

  @NonNull
  public final ImageView freePlayImg;

  private ItemListFreeBinding(@NonNull RelativeLayout rootView, @NonNull TextView freeDataTxt,
      @NonNull TextView freeDeleteTxt, @NonNull ImageView freeImageView,
      @NonNull TextView freeNameTxt, @NonNull ImageView freePlayImg) {
    this.rootView = rootView;
    this.freeDataTxt = freeDataTxt;
    this.freeDeleteTxt = freeDeleteTxt;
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
  public static ItemListFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFreeBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // The lookups run in this order, and id always holds the last one tried. For example, if
    // free_delete_txt is absent, the break leaves id at R.id.free_delete_txt and the remaining
    // three lookups never run.
    missingId: {
      id = R.id.free_data_txt;
      TextView freeDataTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeDataTxt == null) {
        break missingId;
      }

      id = R.id.free_delete_txt;
      TextView freeDeleteTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeDeleteTxt == null) {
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

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here even when all five children were found.
      return new ItemListFreeBinding((RelativeLayout) rootView, freeDataTxt, freeDeleteTxt,
          freeImageView, freeNameTxt, freePlayImg);
    }
    // getResourceName returns the full package:type/name form, for example
    // com.garnetec.base_library:id/free_play_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
