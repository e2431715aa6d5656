/*
 * Binds the connect_dialog_device layout, which mixes platform views with SmartRefreshLayout and
 * AVLoadingIndicatorView under a RelativeLayout root. Every path, whether through inflate or a
 * direct call, ends in bind. bind finds the four children by ID, requires all of them and hands
 * them to the private constructor.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Typed references for connect_dialog_device, the device list dialog.
 */
public final class ConnectDialogDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final AVLoadingIndicatorView loadView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ConnectDialogDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull ListView deviceList, @NonNull AVLoadingIndicatorView loadView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.deviceList = deviceList;
    this.loadView = loadView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_dialog_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogDeviceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.close_btn;
      // findChildViewById is generic, so the cast to the local's type happens at this assignment.
      // A view with this ID but of another class throws ClassCastException here instead of
      // reaching the null check.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.device_list;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.load_view;
      // The same holds for the library view types: only the ID and the declared class matter to
      // the lookup.
      AVLoadingIndicatorView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a tree that has all four IDs but a root that is not a
      // RelativeLayout still fails here with a ClassCastException.
      return new ConnectDialogDeviceBinding((RelativeLayout) rootView, closeBtn, deviceList, loadView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
