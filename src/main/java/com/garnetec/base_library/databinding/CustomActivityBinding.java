/*
 * Binds the custom_activity layout: a LinearLayout root holding a device name TextView, a
 * ScrollGridView, a ScrollListView, an ImageView, a SeekBar and a value TextView. The inflate
 * overloads load the layout and hand its root to bind. bind resolves all six children in that
 * order and throws a NullPointerException naming the first one it cannot find. Otherwise the
 * private constructor stores them in the public fields.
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

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.ScrollGridView;
import com.garnetec.base_library.custom.views.ScrollListView;

public final class CustomActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ScrollGridView gridView;

  /**
   * ScrollListView and ScrollGridView are project view classes; a view of another class under
   * their ids fails in bind with ClassCastException.
   */
  @NonNull
  public final ScrollListView listView;

  @NonNull
  public final ImageView progressImg;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView valueTxt;

  private CustomActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull ScrollGridView gridView, @NonNull ScrollListView listView,
      @NonNull ImageView progressImg, @NonNull SeekBar seekbar, @NonNull TextView valueTxt) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.gridView = gridView;
    this.listView = listView;
    this.progressImg = progressImg;
    this.seekbar = seekbar;
    this.valueTxt = valueTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root, no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.custom_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // Ids such as device_name and grid_view are also looked up by other bindings; the search
      // runs only under rootView, so only this layout's views match.
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.grid_view;
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // This id is spelled listView, in camel case, unlike the snake-case ids around it.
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

      id = R.id.value_txt;
      TextView valueTxt = ViewBindings.findChildViewById(rootView, id);
      if (valueTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CustomActivityBinding((LinearLayout) rootView, deviceName, gridView, listView,
          progressImg, seekbar, valueTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
