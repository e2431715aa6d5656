/*
 * Binds one grid cell layout, a mode tile with a background container and a label. inflate builds
 * the tree from R.layout.auto_item_grid_single, and bind requires both children and a LinearLayout
 * root. If either child is missing, bind throws and names the id.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for R.layout.auto_item_grid_single, written by hand in the style of the generated bindings.
 */
public final class AutoItemGridSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout modeBg;

  @NonNull
  public final TextView modeTxt;

  private AutoItemGridSingleBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout modeBg, @NonNull TextView modeTxt) {
    this.rootView = rootView;
    this.modeBg = modeBg;
    this.modeTxt = modeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoItemGridSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoItemGridSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_item_grid_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoItemGridSingleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on break, it names the missing view; mode_bg is
    // checked before mode_txt.
    missingId: {
      id = R.id.mode_bg;
      RelativeLayout modeBg = ViewBindings.findChildViewById(rootView, id);
      if (modeBg == null) {
        break missingId;
      }

      id = R.id.mode_txt;
      TextView modeTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeTxt == null) {
        break missingId;
      }

      // Reached only when both children were found; a root that is not a LinearLayout fails the
      // cast here.
      return new AutoItemGridSingleBinding((LinearLayout) rootView, modeBg, modeTxt);
    }
    // Turns the missing id into its full resource name in the form package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
