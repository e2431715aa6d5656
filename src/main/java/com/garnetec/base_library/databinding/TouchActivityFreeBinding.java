/*
 * Binds the touch_activity_free layout of the free-touch screen. inflate creates the view tree,
 * optionally adds it to a parent, and calls bind, which resolves the seven children, including the
 * custom PlayLineView and PlayView, by fixed IDs. Either every view is found and a binding is
 * returned, or bind throws before any instance exists. Each call makes a fresh binding tied to the
 * view tree it was given, with nothing shared between instances.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.free.views.PlayLineView;
import com.garnetec.base_library.free.views.PlayView;

/**
 * Holds the views of R.layout.touch_activity_free. Every public field is set once, in the private
 * constructor, and only bind calls that constructor after checking each view, so no field is ever
 * null.
 */
public final class TouchActivityFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView freeList;

  @NonNull
  public final TextView freeMax;

  @NonNull
  public final TextView freePlay;

  @NonNull
  public final LinearLayout freeTools;

  @NonNull
  public final PlayLineView playLineView;

  @NonNull
  public final PlayView playView;

  private TouchActivityFreeBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull TextView freeList,
      @NonNull TextView freeMax, @NonNull TextView freePlay, @NonNull LinearLayout freeTools,
      @NonNull PlayLineView playLineView, @NonNull PlayView playView) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.freeList = freeList;
    this.freeMax = freeMax;
    this.freePlay = freePlay;
    this.freeTools = freeTools;
    this.playLineView = playLineView;
    this.playView = playView;
  }

  /**
   * Covariant return: callers get the LinearLayout root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a root with no parent, so the caller must attach it, for example through
   * setContentView.
   */
  @NonNull
  public static TouchActivityFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchActivityFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so it always returns the layout root that bind
    // needs; adding to the parent happens afterwards. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.touch_activity_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchActivityFreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Checks run in field order, from device_name to play_view; if free_max and play_view are both
    // missing, only free_max is reported.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.free_list;
      TextView freeList = ViewBindings.findChildViewById(rootView, id);
      if (freeList == null) {
        break missingId;
      }

      id = R.id.free_max;
      TextView freeMax = ViewBindings.findChildViewById(rootView, id);
      if (freeMax == null) {
        break missingId;
      }

      id = R.id.free_play;
      TextView freePlay = ViewBindings.findChildViewById(rootView, id);
      if (freePlay == null) {
        break missingId;
      }

      id = R.id.free_tools;
      LinearLayout freeTools = ViewBindings.findChildViewById(rootView, id);
      if (freeTools == null) {
        break missingId;
      }

      // Mixed-case resource ID, used exactly as the layout declares it.
      id = R.id.play_lineView;
      PlayLineView playLineView = ViewBindings.findChildViewById(rootView, id);
      if (playLineView == null) {
        break missingId;
      }

      id = R.id.play_view;
      PlayView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // This cast runs only after all seven children are found. A root that is not a LinearLayout
      // fails here with ClassCastException, not with the error below.
      return new TouchActivityFreeBinding((LinearLayout) rootView, deviceName, freeList, freeMax, freePlay,
          freeTools, playLineView, playView);
    }
    // getResourceName expands the numeric ID to the package:id/name form, so the message reads,
    // for example, Missing required view with ID: followed by a name ending in id/free_tools.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
