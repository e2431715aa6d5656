/*
 * Gives typed access to a RemoteToolsView root and its four TextView children. inflate builds the
 * layout and passes the root to bind. bind finds the TextViews among the root's children in a
 * fixed order and takes the RemoteToolsView from the root itself. The binding is returned only
 * when all four TextViews are present.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.remote.views.RemoteToolsView;

/**
 * Binding for remote_view_tools, whose root is the RemoteToolsView itself (id remote_tools_view),
 * so the root and remoteToolsView are the same object.
 */
public final class RemoteViewToolsBinding implements ViewBinding {
  @NonNull
  private final RemoteToolsView rootView;

  @NonNull
  public final TextView listImg;

  @NonNull
  public final TextView musicImg;

  @NonNull
  public final RemoteToolsView remoteToolsView;

  @NonNull
  public final TextView touchImg;

  @NonNull
  public final TextView videoImg;

  private RemoteViewToolsBinding(@NonNull RemoteToolsView rootView, @NonNull TextView listImg,
      @NonNull TextView musicImg, @NonNull RemoteToolsView remoteToolsView,
      @NonNull TextView touchImg, @NonNull TextView videoImg) {
    this.rootView = rootView;
    this.listImg = listImg;
    this.musicImg = musicImg;
    this.remoteToolsView = remoteToolsView;
    this.touchImg = touchImg;
    this.videoImg = videoImg;
  }

  @Override
  @NonNull
  public RemoteToolsView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteViewToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteViewToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here must be a RemoteToolsView, since bind casts it to that type twice.
    View root = inflater.inflate(R.layout.remote_view_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteViewToolsBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, not layout order. With both music_img and
      // video_img absent, the error names music_img.
      id = R.id.list_img;
      TextView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      id = R.id.music_img;
      TextView musicImg = ViewBindings.findChildViewById(rootView, id);
      if (musicImg == null) {
        break missingId;
      }

      // The root carries this id, so it is the view itself rather than a child.
      RemoteToolsView remoteToolsView = (RemoteToolsView) rootView;

      // The root was cast to RemoteToolsView just above, after only two lookups, so a root of
      // another type throws ClassCastException before touch_img or video_img is checked.
      id = R.id.touch_img;
      TextView touchImg = ViewBindings.findChildViewById(rootView, id);
      if (touchImg == null) {
        break missingId;
      }

      id = R.id.video_img;
      TextView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      // By the time this line runs, the same cast has already succeeded once, so repeating it here
      // cannot throw.
      return new RemoteViewToolsBinding((RemoteToolsView) rootView, listImg, musicImg,
          remoteToolsView, touchImg, videoImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the ID of the lookup that failed. It is never set to remote_tools_view, because
    // that view is taken from the root and not looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
