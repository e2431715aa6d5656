/*
 * Binds setting_dialog_toys_name, a LinearLayout root holding a text field, two TextView buttons
 * and an ImageView, as typed fields. inflate creates the tree and passes its root to bind. bind
 * looks each child up in turn and, on success, casts the root and stores everything through the
 * private constructor. A failed lookup ends the block early, and the ID held in id at that point
 * becomes the error message.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Holds the views of the setting_dialog_toys_name layout. Every field is non-null once bind returns.
 */
public final class SettingDialogToysNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Typed as EditText so callers read the entered text directly. The binding itself adds no
   * listeners to it.
   */
  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView toysBackImg;

  private SettingDialogToysNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton,
      @NonNull EditText editView,
      @NonNull TextView okButton,
      @NonNull ImageView toysBackImg) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editView = editView;
    this.okButton = okButton;
    this.toysBackImg = toysBackImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDialogToysNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, and the caller deals with
    // them when attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDialogToysNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_dialog_toys_name, parent, false);
    // A true flag needs a non-null parent. Otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDialogToysNameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_view;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // toys_back_img is checked last, so it is reported only when the three views before it were
      // all found.
      id = R.id.toys_back_img;
      ImageView toysBackImg = ViewBindings.findChildViewById(rootView, id);
      if (toysBackImg == null) {
        break missingId;
      }

      return new SettingDialogToysNameBinding((LinearLayout) rootView, cancelButton, editView, okButton, toysBackImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that lacks only ok_button yields a message ending in :id/ok_button,
    // because id was set to that ID just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
