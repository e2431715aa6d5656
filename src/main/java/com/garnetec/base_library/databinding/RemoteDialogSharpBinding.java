/*
 * Wraps remote_dialog_sharp and exposes its close button, code text and copy and share buttons as
 * typed fields. bind walks the four IDs in order and, when all of them exist, casts the root to
 * RelativeLayout and stores everything through the private constructor. inflate only creates the
 * view tree and passes its root to bind.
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
 * Binding for remote_dialog_sharp: the invite code with copy and share.
 */
public final class RemoteDialogSharpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView copyBtn;

  @NonNull
  public final TextView shareBtn;

  private RemoteDialogSharpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView codeText, @NonNull TextView copyBtn, @NonNull TextView shareBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.codeText = codeText;
    this.copyBtn = copyBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogSharpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies LayoutParams, and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogSharpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the returned view is the layout root. With true, inflate
    // would return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.remote_dialog_sharp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogSharpBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.copy_btn;
      // copy_btn and share_btn are both TextViews, so a layout that turns either into an ImageView
      // fails at this assignment with ClassCastException, not with the missing-view message.
      TextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      return new RemoteDialogSharpBinding((RelativeLayout) rootView, closeBtn, codeText, copyBtn, shareBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
