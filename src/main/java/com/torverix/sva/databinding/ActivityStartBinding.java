/*
 * Binds the activity_start layout, a RelativeLayout root holding a TextView and an ImageView, to
 * typed fields. Both inflate methods end in bind, which resolves the two children by ID in order.
 * It builds the binding only when both are present and otherwise throws instead of returning a
 * partial binding.
 */
package com.torverix.sva.databinding;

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

import com.torverix.sva.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView nameLogo;

  private ActivityStartBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoText,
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
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params, while attaching is left to the
    // check below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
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

      return new ActivityStartBinding((RelativeLayout) rootView, infoText, nameLogo);
    }
    // id still holds the lookup that failed. For example, it is R.id.name_logo when info_text was
    // found but name_logo was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
