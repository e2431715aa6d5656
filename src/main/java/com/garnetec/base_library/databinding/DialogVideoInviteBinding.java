/*
 * Binds dialog_video_invite, a RelativeLayout root holding two required text views. inflate builds
 * the tree, and bind fetches both children by ID, accept_text_view first and reject_text_view
 * second, so when both are missing only accept_text_view is reported.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for dialog_video_invite: accept or reject an incoming video call.
 */
public final class DialogVideoInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both views are plain TextView fields; if the layout declares either ID on an unrelated class,
   * bind fails on the cast.
   */
  @NonNull
  public final TextView acceptTextView;

  @NonNull
  public final TextView rejectTextView;

  private DialogVideoInviteBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptTextView, @NonNull TextView rejectTextView) {
    this.rootView = rootView;
    this.acceptTextView = acceptTextView;
    this.rejectTextView = rejectTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoInviteBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.accept_text_view;
      TextView acceptTextView = ViewBindings.findChildViewById(rootView, id);
      if (acceptTextView == null) {
        break missingId;
      }

      id = R.id.reject_text_view;
      TextView rejectTextView = ViewBindings.findChildViewById(rootView, id);
      if (rejectTextView == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a RelativeLayout fails here
      // with a ClassCastException.
      return new DialogVideoInviteBinding((RelativeLayout) rootView, acceptTextView, rejectTextView);
    }
    // id still holds the ID assigned just before the failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
