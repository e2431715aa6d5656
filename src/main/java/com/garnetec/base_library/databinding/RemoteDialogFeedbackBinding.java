/*
 * Binds remote_dialog_feedback, exposing an ImageView at close_btn and TextViews at emoji_1
 * through emoji_9 as final fields under a RelativeLayout root. inflate creates the tree and passes
 * the root to bind, and bind can also wrap a tree inflated elsewhere. bind looks up the ten
 * children in a fixed order, close_btn first and then the emoji IDs in ascending number, and stops
 * at the first absent one with a NullPointerException naming it. The emoji views are separate
 * fields rather than an array, so code that treats them as a group has to list each one.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_feedback: nine emoji reactions and a close button.
 */
public final class RemoteDialogFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; the cast in bind fixes this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView emoji1;

  @NonNull
  public final TextView emoji2;

  @NonNull
  public final TextView emoji3;

  @NonNull
  public final TextView emoji4;

  @NonNull
  public final TextView emoji5;

  @NonNull
  public final TextView emoji6;

  @NonNull
  public final TextView emoji7;

  @NonNull
  public final TextView emoji8;

  @NonNull
  public final TextView emoji9;

  /**
   * Arguments follow the field order, and each is already non-null because only bind calls this.
   */
  private RemoteDialogFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView emoji1, @NonNull TextView emoji2, @NonNull TextView emoji3, @NonNull TextView emoji4, @NonNull TextView emoji5, @NonNull TextView emoji6, @NonNull TextView emoji7, @NonNull TextView emoji8, @NonNull TextView emoji9) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emoji1 = emoji1;
    this.emoji2 = emoji2;
    this.emoji3 = emoji3;
    this.emoji4 = emoji4;
    this.emoji5 = emoji5;
    this.emoji6 = emoji6;
    this.emoji7 = emoji7;
    this.emoji8 = emoji8;
    this.emoji9 = emoji9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: with no parent there are no container layout params and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; any parent only supplies layout params, and
    // attachToParent true needs that parent to be non-null for addView.
    View root = inflater.inflate(R.layout.remote_dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogFeedbackBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.close_btn;
      // Each lookup assigns to a typed local, so close_btn must be an ImageView and each emoji ID
      // a TextView or subclass, or ClassCastException is thrown.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The nine emoji lookups differ only in ID and local; their order matters only for which
      // missing view is reported.
      id = R.id.emoji_1;
      TextView emoji1 = ViewBindings.findChildViewById(rootView, id);
      if (emoji1 == null) {
        break missingId;
      }

      id = R.id.emoji_2;
      TextView emoji2 = ViewBindings.findChildViewById(rootView, id);
      if (emoji2 == null) {
        break missingId;
      }

      id = R.id.emoji_3;
      TextView emoji3 = ViewBindings.findChildViewById(rootView, id);
      if (emoji3 == null) {
        break missingId;
      }

      id = R.id.emoji_4;
      TextView emoji4 = ViewBindings.findChildViewById(rootView, id);
      if (emoji4 == null) {
        break missingId;
      }

      id = R.id.emoji_5;
      TextView emoji5 = ViewBindings.findChildViewById(rootView, id);
      if (emoji5 == null) {
        break missingId;
      }

      id = R.id.emoji_6;
      TextView emoji6 = ViewBindings.findChildViewById(rootView, id);
      if (emoji6 == null) {
        break missingId;
      }

      id = R.id.emoji_7;
      TextView emoji7 = ViewBindings.findChildViewById(rootView, id);
      if (emoji7 == null) {
        break missingId;
      }

      id = R.id.emoji_8;
      TextView emoji8 = ViewBindings.findChildViewById(rootView, id);
      if (emoji8 == null) {
        break missingId;
      }

      id = R.id.emoji_9;
      TextView emoji9 = ViewBindings.findChildViewById(rootView, id);
      if (emoji9 == null) {
        break missingId;
      }

      // Reached after all ten lookups succeed; the root cast requires a RelativeLayout.
      return new RemoteDialogFeedbackBinding((RelativeLayout) rootView, closeBtn, emoji1, emoji2, emoji3, emoji4, emoji5, emoji6, emoji7, emoji8, emoji9);
    }
    // For example, with emoji_4 and emoji_7 both absent, the block breaks at emoji_4, so id is
    // R.id.emoji_4 and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
