/*
 * Holds typed references to the activity_custom layout under a LinearLayout root: a
 * ScrollGridView, a ScrollListView, a progress image, a SeekBar and a value text. inflate creates
 * the layout, and bind checks each ID in turn, throwing a NullPointerException that names the
 * first one absent. Callers can therefore read the public fields without null checks.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.views.ScrollGridView;
import com.torverix.sva.activity.custom.views.ScrollListView;

public final class ActivityCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ScrollGridView and ScrollListView are app view classes, so the layout must use exactly these
   * classes under these IDs, or the typed lookup fails.
   */
  @NonNull
  public final ScrollGridView gridView;

  @NonNull
  public final ScrollListView listView;

  @NonNull
  public final ImageView progressImg;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView valueTxt;

  /**
   * Private; only bind constructs it, after every lookup has succeeded.
   */
  private ActivityCustomBinding(@NonNull LinearLayout rootView, @NonNull ScrollGridView gridView,
      @NonNull ScrollListView listView, @NonNull ImageView progressImg, @NonNull SeekBar seekbar,
      @NonNull TextView valueTxt) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.listView = listView;
    this.progressImg = progressImg;
    this.seekbar = seekbar;
    this.valueTxt = valueTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so leaving the block early keeps the ID of the missing
    // view for the message below.
    missingId: {
      id = R.id.grid_view;
      ScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // This ID is camelCase rather than underscored like the others, so the lookup uses
      // R.id.listView.
      id = R.id.listView;
      ScrollListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_img;
      ImageView progressImg = ViewBindings.findChildViewById(rootView, id);
      if (progressImg == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.value_txt;
      TextView valueTxt = ViewBindings.findChildViewById(rootView, id);
      if (valueTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ActivityCustomBinding((LinearLayout) rootView, gridView, listView, progressImg,
          seekbar, valueTxt);
    }
    // Builds the error text from the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
