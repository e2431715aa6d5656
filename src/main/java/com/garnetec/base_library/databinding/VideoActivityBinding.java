/*
 * Holds typed references to the views of the video_activity layout: two FrameLayouts, for the
 * local and remote pictures, and five ImageView buttons under a RelativeLayout root. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, and then call bind.
 * bind looks up every child by ID in a fixed order. A binding is built only when all seven
 * children were found, so each public field is non-null once an instance exists.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for video_activity: the two renderer frames and the call buttons.
 */
public final class VideoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView handleUpImg;

  @NonNull
  public final FrameLayout localLayout;

  @NonNull
  public final ImageView minimizeImg;

  @NonNull
  public final FrameLayout remoteLayout;

  @NonNull
  public final ImageView videoMuteImg;

  @NonNull
  public final ImageView videoSpeakerImg;

  @NonNull
  public final ImageView videoSwitchImg;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private VideoActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView handleUpImg, @NonNull FrameLayout localLayout, @NonNull ImageView minimizeImg, @NonNull FrameLayout remoteLayout, @NonNull ImageView videoMuteImg, @NonNull ImageView videoSpeakerImg, @NonNull ImageView videoSwitchImg) {
    this.rootView = rootView;
    this.handleUpImg = handleUpImg;
    this.localLayout = localLayout;
    this.minimizeImg = minimizeImg;
    this.remoteLayout = remoteLayout;
    this.videoMuteImg = videoMuteImg;
    this.videoSpeakerImg = videoSpeakerImg;
    this.videoSwitchImg = videoSwitchImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while false defers attaching so
    // that the addView below is where the view joins the parent; with attachToParent true a null
    // parent throws.
    View root = inflater.inflate(R.layout.video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID of the first view not
    // found; e.g. if local_layout is absent, handle_up_img has already passed and id equals
    // R.id.local_layout.
    missingId: {
      id = R.id.handle_up_img;
      ImageView handleUpImg = ViewBindings.findChildViewById(rootView, id);
      if (handleUpImg == null) {
        break missingId;
      }

      id = R.id.local_layout;
      FrameLayout localLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLayout == null) {
        break missingId;
      }

      id = R.id.minimize_img;
      ImageView minimizeImg = ViewBindings.findChildViewById(rootView, id);
      if (minimizeImg == null) {
        break missingId;
      }

      id = R.id.remote_layout;
      FrameLayout remoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteLayout == null) {
        break missingId;
      }

      id = R.id.video_mute_img;
      ImageView videoMuteImg = ViewBindings.findChildViewById(rootView, id);
      if (videoMuteImg == null) {
        break missingId;
      }

      id = R.id.video_speaker_img;
      ImageView videoSpeakerImg = ViewBindings.findChildViewById(rootView, id);
      if (videoSpeakerImg == null) {
        break missingId;
      }

      id = R.id.video_switch_img;
      ImageView videoSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitchImg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout root is a
      // RelativeLayout.
      return new VideoActivityBinding((RelativeLayout) rootView, handleUpImg, localLayout, minimizeImg, remoteLayout, videoMuteImg, videoSpeakerImg, videoSwitchImg);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
