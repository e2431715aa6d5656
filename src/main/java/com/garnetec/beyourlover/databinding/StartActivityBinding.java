/*
 * Binds the start_activity layout, whose RelativeLayout root must hold a TextView with id
 * info_text and an ImageView with id name_logo. inflate builds the view tree and hands its root to
 * bind. bind finds both children and returns the binding, or throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.garnetec.beyourlover.databinding;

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

import com.garnetec.beyourlover.R;

public final class StartActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView nameLogo;

  private StartActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoText,
      @NonNull ImageView nameLogo) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.nameLogo = nameLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root its layout params; attaching is done separately, so
    // root is the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.start_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the order info_text, then name_logo, so when both are missing only info_text
    // appears in the error.
    missingId: {
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name_logo;
      ImageView nameLogo = ViewBindings.findChildViewById(rootView, id);
      if (nameLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new StartActivityBinding((RelativeLayout) rootView, infoText, nameLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
