/*
 * Binds the music_dialog_list layout, a ListView at music_list and a TextView at music_list_close
 * under a LinearLayout root. inflate builds the tree and calls bind, which throws on the first
 * absent child.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Immutable holder; the private constructor sets every field once, and each is non-null.
 */
public final class MusicDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView musicList;

  @NonNull
  public final TextView musicListClose;

  private MusicDialogListBinding(@NonNull LinearLayout rootView, @NonNull ListView musicList, @NonNull TextView musicListClose) {
    this.rootView = rootView;
    this.musicList = musicList;
    this.musicListClose = musicListClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; the addView below does so only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.music_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicDialogListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the labeled block can name whichever
    // child was absent.
    int id;
    missingId: {
      id = R.id.music_list;
      ListView musicList = ViewBindings.findChildViewById(rootView, id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.music_list_close;
      TextView musicListClose = ViewBindings.findChildViewById(rootView, id);
      if (musicListClose == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must be a LinearLayout for the cast to
      // succeed.
      return new MusicDialogListBinding((LinearLayout) rootView, musicList, musicListClose);
    }
    // For example, if only music_list_close is absent, id is R.id.music_list_close here and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
