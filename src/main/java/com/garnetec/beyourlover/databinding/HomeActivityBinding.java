/*
 * Holds typed references to the views of the home_activity layout: a LinearLayout root, four
 * DrawTopTextView buttons and two RelativeLayout buttons. Both inflate overloads inflate that
 * layout and pass the result to bind, which looks up each child by id and builds the instance
 * through the private constructor. bind throws a NullPointerException naming the first id it
 * cannot find, so the layout must contain all six ids and have a LinearLayout root.
 */
package com.garnetec.beyourlover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.views.DrawTopTextView;
import com.garnetec.beyourlover.R;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fiveBtn;

  @NonNull
  public final DrawTopTextView fourBtn;

  @NonNull
  public final DrawTopTextView oneBtn;

  @NonNull
  public final RelativeLayout sixButton;

  @NonNull
  public final DrawTopTextView threeBtn;

  @NonNull
  public final DrawTopTextView twoBtn;

  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout fiveBtn,
      @NonNull DrawTopTextView fourBtn, @NonNull DrawTopTextView oneBtn,
      @NonNull RelativeLayout sixButton, @NonNull DrawTopTextView threeBtn,
      @NonNull DrawTopTextView twoBtn) {
    this.rootView = rootView;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.oneBtn = oneBtn;
    this.sixButton = sixButton;
    this.threeBtn = threeBtn;
    this.twoBtn = twoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a container and attaches
    // it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, because inflate would otherwise
    // return the parent instead of the layout root; adding the view by hand keeps root as the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id; the
    // block can only end by that break or by the return.
    missingId: {
      id = R.id.five_btn;
      RelativeLayout fiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = R.id.four_btn;
      DrawTopTextView fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.one_btn;
      DrawTopTextView oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
        break missingId;
      }

      id = R.id.six_button;
      RelativeLayout sixButton = ViewBindings.findChildViewById(rootView, id);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.three_btn;
      DrawTopTextView threeBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBtn == null) {
        break missingId;
      }

      id = R.id.two_btn;
      DrawTopTextView twoBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new HomeActivityBinding((LinearLayout) rootView, fiveBtn, fourBtn, oneBtn, sixButton,
          threeBtn, twoBtn);
    }
    // Turns the numeric id into its resource name, e.g. com.garnetec.beyourlover:id/five_btn, so
    // the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
