/*
 * Binds diagnosis_activity_info under a LinearLayout root: an AppCompat Toolbar, a title text, a
 * feed text, a ListView and a SmartRefreshLayout. inflate creates the tree, and bind looks up the
 * five children by ID in the order the fields are declared, throwing on the first one absent.
 * device_list and refresh_layout are also used by connect_dialog_device; because bind searches
 * only the tree it is given, the same IDs in another layout do not interfere.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DiagnosisActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final TextView feedBtn;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is androidx.appcompat.widget.Toolbar, not the platform Toolbar; a platform Toolbar in the
   * layout would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private DiagnosisActivityInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView deviceList, @NonNull TextView feedBtn, @NonNull TextView naviTitleTxt,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.feedBtn = feedBtn;
    this.naviTitleTxt = naviTitleTxt;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself, which bind needs;
    // attaching, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.diagnosis_activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisActivityInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_list;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.feed_btn;
      TextView feedBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedBtn == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Last lookup: a layout missing only the toolbar still runs the four checks above before
      // failing here with toolbar in the message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DiagnosisActivityInfoBinding((LinearLayout) rootView, deviceList, feedBtn,
          naviTitleTxt, refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
