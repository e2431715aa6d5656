/*
 * Binds the home_activity_play layout, whose root is a RelativeLayout, to ten typed child
 * references. inflate creates the tree and passes its root to bind. bind resolves each id below
 * the root in a fixed order and builds the binding through the private constructor only when all
 * ten are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id it could not find.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.views.NavigationToolBar;

public final class HomeActivityPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final TextView batteryTxt;

  /**
   * Declared as plain View, so the layout may use any widget class for this id; divider below is
   * the same.
   */
  @NonNull
  public final View bottomHint;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final GridView playGridView;

  @NonNull
  public final TextView playTitleTxt;

  @NonNull
  public final ImageView stateNei;

  @NonNull
  public final ImageView stateWai;

  @NonNull
  public final NavigationToolBar toolbar;

  private HomeActivityPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView batteryImg,
      @NonNull TextView batteryTxt, @NonNull View bottomHint, @NonNull View divider,
      @NonNull TextView naviTitleTxt, @NonNull GridView playGridView,
      @NonNull TextView playTitleTxt, @NonNull ImageView stateNei, @NonNull ImageView stateWai,
      @NonNull NavigationToolBar toolbar) {
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryTxt = batteryTxt;
    this.bottomHint = bottomHint;
    this.divider = divider;
    this.naviTitleTxt = naviTitleTxt;
    this.playGridView = playGridView;
    this.playTitleTxt = playTitleTxt;
    this.stateNei = stateNei;
    this.stateWai = stateWai;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout root so callers can hand it to setContentView or add it to a
   * container without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for inflation context here, with attaching deferred to addView
    // below. That path runs only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.home_activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityPlayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Each lookup result is assigned to a concrete type. A view that has the right id but the
      // wrong class therefore fails with ClassCastException instead of taking the break.
      id = R.id.battery_img;
      ImageView batteryImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_txt;
      TextView batteryTxt = ViewBindings.findChildViewById(rootView, id);
      if (batteryTxt == null) {
        break missingId;
      }

      id = R.id.bottom_hint;
      View bottomHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

      // The order of these checks decides which id is named when several are missing. If
      // play_gridView and toolbar are both absent, play_gridView is reported because it comes
      // first.
      id = R.id.play_gridView;
      GridView playGridView = ViewBindings.findChildViewById(rootView, id);
      if (playGridView == null) {
        break missingId;
      }

      id = R.id.play_title_txt;
      TextView playTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (playTitleTxt == null) {
        break missingId;
      }

      id = R.id.state_nei;
      ImageView stateNei = ViewBindings.findChildViewById(rootView, id);
      if (stateNei == null) {
        break missingId;
      }

      id = R.id.state_wai;
      ImageView stateWai = ViewBindings.findChildViewById(rootView, id);
      if (stateWai == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the RelativeLayout cast adds the root's
      // class as one more precondition.
      return new HomeActivityPlayBinding((RelativeLayout) rootView, batteryImg, batteryTxt,
          bottomHint, divider, naviTitleTxt, playGridView, playTitleTxt, stateNei, stateWai,
          toolbar);
    }
    // id still holds the value set just before the failed lookup. getResourceName expands that
    // value into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
