/*
 * Wraps the main screen's layout. The root is a LinearLayout holding four DrawTopTextView buttons
 * and two RelativeLayout buttons, and each is exposed as a public final field. The inflate
 * overloads read R.layout.activity_main and hand the tree to bind. bind resolves the six ids in a
 * fixed order and builds the binding only when all six are found. Callers therefore never see a
 * partly filled binding.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;
import com.torverix.sva.views.DrawTopTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawTopTextView aboutButton;

  @NonNull
  public final RelativeLayout fuwuButton;

  @NonNull
  public final DrawTopTextView newsButton;

  @NonNull
  public final DrawTopTextView playButton;

  @NonNull
  public final DrawTopTextView productButton;

  @NonNull
  public final RelativeLayout yinsiButton;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull DrawTopTextView aboutButton, @NonNull RelativeLayout fuwuButton,
      @NonNull DrawTopTextView newsButton, @NonNull DrawTopTextView playButton,
      @NonNull DrawTopTextView productButton, @NonNull RelativeLayout yinsiButton) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.fuwuButton = fuwuButton;
    this.newsButton = newsButton;
    this.playButton = playButton;
    this.productButton = productButton;
    this.yinsiButton = yinsiButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. It is added by hand
    // afterwards, so a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // findChildViewById searches the descendants of rootView, not rootView itself. If a lookup
    // misses, the break skips the return, and id still holds the id that failed. For example, if
    // about_button is found but fuwu_button is not, id equals R.id.fuwu_button when the break
    // runs. The message then names a resource of the form package:id/fuwu_button, and the four
    // later lookups are never tried.
    missingId: {
      id = R.id.about_button;
      // The view's type comes from the variable it is assigned to. A view with this id that is not
      // a DrawTopTextView throws ClassCastException here instead of being treated as missing.
      DrawTopTextView aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.fuwu_button;
      RelativeLayout fuwuButton = ViewBindings.findChildViewById(rootView, id);
      if (fuwuButton == null) {
        break missingId;
      }

      id = R.id.news_button;
      DrawTopTextView newsButton = ViewBindings.findChildViewById(rootView, id);
      if (newsButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      DrawTopTextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.product_button;
      DrawTopTextView productButton = ViewBindings.findChildViewById(rootView, id);
      if (productButton == null) {
        break missingId;
      }

      id = R.id.yinsi_button;
      RelativeLayout yinsiButton = ViewBindings.findChildViewById(rootView, id);
      if (yinsiButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws. The argument order must match the
      // constructor's parameter order, because several parameters share a type and a swap would
      // still compile.
      return new ActivityMainBinding((LinearLayout) rootView, aboutButton, fuwuButton, newsButton,
          playButton, productButton, yinsiButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
