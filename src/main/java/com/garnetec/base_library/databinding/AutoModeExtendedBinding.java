/*
 * Binds the auto_mode_extended layout, whose LinearLayout root must contain one TextView with id
 * extended_btn; inflate loads the layout and bind resolves that child or throws.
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

public final class AutoModeExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extendedBtn;

  private AutoModeExtendedBinding(@NonNull LinearLayout rootView, @NonNull TextView extendedBtn) {
    this.rootView = rootView;
    this.extendedBtn = extendedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoModeExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoModeExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attachment is done manually below.
    View root = inflater.inflate(R.layout.auto_mode_extended, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoModeExtendedBinding bind(@NonNull View rootView) {
    // Look up the required child; a missing id is reported below.
    int id;
    // The labeled block lets a failed lookup skip construction and fall through to the error path
    // with id set.
    missingId: {
      id = R.id.extended_btn;
      TextView extendedBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendedBtn == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new AutoModeExtendedBinding((LinearLayout) rootView, extendedBtn);
    }
    // The message carries a resource name ending in id/extended_btn rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
