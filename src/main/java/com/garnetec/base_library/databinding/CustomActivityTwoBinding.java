/*
 * Turns the custom_activity_two layout into a typed holder of its root LinearLayout and seven
 * child views. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by id in a fixed order. It either returns a holder whose fields are all non-null or
 * throws, naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.views.ScrollListView;

public final class CustomActivityTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ScrollListView listView;

  @NonNull
  public final ImageView progressImg;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView valueTxt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances only come from bind, which has already checked every argument.
   */
  private CustomActivityTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceName, @NonNull ScrollListView listView,
      @NonNull ImageView progressImg, @NonNull SeekBar seekbar, @NonNull TabLayout tabLayout,
      @NonNull TextView valueTxt, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.listView = listView;
    this.progressImg = progressImg;
    this.seekbar = seekbar;
    this.tabLayout = tabLayout;
    this.valueTxt = valueTxt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivityTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated. Attaching is left to
    // the check below so that bind always receives the layout's own root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_activity_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivityTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_name;
      // findChildViewById searches the descendants of rootView, so the root itself never counts as
      // a match.
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new CustomActivityTwoBinding((LinearLayout) rootView, deviceName, listView,
          progressImg, seekbar, tabLayout, valueTxt, viewPager);
    }
    // Example: if seekbar is absent, id still holds R.id.seekbar and the tab_layout and later
    // lookups are skipped. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
