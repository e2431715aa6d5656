/*
 * Gives typed access to the custom_v2_activity layout: its LinearLayout root plus eight children,
 * among them a ScrollGridView, a ScrollListView, a SeekBar and a TabLayout. inflate builds the
 * tree from the layout resource and delegates to bind. bind resolves each child by id, in the
 * order the fields are declared, and builds the instance only once all eight are found. A missing
 * child stops the lookup at once and is reported by resource name, so a partly bound object is
 * never returned.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.ScrollGridView;
import com.garnetec.base_library.custom.views.ScrollListView;

public final class CustomV2ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ScrollGridView gridView;

  @NonNull
  public final ScrollListView listView;

  @NonNull
  public final ImageView progressImg;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final LinearLayout strongLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView valueTxt;

  private CustomV2ActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull ScrollGridView gridView, @NonNull ScrollListView listView,
      @NonNull ImageView progressImg, @NonNull SeekBar seekbar,
      @NonNull LinearLayout strongLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView valueTxt) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.gridView = gridView;
    this.listView = listView;
    this.progressImg = progressImg;
    this.seekbar = seekbar;
    this.strongLayout = strongLayout;
    this.tabLayout = tabLayout;
    this.valueTxt = valueTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomV2ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the no-parent case: no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomV2ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose, and the root is added afterwards when attachToParent is true.
    // In that case parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_v2_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomV2ActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The grid is looked up second, after device_name; lookup order decides which id is reported
      // when several are absent.
      id = R.id.grid_view;
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.listView;
      ScrollListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_img;
      ImageView progressImg = ViewBindings.findChildViewById(rootView, id);
      if (progressImg == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.strong_layout;
      LinearLayout strongLayout = ViewBindings.findChildViewById(rootView, id);
      if (strongLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.value_txt;
      TextView valueTxt = ViewBindings.findChildViewById(rootView, id);
      if (valueTxt == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means a layout whose root is another type throws
      // ClassCastException here, even after all lookups succeeded.
      return new CustomV2ActivityBinding((LinearLayout) rootView, deviceName, gridView, listView,
          progressImg, seekbar, strongLayout, tabLayout, valueTxt);
    }
    // Example: a layout lacking both grid_view and tab_layout reports only grid_view. The block is
    // left at the first gap and id is never updated again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
