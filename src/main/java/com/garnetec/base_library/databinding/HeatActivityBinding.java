/*
 * Binds heat_activity: a LinearLayout root with a HeatProgressView and a SwitchLayout, both from
 * this library's heat package. Either inflate method produces the tree and passes it to bind,
 * which requires both views and checks heat_progress before switch_layout.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.heat.HeatProgressView;
import com.garnetec.base_library.heat.SwitchLayout;

/**
 * Typed references for heat_activity.
 */
public final class HeatActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom view types obtained through the generic lookup in bind, so the layout must declare
   * these IDs on these classes or their subclasses.
   */
  @NonNull
  public final HeatProgressView heatProgress;

  @NonNull
  public final SwitchLayout switchLayout;

  private HeatActivityBinding(@NonNull LinearLayout rootView, @NonNull HeatProgressView heatProgress, @NonNull SwitchLayout switchLayout) {
    this.rootView = rootView;
    this.heatProgress = heatProgress;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.heat_progress;
      HeatProgressView heatProgress = ViewBindings.findChildViewById(rootView, id);
      if (heatProgress == null) {
        break missingId;
      }

      // Reached only after heat_progress was found, so when both IDs are missing the message names
      // heat_progress.
      id = R.id.switch_layout;
      SwitchLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // The root cast runs last; a root of another type throws ClassCastException here.
      return new HeatActivityBinding((LinearLayout) rootView, heatProgress, switchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
