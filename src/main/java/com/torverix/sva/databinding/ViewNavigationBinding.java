/*
 * Holds typed references to the view_navigation layout, whose root is a NavigationToolBar: two
 * battery views, a title TextView and the two state images. inflate always inflates unattached,
 * optionally adds the result to the parent, then calls bind. bind looks up each child in a fixed
 * order and throws, naming the first id it cannot find.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;
import com.torverix.sva.views.NavigationToolBar;

public final class ViewNavigationBinding implements ViewBinding {
  @NonNull
  private final NavigationToolBar rootView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final ImageView stateNei;

  @NonNull
  public final ImageView stateWai;

  /**
   * Refers to the same object as rootView, because bind sets it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final NavigationToolBar toolbar;

  private ViewNavigationBinding(@NonNull NavigationToolBar rootView,
      @NonNull ImageView batteryImg, @NonNull TextView batteryTxt,
      @NonNull TextView naviTitleTxt, @NonNull ImageView stateNei, @NonNull ImageView stateWai,
      @NonNull NavigationToolBar toolbar) {
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryTxt = batteryTxt;
    this.naviTitleTxt = naviTitleTxt;
    this.stateNei = stateNei;
    this.stateWai = stateWai;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public NavigationToolBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the toolbar root instead of the parent, which
    // bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_navigation, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break from any of the five checks leaves it set
    // to the view that was not found.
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

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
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

      // No lookup here: the toolbar is the root itself, so a root of another type fails with
      // ClassCastException instead of the missing-view error.
      NavigationToolBar toolbar = (NavigationToolBar) rootView;

      return new ViewNavigationBinding((NavigationToolBar) rootView, batteryImg, batteryTxt,
          naviTitleTxt, stateNei, stateWai, toolbar);
    }
    // getResourceName turns the int id into its readable package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
