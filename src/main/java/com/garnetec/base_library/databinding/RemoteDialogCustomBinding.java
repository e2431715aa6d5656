/*
 * Binds remote_dialog_custom, holding a TextView at hint_text, a RecyclerView at recycler_view and
 * an ImageView at remote_music_close under a RelativeLayout root. The inflate overloads create the
 * tree and end in bind, which can also wrap an existing tree. bind resolves the three children in
 * order and throws for the first absent one, so a returned instance always has all three.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_custom: the saved-curve list of a room.
 */
public final class RemoteDialogCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView remoteMusicClose;

  /**
   * Private; bind supplies arguments that have already passed their null checks.
   */
  private RemoteDialogCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView hintText, @NonNull RecyclerView recyclerView, @NonNull ImageView remoteMusicClose) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.recyclerView = recyclerView;
    this.remoteMusicClose = remoteMusicClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params; the caller adds getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens only through addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.remote_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogCustomBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView found here gets no adapter or layout manager from this class; callers
      // must set them.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remote_music_close;
      ImageView remoteMusicClose = ViewBindings.findChildViewById(rootView, id);
      if (remoteMusicClose == null) {
        break missingId;
      }

      // Constructed only after all three lookups succeed; the root must be a RelativeLayout for
      // the cast to succeed.
      return new RemoteDialogCustomBinding((RelativeLayout) rootView, hintText, recyclerView, remoteMusicClose);
    }
    // id names the first failed lookup, for example R.id.recycler_view when hint_text was found
    // but recycler_view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
