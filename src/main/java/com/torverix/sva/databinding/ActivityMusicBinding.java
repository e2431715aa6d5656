/*
 * Wraps the music screen's layout, a LinearLayout root holding text, image and seek bar views, as
 * typed public fields. Either inflate overload reads R.layout.activity_music and forwards the tree
 * to bind. bind fetches eleven views by id, one after another. It builds the binding only when
 * every one is present, and otherwise throws naming the first id it could not find. The fields are
 * final and set once in the private constructor, so a binding keeps pointing at the same views for
 * its whole life.
 */
package com.torverix.sva.databinding;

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

import com.torverix.sva.R;

public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView hotBtn;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView musicPan;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView openBtn;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final SeekBar playSeek;

  @NonNull
  public final ImageView preBtn;

  @NonNull
  public final TextView totalTime;

  private ActivityMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView currTime,
      @NonNull ImageView hotBtn, @NonNull ImageView listImage, @NonNull TextView musicName,
      @NonNull ImageView musicPan, @NonNull ImageView nextBtn, @NonNull ImageView openBtn,
      @NonNull ImageView playBtn, @NonNull SeekBar playSeek, @NonNull ImageView preBtn,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.currTime = currTime;
    this.hotBtn = hotBtn;
    this.listImage = listImage;
    this.musicName = musicName;
    this.musicPan = musicPan;
    this.nextBtn = nextBtn;
    this.openBtn = openBtn;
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
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params even when it is not attached. Attaching is done
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The eleven lookups run in a fixed order and stop at the first miss. A layout that lacks
    // several of these ids reports only the earliest one in this sequence.
    missingId: {
      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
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

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.open_btn;
      ImageView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_seek;
      // The SeekBar type is inferred from the assignment. If the view with id play_seek is some
      // other widget, this line throws ClassCastException rather than taking the missing-view
      // path.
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

      // This cast throws ClassCastException unless the root is a LinearLayout. The seven ImageView
      // arguments share one type, so their order must match the constructor exactly.
      return new ActivityMusicBinding((LinearLayout) rootView, currTime, hotBtn, listImage,
          musicName, musicPan, nextBtn, openBtn, playBtn, playSeek, preBtn, totalTime);
    }
    // Suppose total_time is the only id absent. Then the ten earlier lookups succeed, id is left
    // as R.id.total_time, and the exception message ends with id/total_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
