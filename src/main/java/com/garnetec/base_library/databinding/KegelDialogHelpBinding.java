/*
 * Wraps the inflated kegel_dialog_help layout, whose one required child is the kegelHelpOk text;
 * inflate always ends in bind, which throws if that text is missing.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class KegelDialogHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kegelHelpOk;

  /**
   * Private; bind passes the root and the found text, never null.
   */
  private KegelDialogHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView kegelHelpOk) {
    this.rootView = rootView;
    this.kegelHelpOk = kegelHelpOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelDialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelDialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params,
    // and the return value stays this layout's own root.
    View root = inflater.inflate(R.layout.kegel_dialog_help, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelDialogHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kegel_help_ok;
      TextView kegelHelpOk = ViewBindings.findChildViewById(rootView, id);
      if (kegelHelpOk == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new KegelDialogHelpBinding((LinearLayout) rootView, kegelHelpOk);
    }
    // Only kegel_help_ok is looked up, so a failure here always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
