/*
 * Binds the view_mode_grid layout, a LinearLayout root, to nine typed children: a ScrollGridView,
 * a SeekBar and its RelativeLayout, three image views, a LinearLayout and two text views. Both
 * inflate methods inflate without attaching, add the root to the given parent when asked, and then
 * call bind. bind resolves each child by ID in a fixed order and builds the binding only when
 * every one is found, so a returned binding never holds a null field.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.views.ScrollGridView;

public final class ViewModeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoRandom;

  /**
   * gridView has the app's own ScrollGridView type. The grid_view element must be that class or a
   * subclass, or its assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScrollGridView gridView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarLayout;

  @NonNull
  public final ImageView slBatteryImg;

  /**
   * slBatteryLayout is looked up separately from slBatteryImg and slBatteryTxt, so each of the
   * three must carry its own ID in the layout.
   */
  @NonNull
  public final LinearLayout slBatteryLayout;

  @NonNull
  public final TextView slBatteryTxt;

  @NonNull
  public final TextView titleTxt;

  private ViewModeGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView autoRandom,
      @NonNull ScrollGridView gridView, @NonNull ImageView playBtn, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekBarLayout, @NonNull ImageView slBatteryImg,
      @NonNull LinearLayout slBatteryLayout, @NonNull TextView slBatteryTxt,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.autoRandom = autoRandom;
    this.gridView = gridView;
    this.playBtn = playBtn;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.slBatteryImg = slBatteryImg;
    this.slBatteryLayout = slBatteryLayout;
    this.slBatteryTxt = slBatteryTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_mode_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeGridBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // The lookups follow the field order, and id holds the one last attempted. For example, if
    // every view up to seek_bar is found but seek_bar_layout is absent, id ends as
    // R.id.seek_bar_layout and the four later lookups are skipped.
    missingId: {
      id = R.id.auto_random;
      ImageView autoRandom = ViewBindings.findChildViewById(rootView, id);
      if (autoRandom == null) {
        break missingId;
      }

      id = R.id.grid_view;
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      RelativeLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.sl_battery_img;
      ImageView slBatteryImg = ViewBindings.findChildViewById(rootView, id);
      if (slBatteryImg == null) {
        break missingId;
      }

      id = R.id.sl_battery_layout;
      LinearLayout slBatteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (slBatteryLayout == null) {
        break missingId;
      }

      id = R.id.sl_battery_txt;
      TextView slBatteryTxt = ViewBindings.findChildViewById(rootView, id);
      if (slBatteryTxt == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout, so any other root type throws ClassCastException
      // even when all nine children were found.
      return new ViewModeGridBinding((LinearLayout) rootView, autoRandom, gridView, playBtn,
          seekBar, seekBarLayout, slBatteryImg, slBatteryLayout, slBatteryTxt, titleTxt);
    }
    // A layout that drops or renames any of the nine views therefore fails at bind time, not later
    // when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
