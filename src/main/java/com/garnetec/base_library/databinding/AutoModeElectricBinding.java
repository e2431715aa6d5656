/*
 * Binds the auto_mode_electric layout: a LinearLayout root with six ImageViews, five numbered
 * electric1 to electric5 and one play button. The inflate overloads load the layout and pass its
 * root to bind. bind resolves electric_1 through electric_5, then the play button. It either
 * returns a fully populated instance or throws, naming the first id it could not find.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class AutoModeElectricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView electric1;

  @NonNull
  public final ImageView electric2;

  @NonNull
  public final ImageView electric3;

  @NonNull
  public final ImageView electric4;

  @NonNull
  public final ImageView electric5;

  @NonNull
  public final ImageView electricPlayBtn;

  /**
   * Private, so bind is the only way in and its null checks cover every argument.
   */
  private AutoModeElectricBinding(@NonNull LinearLayout rootView, @NonNull ImageView electric1,
      @NonNull ImageView electric2, @NonNull ImageView electric3, @NonNull ImageView electric4,
      @NonNull ImageView electric5, @NonNull ImageView electricPlayBtn) {
    this.rootView = rootView;
    this.electric1 = electric1;
    this.electric2 = electric2;
    this.electric3 = electric3;
    this.electric4 = electric4;
    this.electric5 = electric5;
    this.electricPlayBtn = electricPlayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeElectricBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root comes back unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeElectricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is this layout's root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.auto_mode_electric, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeElectricBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Example: if electric_3 is absent, electric_1 and electric_2 resolve, id is left at
    // electric_3, and electric_4, electric_5 and the play button are never looked up.
    missingId: {
      id = R.id.electric_1;
      ImageView electric1 = ViewBindings.findChildViewById(rootView, id);
      if (electric1 == null) {
        break missingId;
      }

      id = R.id.electric_2;
      ImageView electric2 = ViewBindings.findChildViewById(rootView, id);
      if (electric2 == null) {
        break missingId;
      }

      id = R.id.electric_3;
      ImageView electric3 = ViewBindings.findChildViewById(rootView, id);
      if (electric3 == null) {
        break missingId;
      }

      id = R.id.electric_4;
      ImageView electric4 = ViewBindings.findChildViewById(rootView, id);
      if (electric4 == null) {
        break missingId;
      }

      id = R.id.electric_5;
      ImageView electric5 = ViewBindings.findChildViewById(rootView, id);
      if (electric5 == null) {
        break missingId;
      }

      id = R.id.electric_play_btn;
      ImageView electricPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (electricPlayBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new AutoModeElectricBinding((LinearLayout) rootView, electric1, electric2, electric3,
          electric4, electric5, electricPlayBtn);
    }
    // The id is converted to its resource name, package:id/entry, so the NullPointerException
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
