/*
 * Binds the auto_mode_sc015a layout: a LinearLayout root with two matching groups, each a
 * RelativeLayout, an ImageView and a TextView, suffixed 1 and 2. inflate loads the layout, and
 * bind resolves all six children, group 1 first, before calling the private constructor. An
 * instance therefore exists only when every child was found.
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

public final class AutoModeSc015aBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout chu1Layout;

  @NonNull
  public final ImageView chu1Play;

  @NonNull
  public final TextView chu1Txt;

  @NonNull
  public final RelativeLayout chu2Layout;

  @NonNull
  public final ImageView chu2Play;

  @NonNull
  public final TextView chu2Txt;

  /**
   * Argument order follows the lookup order in bind: layout, play, text for group 1, then the same
   * for group 2.
   */
  private AutoModeSc015aBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chu1Layout, @NonNull ImageView chu1Play, @NonNull TextView chu1Txt,
      @NonNull RelativeLayout chu2Layout, @NonNull ImageView chu2Play, @NonNull TextView chu2Txt) {
    this.rootView = rootView;
    this.chu1Layout = chu1Layout;
    this.chu1Play = chu1Play;
    this.chu1Txt = chu1Txt;
    this.chu2Layout = chu2Layout;
    this.chu2Play = chu2Play;
    this.chu2Txt = chu2Txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeSc015aBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeSc015aBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only; attachToRoot false keeps the return
    // value as this layout's root.
    View root = inflater.inflate(R.layout.auto_mode_sc015a, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeSc015aBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Example: if chu_2_play is absent, the first four lookups succeed, id stays at chu_2_play and
    // chu_2_txt is never checked.
    missingId: {
      id = R.id.chu_1_layout;
      RelativeLayout chu1Layout = ViewBindings.findChildViewById(rootView, id);
      if (chu1Layout == null) {
        break missingId;
      }

      id = R.id.chu_1_play;
      ImageView chu1Play = ViewBindings.findChildViewById(rootView, id);
      if (chu1Play == null) {
        break missingId;
      }

      id = R.id.chu_1_txt;
      TextView chu1Txt = ViewBindings.findChildViewById(rootView, id);
      if (chu1Txt == null) {
        break missingId;
      }

      id = R.id.chu_2_layout;
      RelativeLayout chu2Layout = ViewBindings.findChildViewById(rootView, id);
      if (chu2Layout == null) {
        break missingId;
      }

      id = R.id.chu_2_play;
      ImageView chu2Play = ViewBindings.findChildViewById(rootView, id);
      if (chu2Play == null) {
        break missingId;
      }

      id = R.id.chu_2_txt;
      TextView chu2Txt = ViewBindings.findChildViewById(rootView, id);
      if (chu2Txt == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new AutoModeSc015aBinding((LinearLayout) rootView, chu1Layout, chu1Play, chu1Txt,
          chu2Layout, chu2Play, chu2Txt);
    }
    // The int id becomes a package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
