/*
 * Binds the sound_activity_sound layout: inflate creates the tree from the layout resource,
 * attaches it to a parent only when asked, and passes the root to bind. bind resolves the ten
 * children one by one against fixed R.id constants and builds the binding only when all succeed,
 * so a caller either gets a full set of views or an exception. Nothing is cached between calls;
 * each inflate or bind makes a fresh instance tied to the given view tree.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Holds typed references to the views of the sound_activity_sound layout, looked up once in bind. All
 * ten child views are required, so every field is non-null once an instance exists.
 */
public final class SoundActivitySoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView highHintTxt;

  @NonNull
  public final ImageView hotBtn;

  @NonNull
  public final TextView linmingHint;

  @NonNull
  public final RelativeLayout linmingLayout;

  @NonNull
  public final TextView lowHintTxt;

  @NonNull
  public final ImageView openButton;

  @NonNull
  public final SeekBar volumeSeek;

  @NonNull
  public final TextView waveHintTxt;

  @NonNull
  public final WaveLineView waveLineView;

  /**
   * Takes the root plus the ten children in the same order bind looks them up; it is private, so
   * bind is the only way to get an instance.
   */
  private SoundActivitySoundBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull TextView highHintTxt,
      @NonNull ImageView hotBtn, @NonNull TextView linmingHint,
      @NonNull RelativeLayout linmingLayout, @NonNull TextView lowHintTxt,
      @NonNull ImageView openButton, @NonNull SeekBar volumeSeek, @NonNull TextView waveHintTxt,
      @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.highHintTxt = highHintTxt;
    this.hotBtn = hotBtn;
    this.linmingHint = linmingHint;
    this.linmingLayout = linmingLayout;
    this.lowHintTxt = lowHintTxt;
    this.openButton = openButton;
    this.volumeSeek = volumeSeek;
    this.waveHintTxt = waveHintTxt;
    this.waveLineView = waveLineView;
  }

  /**
   * Returns the root as a LinearLayout, matching the cast in bind, so callers need no cast of
   * their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, which yields a detached root the caller places
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; had it been true, the
    // inflater would return parent and bind would search the wrong view. attachToParent true with
    // a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.sound_activity_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundActivitySoundBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // Lookups follow the field order from device_name to waveLineView, so when several views are
    // missing the earliest one is named; for example, if hot_btn and volume_seek are both absent,
    // the message names hot_btn.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.high_hint_txt;
      TextView highHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (highHintTxt == null) {
        break missingId;
      }

      id = R.id.hot_btn;
      ImageView hotBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotBtn == null) {
        break missingId;
      }

      id = R.id.linming_hint;
      TextView linmingHint = ViewBindings.findChildViewById(rootView, id);
      if (linmingHint == null) {
        break missingId;
      }

      id = R.id.linming_layout;
      RelativeLayout linmingLayout = ViewBindings.findChildViewById(rootView, id);
      if (linmingLayout == null) {
        break missingId;
      }

      id = R.id.low_hint_txt;
      TextView lowHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (lowHintTxt == null) {
        break missingId;
      }

      id = R.id.open_button;
      ImageView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.volume_seek;
      SeekBar volumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeek == null) {
        break missingId;
      }

      id = R.id.wave_hint_txt;
      TextView waveHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (waveHintTxt == null) {
        break missingId;
      }

      // This ID is camel case, unlike the other underscored IDs, and must match the layout exactly
      // as written.
      id = R.id.waveLineView;
      WaveLineView waveLineView = ViewBindings.findChildViewById(rootView, id);
      if (waveLineView == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all ten lookups succeed; a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new SoundActivitySoundBinding((LinearLayout) rootView, deviceName, highHintTxt, hotBtn, linmingHint,
          linmingLayout, lowHintTxt, openButton, volumeSeek, waveHintTxt, waveLineView);
    }
    // id still holds the constant of the lookup that failed, because each step assigns id before
    // calling findChildViewById; getResourceName turns it into the readable package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
