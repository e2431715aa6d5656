/*
 * Binds the auto_mode_grid layout, whose RelativeLayout root holds twelve required children. These
 * are a ScrollGridView, a SeekBar and its RelativeLayout container, three ImageViews, three
 * TextViews, two LinearLayouts and a plain View. inflate loads the layout and passes the root to
 * bind. bind resolves the twelve ids one by one in field order and either returns an instance with
 * every field set or throws a NullPointerException naming the first absent id. The root is a
 * RelativeLayout, so getRoot and the cast in bind use that type.
 */
package com.garnetec.base_library.databinding;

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

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.ScrollGridView;

public final class AutoModeGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView autoRandom;

  @NonNull
  public final LinearLayout gridRootLayout;

  /**
   * ScrollGridView is a project view class; bind looks it up by id like the framework widgets, and
   * a view of another class under grid_view fails at assignment with ClassCastException.
   */
  @NonNull
  public final ScrollGridView gridView;

  /**
   * Declared as plain View, so any view class under overlay_view satisfies the lookup.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarLayout;

  @NonNull
  public final ImageView slBatteryImg;

  @NonNull
  public final LinearLayout slBatteryLayout;

  @NonNull
  public final TextView slBatteryTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView vibrateHintLab;

  private AutoModeGridBinding(@NonNull RelativeLayout rootView, @NonNull ImageView autoRandom,
      @NonNull LinearLayout gridRootLayout, @NonNull ScrollGridView gridView,
      @NonNull View overlayView, @NonNull ImageView playBtn, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekBarLayout, @NonNull ImageView slBatteryImg,
      @NonNull LinearLayout slBatteryLayout, @NonNull TextView slBatteryTxt,
      @NonNull TextView titleTxt, @NonNull TextView vibrateHintLab) {
    this.rootView = rootView;
    this.autoRandom = autoRandom;
    this.gridRootLayout = gridRootLayout;
    this.gridView = gridView;
    this.overlayView = overlayView;
    this.playBtn = playBtn;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.slBatteryImg = slBatteryImg;
    this.slBatteryLayout = slBatteryLayout;
    this.slBatteryTxt = slBatteryTxt;
    this.titleTxt = titleTxt;
    this.vibrateHintLab = vibrateHintLab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the RelativeLayout root itself, and a non-null
    // parent is used only to build its layout params.
    View root = inflater.inflate(R.layout.auto_mode_grid, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeGridBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Order matters only for the error report: all twelve lookups must succeed, and the first
    // failure wins. Example: if seek_bar_layout and title_txt are both absent, the six lookups
    // before seek_bar_layout succeed and the message names seek_bar_layout.
    missingId: {
      id = R.id.auto_random;
      ImageView autoRandom = ViewBindings.findChildViewById(rootView, id);
      if (autoRandom == null) {
        break missingId;
      }

      id = R.id.grid_root_layout;
      LinearLayout gridRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridRootLayout == null) {
        break missingId;
      }

      id = R.id.grid_view;
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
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

      id = R.id.vibrate_hint_lab;
      TextView vibrateHintLab = ViewBindings.findChildViewById(rootView, id);
      if (vibrateHintLab == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new AutoModeGridBinding((RelativeLayout) rootView, autoRandom, gridRootLayout, gridView,
          overlayView, playBtn, seekBar, seekBarLayout, slBatteryImg, slBatteryLayout, slBatteryTxt,
          titleTxt, vibrateHintLab);
    }
    // getResourceName maps the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
