/*
 * Binds the color picker dialog layout. inflate builds the tree from
 * R.layout.auto_dialog_color_picker, and bind finds each of its twelve required children by id and
 * returns a binding whose public fields hold them. The root must be a LinearLayout because bind
 * casts it. If any child is missing, bind throws at once and names the first missing id in check
 * order, so renaming an id in the layout fails at inflation rather than later.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.light.ColorPickerView;
import com.garnetec.base_library.auto.modes.light.ColorTextView;

/**
 * Binding for R.layout.auto_dialog_color_picker, written by hand in the style of the generated bindings.
 */
public final class AutoDialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar brightnessSeek;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView colorClose;

  @NonNull
  public final ImageView colorOpenBtn;

  /**
   * Typed as the library's ColorPickerView, so the layout must use that class under this id or the
   * lookup fails with a ClassCastException.
   */
  @NonNull
  public final ColorPickerView colorPicker;

  /**
   * The five presets are typed as plain View, so any view class under these ids is accepted.
   */
  @NonNull
  public final View colorPreset1;

  @NonNull
  public final View colorPreset2;

  @NonNull
  public final View colorPreset3;

  @NonNull
  public final View colorPreset4;

  @NonNull
  public final View colorPreset5;

  /**
   * Like colorPicker, this must be a ColorTextView in the layout for the typed lookup to succeed.
   */
  @NonNull
  public final ColorTextView colorTxt;

  @NonNull
  public final View colorView;

  /**
   * Private, so a binding exists only after bind has located every view.
   */
  private AutoDialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull SeekBar brightnessSeek, @NonNull CheckBox checkBox, @NonNull ImageView colorClose, @NonNull ImageView colorOpenBtn, @NonNull ColorPickerView colorPicker, @NonNull View colorPreset1, @NonNull View colorPreset2, @NonNull View colorPreset3, @NonNull View colorPreset4, @NonNull View colorPreset5, @NonNull ColorTextView colorTxt, @NonNull View colorView) {
    this.rootView = rootView;
    this.brightnessSeek = brightnessSeek;
    this.checkBox = checkBox;
    this.colorClose = colorClose;
    this.colorOpenBtn = colorOpenBtn;
    this.colorPicker = colorPicker;
    this.colorPreset1 = colorPreset1;
    this.colorPreset2 = colorPreset2;
    this.colorPreset3 = colorPreset3;
    this.colorPreset4 = colorPreset4;
    this.colorPreset5 = colorPreset5;
    this.colorTxt = colorTxt;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params; the caller
    // places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.auto_dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoDialogColorPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the view that
    // was not found; checks run in field order.
    missingId: {
      id = R.id.brightness_seek;
      // Returns null rather than throwing when no view below rootView has this id.
      SeekBar brightnessSeek = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeek == null) {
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

      id = R.id.color_open_btn;
      ImageView colorOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (colorOpenBtn == null) {
        break missingId;
      }

      id = R.id.color_picker;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.color_preset_1;
      View colorPreset1 = ViewBindings.findChildViewById(rootView, id);
      if (colorPreset1 == null) {
        break missingId;
      }

      id = R.id.color_preset_2;
      View colorPreset2 = ViewBindings.findChildViewById(rootView, id);
      if (colorPreset2 == null) {
        break missingId;
      }

      id = R.id.color_preset_3;
      View colorPreset3 = ViewBindings.findChildViewById(rootView, id);
      if (colorPreset3 == null) {
        break missingId;
      }

      id = R.id.color_preset_4;
      View colorPreset4 = ViewBindings.findChildViewById(rootView, id);
      if (colorPreset4 == null) {
        break missingId;
      }

      id = R.id.color_preset_5;
      View colorPreset5 = ViewBindings.findChildViewById(rootView, id);
      if (colorPreset5 == null) {
        break missingId;
      }

      id = R.id.color_txt;
      ColorTextView colorTxt = ViewBindings.findChildViewById(rootView, id);
      if (colorTxt == null) {
        break missingId;
      }

      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their view.
      return new AutoDialogColorPickerBinding((LinearLayout) rootView, brightnessSeek, checkBox, colorClose, colorOpenBtn, colorPicker, colorPreset1, colorPreset2, colorPreset3, colorPreset4, colorPreset5, colorTxt, colorView);
    }
    // The exception message carries the full resource name in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
