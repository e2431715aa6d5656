/*
 * Gives typed access to the views of the auto_mode_sa296a layout under a LinearLayout root: a
 * brightness seek bar, three text views named as light modes, and a battery image and text. Every
 * instance is built through bind, whether the caller inflates with one of the two inflate methods
 * or passes in a tree it already has. bind checks the six IDs one after another and stops at the
 * first missing one, throwing a NullPointerException whose message carries that ID's resource
 * name.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for R.layout.auto_mode_sa296a, written by hand in the style of the generated bindings.
 */
public final class AutoModeSa296aBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar brightnessSeek;

  @NonNull
  public final TextView lightMode1;

  @NonNull
  public final TextView lightMode2;

  @NonNull
  public final TextView lightMode3;

  @NonNull
  public final ImageView projectorBatteryImg;

  @NonNull
  public final TextView projectorBatteryTxt;

  private AutoModeSa296aBinding(@NonNull LinearLayout rootView, @NonNull SeekBar brightnessSeek, @NonNull TextView lightMode1, @NonNull TextView lightMode2, @NonNull TextView lightMode3, @NonNull ImageView projectorBatteryImg, @NonNull TextView projectorBatteryTxt) {
    this.rootView = rootView;
    this.brightnessSeek = brightnessSeek;
    this.lightMode1 = lightMode1;
    this.lightMode2 = lightMode2;
    this.lightMode3 = lightMode3;
    this.projectorBatteryImg = projectorBatteryImg;
    this.projectorBatteryTxt = projectorBatteryTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeSa296aBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the returned
    // root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeSa296aBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_mode_sa296a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeSa296aBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and id is overwritten before each one. Example: if both
    // brightness_seek and light_mode_2 are absent, the first check breaks out with id still set to
    // brightness_seek, so that is the name in the message.
    missingId: {
      id = R.id.brightness_seek;
      SeekBar brightnessSeek = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeek == null) {
        break missingId;
      }

      id = R.id.light_mode_1;
      TextView lightMode1 = ViewBindings.findChildViewById(rootView, id);
      if (lightMode1 == null) {
        break missingId;
      }

      id = R.id.light_mode_2;
      TextView lightMode2 = ViewBindings.findChildViewById(rootView, id);
      if (lightMode2 == null) {
        break missingId;
      }

      id = R.id.light_mode_3;
      TextView lightMode3 = ViewBindings.findChildViewById(rootView, id);
      if (lightMode3 == null) {
        break missingId;
      }

      id = R.id.projector_battery_img;
      ImageView projectorBatteryImg = ViewBindings.findChildViewById(rootView, id);
      if (projectorBatteryImg == null) {
        break missingId;
      }

      id = R.id.projector_battery_txt;
      TextView projectorBatteryTxt = ViewBindings.findChildViewById(rootView, id);
      if (projectorBatteryTxt == null) {
        break missingId;
      }

      return new AutoModeSa296aBinding((LinearLayout) rootView, brightnessSeek, lightMode1, lightMode2, lightMode3, projectorBatteryImg, projectorBatteryTxt);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
