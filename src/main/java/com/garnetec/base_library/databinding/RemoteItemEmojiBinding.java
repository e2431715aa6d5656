/*
 * Binds remote_item_emoji, whose LinearLayout root holds two TextViews, one for the emoji and one
 * for its label. Each inflate call produces a fresh view tree, and bind wraps that tree in a new
 * binding, so one instance belongs to exactly one root.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_item_emoji: a large emoji over its label.
 */
public final class RemoteItemEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView emojiText;

  private RemoteItemEmojiBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText, @NonNull TextView emojiText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the root's layout attributes from parent
    // while leaving attachment to the caller.
    View root = inflater.inflate(R.layout.remote_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteItemEmojiBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      // content_text is checked before emoji_text, so a layout lacking both reports content_text.
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // The LinearLayout cast matches getRoot's return type. A layout whose root is another
      // ViewGroup passes both lookups and then throws ClassCastException here.
      return new RemoteItemEmojiBinding((LinearLayout) rootView, contentText, emojiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
