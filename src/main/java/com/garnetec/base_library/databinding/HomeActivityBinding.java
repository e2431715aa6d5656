/*
 * Binds the home_activity layout to typed references: a root LinearLayout, one text view and six
 * DrawTopTextView buttons. inflate builds the view tree and hands its root to bind. bind looks up
 * each required child by id and calls the private constructor only when every one is found, so
 * callers never get a partly filled binding.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.views.DrawTopTextView;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final DrawTopTextView fiveBtn;

  @NonNull
  public final DrawTopTextView fourBtn;

  @NonNull
  public final DrawTopTextView oneBtn;

  @NonNull
  public final DrawTopTextView sixBtn;

  @NonNull
  public final DrawTopTextView threeBtn;

  @NonNull
  public final DrawTopTextView twoBtn;

  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull DrawTopTextView fiveBtn, @NonNull DrawTopTextView fourBtn,
      @NonNull DrawTopTextView oneBtn, @NonNull DrawTopTextView sixBtn,
      @NonNull DrawTopTextView threeBtn, @NonNull DrawTopTextView twoBtn) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.oneBtn = oneBtn;
    this.sixBtn = sixBtn;
    this.threeBtn = threeBtn;
    this.twoBtn = twoBtn;
  }

  /**
   * Narrows ViewBinding's return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the returned root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and attaching happens just below only when
    // asked. A true attachToParent therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and only the first gap is reported. If both five_btn
      // and two_btn are absent, id holds five_btn when the break happens.
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.five_btn;
      DrawTopTextView fiveBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.six_btn;
      DrawTopTextView sixBtn = ViewBindings.findChildViewById(rootView, id);
      if (sixBtn == null) {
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

      // The cast makes a LinearLayout root a precondition; any other root class throws
      // ClassCastException here even though all seven children were found.
      return new HomeActivityBinding((LinearLayout) rootView, deviceName, fiveBtn, fourBtn, oneBtn,
          sixBtn, threeBtn, twoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
