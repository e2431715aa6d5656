/*
 * Binds the au11 mode layout, which holds a play image and a seek bar. inflate builds the tree
 * from R.layout.auto_mode_au11, and bind finds both children by id under a LinearLayout root. A
 * missing child makes bind throw and name that id, so layout changes fail at inflation.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for R.layout.auto_mode_au11, written by hand in the style of the generated bindings.
 */
public final class AutoModeAu11Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paiPlay;

  @NonNull
  public final SeekBar paiSeek;

  private AutoModeAu11Binding(@NonNull LinearLayout rootView, @NonNull ImageView paiPlay, @NonNull SeekBar paiSeek) {
    this.rootView = rootView;
    this.paiPlay = paiPlay;
    this.paiSeek = paiSeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeAu11Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params; the caller
    // places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeAu11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.auto_mode_au11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeAu11Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it identifies the missing view;
    // pai_play is checked first.
    missingId: {
      id = R.id.pai_play;
      // Returns null when no view below rootView has this id; a view of another class fails the
      // cast.
      ImageView paiPlay = ViewBindings.findChildViewById(rootView, id);
      if (paiPlay == null) {
        break missingId;
      }

      id = R.id.pai_seek;
      SeekBar paiSeek = ViewBindings.findChildViewById(rootView, id);
      if (paiSeek == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new AutoModeAu11Binding((LinearLayout) rootView, paiPlay, paiSeek);
    }
    // The message gives the full resource name in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
