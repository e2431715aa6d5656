/*
 * Wraps the play screen's layout, whose root is a RelativeLayout holding battery and state images,
 * several TextViews, a GridView, a plain divider View and a NavigationToolBar. The inflate
 * overloads read R.layout.activity_play and pass the result to bind. bind resolves ten ids in
 * order, stops at the first one it cannot find, and throws naming that id. Only a fully resolved
 * set of views reaches the private constructor, which stores each view in a final field.
 */
package com.torverix.sva.databinding;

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

import com.torverix.sva.R;
import com.torverix.sva.views.NavigationToolBar;

public final class ActivityPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView bottomHint;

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

  private ActivityPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView batteryImg,
      @NonNull TextView batteryTxt, @NonNull TextView bottomHint, @NonNull View divider,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Unlike the LinearLayout-rooted bindings, this one narrows getRoot to RelativeLayout. Callers
    // can therefore use RelativeLayout methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's layout params. The
    // manual addView that follows requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each miss breaks out of the block with id set to the id that failed, so the throw after the
    // block can name it. Lookups after the first miss are skipped.
    missingId: {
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
      TextView bottomHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the divider is typed as View, any widget carrying this id satisfies the lookup. A
      // cast failure cannot happen on this line.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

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
      // The toolbar is the last lookup. For example, a layout with every view except the toolbar
      // passes the nine earlier checks, breaks here with id equal to R.id.toolbar, and fails with
      // a message ending in id/toolbar.
      NavigationToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws. Both ImageView arguments for the
      // two state views are the same type, so their order must match the constructor.
      return new ActivityPlayBinding((RelativeLayout) rootView, batteryImg, batteryTxt, bottomHint,
          divider, naviTitleTxt, playGridView, playTitleTxt, stateNei, stateWai, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
