/*
 * Holds typed references to the views of the activity_auto layout, whose root is a LinearLayout.
 * inflate builds the layout and hands its root to bind. bind looks up gif_image, mode_gif,
 * mode_layout and suck_gif in that order and throws on the first one that is absent, so every
 * public field is non-null once a binding exists.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;

public final class ActivityAutoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout gifImage;

  @NonNull
  public final ImageView modeGif;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final ImageView suckGif;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private ActivityAutoBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout gifImage,
      @NonNull ImageView modeGif, @NonNull LinearLayout modeLayout,
      @NonNull ImageView suckGif) {
    this.rootView = rootView;
    this.gifImage = gifImage;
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
  public static ActivityAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand afterwards. The parent may be null
    // only when attachToParent is false; when it is given, the inflater can still use it for
    // layout params.
    View root = inflater.inflate(R.layout.activity_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the view that
    // was not found.
    missingId: {
      id = R.id.gif_image;
      RelativeLayout gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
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

      // The cast assumes the layout's root is a LinearLayout.
      return new ActivityAutoBinding((LinearLayout) rootView, gifImage, modeGif, modeLayout,
          suckGif);
    }
    // Reports the missing view by its full resource name, with package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
