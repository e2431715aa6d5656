/*
 * Gives typed access to the views of the auto_activity layout: a LinearLayout root with a device
 * name TextView, two ImageViews and a nested LinearLayout. Both inflate overloads end in bind,
 * which also accepts a view inflated elsewhere. bind checks every child before it calls the
 * private constructor, so each public field of an instance holds a real view.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class AutoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView modeGif;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final ImageView suckGif;

  private AutoActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull ImageView modeGif, @NonNull LinearLayout modeLayout,
      @NonNull ImageView suckGif) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.modeGif = modeGif;
    this.modeLayout = modeLayout;
    this.suckGif = suckGif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so the inflater returns this layout's root; a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.auto_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported below.
    int id;
    // Each id is set before its lookup, so on break it names the failing child and later ones go
    // unchecked: with mode_gif and suck_gif both absent, only mode_gif is reported.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.mode_gif;
      ImageView modeGif = ViewBindings.findChildViewById(rootView, id);
      if (modeGif == null) {
        break missingId;
      }

      id = R.id.mode_layout;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.suck_gif;
      ImageView suckGif = ViewBindings.findChildViewById(rootView, id);
      if (suckGif == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new AutoActivityBinding((LinearLayout) rootView, deviceName, modeGif, modeLayout,
          suckGif);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
