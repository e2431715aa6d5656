/*
 * Binds the brightness picker dialog layout. inflate builds the tree from
 * R.layout.auto_dialog_brightness_picker, and bind looks up each required child by id and returns
 * a binding whose public fields point at those views. The root must be a LinearLayout because bind
 * casts it. All nine children are required; if any is absent, bind throws at once and names the
 * first missing id. A layout edit that drops or renames one of them therefore fails at inflation,
 * not at first use.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.light.BrightnessPickerView;

/**
 * Binding for R.layout.auto_dialog_brightness_picker, written by hand in the style of the generated bindings.
 */
public final class AutoDialogBrightnessPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brightnessOpen;

  @NonNull
  public final BrightnessPickerView brightnessPicker;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView colorClose;

  @NonNull
  public final ImageView text1Img;

  @NonNull
  public final ImageView text2Img;

  @NonNull
  public final ImageView text3Img;

  @NonNull
  public final ImageView text4Img;

  @NonNull
  public final ImageView text5Img;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private AutoDialogBrightnessPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView brightnessOpen, @NonNull BrightnessPickerView brightnessPicker, @NonNull CheckBox checkBox, @NonNull ImageView colorClose, @NonNull ImageView text1Img, @NonNull ImageView text2Img, @NonNull ImageView text3Img, @NonNull ImageView text4Img, @NonNull ImageView text5Img) {
    this.rootView = rootView;
    this.brightnessOpen = brightnessOpen;
    this.brightnessPicker = brightnessPicker;
    this.checkBox = checkBox;
    this.colorClose = colorClose;
    this.text1Img = text1Img;
    this.text2Img = text2Img;
    this.text3Img = text3Img;
    this.text4Img = text4Img;
    this.text5Img = text5Img;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDialogBrightnessPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoDialogBrightnessPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the layout params while attaching is left to
    // addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.auto_dialog_brightness_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoDialogBrightnessPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id naming
    // the missing view; the order of checks decides which id is reported when several are missing.
    missingId: {
      id = R.id.brightness_open;
      // Searches the views below rootView and returns null, not an exception, when the id is
      // absent; a view of another class under this id fails the cast instead.
      ImageView brightnessOpen = ViewBindings.findChildViewById(rootView, id);
      if (brightnessOpen == null) {
        break missingId;
      }

      id = R.id.brightness_picker;
      BrightnessPickerView brightnessPicker = ViewBindings.findChildViewById(rootView, id);
      if (brightnessPicker == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.color_close;
      ImageView colorClose = ViewBindings.findChildViewById(rootView, id);
      if (colorClose == null) {
        break missingId;
      }

      id = R.id.text_1_img;
      ImageView text1Img = ViewBindings.findChildViewById(rootView, id);
      if (text1Img == null) {
        break missingId;
      }

      id = R.id.text_2_img;
      ImageView text2Img = ViewBindings.findChildViewById(rootView, id);
      if (text2Img == null) {
        break missingId;
      }

      id = R.id.text_3_img;
      ImageView text3Img = ViewBindings.findChildViewById(rootView, id);
      if (text3Img == null) {
        break missingId;
      }

      id = R.id.text_4_img;
      ImageView text4Img = ViewBindings.findChildViewById(rootView, id);
      if (text4Img == null) {
        break missingId;
      }

      id = R.id.text_5_img;
      ImageView text5Img = ViewBindings.findChildViewById(rootView, id);
      if (text5Img == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new AutoDialogBrightnessPickerBinding((LinearLayout) rootView, brightnessOpen, brightnessPicker, checkBox, colorClose, text1Img, text2Img, text3Img, text4Img, text5Img);
    }
    // getResourceName gives the full name in the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
