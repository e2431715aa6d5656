/*
 * Wraps an inflated remote_dialog_music layout so callers reach its close button and list through
 * typed fields instead of findViewById. Both inflate overloads end in bind, which can also be
 * called on a view inflated elsewhere. bind either returns a binding with every field set or
 * throws, so no partial binding can exist.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_music: the music list of a room.
 */
public final class RemoteDialogMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView remoteMusicClose;

  @NonNull
  public final ListView remoteMusicList;

  private RemoteDialogMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView remoteMusicClose, @NonNull ListView remoteMusicList) {
    this.rootView = rootView;
    this.remoteMusicClose = remoteMusicClose;
    this.remoteMusicList = remoteMusicList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root, not parent. Here
    // parent only supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.remote_dialog_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogMusicBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.remote_music_close;
      // findChildViewById searches the root's children, not the root itself, so an ID placed on
      // the root would count as missing.
      ImageView remoteMusicClose = ViewBindings.findChildViewById(rootView, id);
      if (remoteMusicClose == null) {
        break missingId;
      }

      id = R.id.remote_music_list;
      ListView remoteMusicList = ViewBindings.findChildViewById(rootView, id);
      if (remoteMusicList == null) {
        break missingId;
      }

      return new RemoteDialogMusicBinding((RelativeLayout) rootView, remoteMusicClose, remoteMusicList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a missing list makes the message end
    // with :id/remote_music_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
