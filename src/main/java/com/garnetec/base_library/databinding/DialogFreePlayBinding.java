/*
 * Binds dialog_free_play under a LinearLayout root: a close image, a text view and a PlayLineView
 * from this library's free.views package. Every instance comes from bind, reached directly or
 * through either inflate method. bind requires all three views and checks them in the order
 * close_btn, free_play, play_lineView.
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
import com.garnetec.base_library.free.views.PlayLineView;

/**
 * Binding for dialog_free_play: a close button, the play toggle and the line view of the curve.
 */
public final class DialogFreePlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView freePlay;

  /**
   * A custom view. The lookup in bind checks only its ID and class, so the layout must declare it
   * with this exact type or a subclass.
   */
  @NonNull
  public final PlayLineView playLineView;

  private DialogFreePlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView freePlay, @NonNull PlayLineView playLineView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.freePlay = freePlay;
    this.playLineView = playLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root bind expects; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_free_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreePlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.free_play;
      TextView freePlay = ViewBindings.findChildViewById(rootView, id);
      if (freePlay == null) {
        break missingId;
      }

      // The ID is used with its mixed case as it stands in R.id; renaming it in the layout means
      // renaming it here too.
      id = R.id.play_lineView;
      PlayLineView playLineView = ViewBindings.findChildViewById(rootView, id);
      if (playLineView == null) {
        break missingId;
      }

      return new DialogFreePlayBinding((LinearLayout) rootView, closeBtn, freePlay, playLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
