/*
 * Binds the connect_dialog_hint layout: three text views and a close image inside a RelativeLayout
 * root. All four IDs are required, and bind checks them in name order rather than screen order;
 * the first one absent ends the method with a NullPointerException naming it. Both inflate methods
 * create the view tree and then call bind, so a caller already holding an inflated tree can call
 * bind directly.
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
 * Typed references for connect_dialog_hint, the scan prerequisites dialog.
 */
public final class ConnectDialogHintBinding implements ViewBinding {
  /**
   * The tree root itself, not one of the looked-up children; getRoot returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintBleTxt;

  @NonNull
  public final ImageView hintCloseImg;

  @NonNull
  public final TextView hintLocalTxt;

  @NonNull
  public final TextView hintPermissionTxt;

  private ConnectDialogHintBinding(@NonNull RelativeLayout rootView, @NonNull TextView hintBleTxt, @NonNull ImageView hintCloseImg, @NonNull TextView hintLocalTxt, @NonNull TextView hintPermissionTxt) {
    this.rootView = rootView;
    this.hintBleTxt = hintBleTxt;
    this.hintCloseImg = hintCloseImg;
    this.hintLocalTxt = hintLocalTxt;
    this.hintPermissionTxt = hintPermissionTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.connect_dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogHintBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its id can be reported.
    int id;
    missingId: {
      // Example: a layout that keeps only hint_close_img and hint_local_txt fails on this first
      // lookup, and the message names hint_ble_txt.
      id = R.id.hint_ble_txt;
      TextView hintBleTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintBleTxt == null) {
        break missingId;
      }

      id = R.id.hint_close_img;
      ImageView hintCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (hintCloseImg == null) {
        break missingId;
      }

      id = R.id.hint_local_txt;
      TextView hintLocalTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintLocalTxt == null) {
        break missingId;
      }

      id = R.id.hint_permission_txt;
      TextView hintPermissionTxt = ViewBindings.findChildViewById(rootView, id);
      if (hintPermissionTxt == null) {
        break missingId;
      }

      return new ConnectDialogHintBinding((RelativeLayout) rootView, hintBleTxt, hintCloseImg, hintLocalTxt, hintPermissionTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
