/*
 * Binds the remote_dialog_join layout to typed fields: inflate builds the view tree without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * child by ID in a fixed order and calls the private constructor only when all are found. A layout
 * lacking any child yields no binding, only a NullPointerException naming the first missing ID.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_join, where all six child views are required. hintText and hintTxt
 * come from the distinct IDs hint_text and hint_txt and are separate views.
 */
public final class RemoteDialogJoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintTxt;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final TextView joinBtn;

  @NonNull
  public final TextView titleTxt;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each final field holds a
   * found view from the start.
   */
  private RemoteDialogJoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView hintText, @NonNull TextView hintTxt, @NonNull EditText inputView,
      @NonNull TextView joinBtn, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.hintText = hintText;
    this.hintTxt = hintTxt;
    this.inputView = inputView;
    this.joinBtn = joinBtn;
    this.titleTxt = titleTxt;
  }

  /**
   * Narrows ViewBinding's View return to RelativeLayout, the type the root is cast to in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a tree with no parent, which the caller attaches itself, for example through
   * setContentView.
   */
  @NonNull
  public static RemoteDialogJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root rather than the
    // parent; attaching is then done by hand. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.remote_dialog_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogJoinBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // The label and the String below share the name missingId, which compiles because labels have
    // their own namespace. Checks run in field order, so if hint_txt and join_btn are both
    // missing, only hint_txt is reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hint_txt;
      TextView hintTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintTxt == null) {
        break missingId;
      }

      id = R.id.input_view;
      EditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.join_btn;
      TextView joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root throws ClassCastException here
      // instead of the missing-view error.
      return new RemoteDialogJoinBinding((RelativeLayout) rootView, closeBtn, hintText, hintTxt,
          inputView, joinBtn, titleTxt);
    }
    // getResourceName returns the full package:id/name form, so the message ends in, e.g.,
    // id/close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
