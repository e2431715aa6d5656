/*
 * Binds the connect_dialog_location_tips layout, in which only ok_button is required and
 * exitButton, fwtk_txt and ystk_txt may be absent. bind still walks all four IDs through one
 * labeled block, but the other three lookups just store whatever they find, null included, in
 * nullable fields. Callers reach bind through either inflate method, or call it directly with a
 * tree they inflated themselves.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class ConnectDialogLocationTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no view with this ID, so every use needs a null check; the
   * same holds for fwtkTxt and ystkTxt.
   */
  @Nullable
  public final Button exitButton;

  @Nullable
  public final TextView fwtkTxt;

  @NonNull
  public final Button okButton;

  @Nullable
  public final TextView ystkTxt;

  /**
   * Accepts null for the three optional views and stores it as is.
   */
  private ConnectDialogLocationTipsBinding(@NonNull LinearLayout rootView, @Nullable Button exitButton,
      @Nullable TextView fwtkTxt, @NonNull Button okButton, @Nullable TextView ystkTxt) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.fwtkTxt = fwtkTxt;
    this.okButton = okButton;
    this.ystkTxt = ystkTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogLocationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogLocationTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_dialog_location_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogLocationTipsBinding bind(@NonNull View rootView) {
    // Only the OK button is required; the other views may be absent in some layouts.
    int id;
    missingId: {
      // No break follows, so a missing optional view just leaves its field null. The next step
      // overwrites id.
      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fwtk_txt;
      TextView fwtkTxt = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      // Only this break reaches the throw, so the reported ID is always ok_button.
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ystk_txt;
      // Runs only after ok_button has passed, so a tree without ok_button throws before this
      // lookup is tried.
      TextView ystkTxt = ViewBindings.findChildViewById(rootView, id);

      return new ConnectDialogLocationTipsBinding((LinearLayout) rootView, exitButton, fwtkTxt, okButton,
          ystkTxt);
    }
    // getResourceName resolves the ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
