/*
 * Holds typed references to the views of the view_mode_heat layout: a LinearLayout root and one
 * ImageView with id hot_btn. Both inflate overloads end in bind, which looks up the child and
 * throws at once when it is absent.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;

public final class ViewModeHeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hotBtn;

  private ViewModeHeatBinding(@NonNull LinearLayout rootView, @NonNull ImageView hotBtn) {
    this.rootView = rootView;
    this.hotBtn = hotBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeHeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeHeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the LinearLayout as the returned view rather than
    // the parent, so bind receives the layout root; attaching afterwards gives the same tree.
    View root = inflater.inflate(R.layout.view_mode_heat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeHeatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup's id,
    // so the message below names the exact missing view.
    missingId: {
      id = R.id.hot_btn;
      ImageView hotBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotBtn == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ViewModeHeatBinding((LinearLayout) rootView, hotBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
