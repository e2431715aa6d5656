/*
 * Connects the login_dialog_singnout layout to typed view references: inflate builds the tree, and
 * bind finds six child views by id below its root and passes them to the private constructor,
 * throwing if any of them is missing.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * check_box, check_box_layout and check_box_txt are also looked up in
 * LoginActivityRegisterBinding; each binding searches only under its own root, so the shared ids
 * resolve to different views.
 */
public final class LoginDialogSingnoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView checkBoxTxt;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleTxt;

  /**
   * Stores the views without checks; bind is its only caller.
   */
  private LoginDialogSingnoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView checkBoxTxt,
      @NonNull TextView okButton, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.checkBoxTxt = checkBoxTxt;
    this.okButton = okButton;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogSingnoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses neither a parent nor attachment, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogSingnoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent, while parent,
    // if given, still supplies its layout params.
    View root = inflater.inflate(R.layout.login_dialog_singnout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogSingnoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // id holds the current lookup's id, so a break leaves it naming the missing view.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_layout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.check_box_txt;
      TextView checkBoxTxt = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTxt == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // All six views were found; rootView must be a LinearLayout or this cast throws.
      return new LoginDialogSingnoutBinding((LinearLayout) rootView, cancelButton, checkBox,
          checkBoxLayout, checkBoxTxt, okButton, titleTxt);
    }
    // Only a break reaches here. With cancel_button missing, the message ends in id/cancel_button,
    // and the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
