/*
 * Gives typed access to the views of the auto_mode_s70b layout: five text views, an image and a
 * seek bar under a LinearLayout root. Both inflate overloads lead into bind, which can also be
 * called on a tree that is already inflated. bind looks up each child by ID in a fixed order and
 * either builds the instance or throws, naming the first ID it could not find. The fields are
 * final, so the references are fixed once bind returns.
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
 * Binding for R.layout.auto_mode_s70b, written by hand in the style of the generated bindings.
 */
public final class AutoModeS70bBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to LinearLayout only after every
   * lookup succeeds, so a tree with another root type fails at that point with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sound1;

  @NonNull
  public final TextView sound2;

  @NonNull
  public final TextView sound3;

  @NonNull
  public final TextView sound4;

  @NonNull
  public final TextView sound5;

  @NonNull
  public final ImageView soundPlay;

  @NonNull
  public final SeekBar soundSeek;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private AutoModeS70bBinding(@NonNull LinearLayout rootView, @NonNull TextView sound1, @NonNull TextView sound2, @NonNull TextView sound3, @NonNull TextView sound4, @NonNull TextView sound5, @NonNull ImageView soundPlay, @NonNull SeekBar soundSeek) {
    this.rootView = rootView;
    this.sound1 = sound1;
    this.sound2 = sound2;
    this.sound3 = sound3;
    this.sound4 = sound4;
    this.sound5 = sound5;
    this.soundPlay = soundPlay;
    this.soundSeek = soundSeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeS70bBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeS70bBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that fit it;
    // attaching is left to the next lines. With attachToParent true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.auto_mode_s70b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeS70bBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sound_1;
      TextView sound1 = ViewBindings.findChildViewById(rootView, id);
      if (sound1 == null) {
        break missingId;
      }

      id = R.id.sound_2;
      TextView sound2 = ViewBindings.findChildViewById(rootView, id);
      if (sound2 == null) {
        break missingId;
      }

      id = R.id.sound_3;
      TextView sound3 = ViewBindings.findChildViewById(rootView, id);
      if (sound3 == null) {
        break missingId;
      }

      id = R.id.sound_4;
      TextView sound4 = ViewBindings.findChildViewById(rootView, id);
      if (sound4 == null) {
        break missingId;
      }

      id = R.id.sound_5;
      TextView sound5 = ViewBindings.findChildViewById(rootView, id);
      if (sound5 == null) {
        break missingId;
      }

      id = R.id.sound_play;
      ImageView soundPlay = ViewBindings.findChildViewById(rootView, id);
      if (soundPlay == null) {
        break missingId;
      }

      id = R.id.sound_seek;
      SeekBar soundSeek = ViewBindings.findChildViewById(rootView, id);
      if (soundSeek == null) {
        break missingId;
      }

      return new AutoModeS70bBinding((LinearLayout) rootView, sound1, sound2, sound3, sound4, sound5, soundPlay, soundSeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
