/*
 * Wraps one inflated item_custom_mode cell and exposes its background, icon and two labels as
 * typed fields. inflate creates the cell and always hands it to bind. bind checks the four ids in
 * alphabetical order of id name and either returns a complete binding or throws on the first id it
 * misses.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for item_custom_mode: one grid cell with a background, an icon, a label under it and a
 * label alone in the middle.
 */
public final class ItemCustomModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout modeBg;

  @NonNull
  public final ImageView modeImg;

  @NonNull
  public final TextView modeTxt;

  @NonNull
  public final TextView singleModeTxt;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private ItemCustomModeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout modeBg, @NonNull ImageView modeImg, @NonNull TextView modeTxt, @NonNull TextView singleModeTxt) {
    this.rootView = rootView;
    this.modeBg = modeBg;
    this.modeImg = modeImg;
    this.modeTxt = modeTxt;
    this.singleModeTxt = singleModeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately below
    // so that the returned view is the cell's own root.
    View root = inflater.inflate(R.layout.item_custom_mode, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it; the
    // one-argument inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mode_bg;
      RelativeLayout modeBg = ViewBindings.findChildViewById(rootView, id);
      if (modeBg == null) {
        break missingId;
      }

      id = R.id.mode_img;
      ImageView modeImg = ViewBindings.findChildViewById(rootView, id);
      if (modeImg == null) {
        break missingId;
      }

      id = R.id.mode_txt;
      TextView modeTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeTxt == null) {
        break missingId;
      }

      id = R.id.single_mode_txt;
      TextView singleModeTxt = ViewBindings.findChildViewById(rootView, id);
      if (singleModeTxt == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, since any other root type fails this cast with
      // ClassCastException.
      return new ItemCustomModeBinding((LinearLayout) rootView, modeBg, modeImg, modeTxt, singleModeTxt);
    }
    // If mode_bg is missing, id still equals R.id.mode_bg here and the three later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
