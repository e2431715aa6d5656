/*
 * Connects the music_activity layout to typed view references. inflate builds the tree and passes
 * its root to bind, which looks up twelve child views by id in a fixed order and hands them, with
 * the root, to the private constructor. bind is the only path that creates an instance, so every
 * final field is non-null. A layout missing any of the ids makes bind throw instead.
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

/**
 * Keeps the LinearLayout root private behind getRoot and each child as a public final field.
 */
public final class MusicActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView hotBtn;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView musicPan;

  @NonNull
  public final ImageView musicPanBg;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView playBtn;

  /**
   * playSeek is the only SeekBar here; the view under play_seek must be a SeekBar or a subclass of
   * it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SeekBar playSeek;

  @NonNull
  public final ImageView preBtn;

  @NonNull
  public final TextView totalTime;

  /**
   * Stores its arguments unchecked; bind has already rejected any null before calling it.
   */
  private MusicActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView currTime,
      @NonNull TextView deviceName, @NonNull ImageView hotBtn, @NonNull ImageView listImage,
      @NonNull TextView musicName, @NonNull ImageView musicPan, @NonNull ImageView musicPanBg,
      @NonNull ImageView nextBtn, @NonNull ImageView playBtn, @NonNull SeekBar playSeek,
      @NonNull ImageView preBtn, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.currTime = currTime;
    this.deviceName = deviceName;
    this.hotBtn = hotBtn;
    this.listImage = listImage;
    this.musicName = musicName;
    this.musicPan = musicPan;
    this.musicPanBg = musicPanBg;
    this.nextBtn = nextBtn;
    this.playBtn = playBtn;
    this.playSeek = playSeek;
    this.preBtn = preBtn;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to produce layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; parent still shapes the
    // root's layout params, and attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.music_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // id changes before each lookup so that, after a break, it still holds the id of the missing
      // view.
      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.hot_btn;
      ImageView hotBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotBtn == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.music_pan;
      ImageView musicPan = ViewBindings.findChildViewById(rootView, id);
      if (musicPan == null) {
        break missingId;
      }

      id = R.id.music_pan_bg;
      ImageView musicPanBg = ViewBindings.findChildViewById(rootView, id);
      if (musicPanBg == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_seek;
      SeekBar playSeek = ViewBindings.findChildViewById(rootView, id);
      if (playSeek == null) {
        break missingId;
      }

      id = R.id.pre_btn;
      ImageView preBtn = ViewBindings.findChildViewById(rootView, id);
      if (preBtn == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached once all twelve lookups have succeeded; a root that is not a LinearLayout makes
      // this cast throw ClassCastException.
      return new MusicActivityBinding((LinearLayout) rootView, currTime, deviceName, hotBtn,
          listImage, musicName, musicPan, musicPanBg, nextBtn, playBtn, playSeek, preBtn,
          totalTime);
    }
    // Only a break gets here. If curr_time and total_time are both missing, the message ends in
    // id/curr_time, since the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
