/*
 * Holds the diagnosis_list_footer layout's LinearLayout root and three ImageViews. Either inflate
 * overload inflates the layout and calls bind. bind fetches the three images by id in declaration
 * order and throws, naming the first absent id, instead of returning a partial holder.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class DiagnosisListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bleSwitch;

  @NonNull
  public final ImageView localOpen;

  @NonNull
  public final ImageView permissionOpen;

  /**
   * Private; every instance comes from bind with all three images already found.
   */
  private DiagnosisListFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView bleSwitch,
      @NonNull ImageView localOpen, @NonNull ImageView permissionOpen) {
    this.rootView = rootView;
    this.bleSwitch = bleSwitch;
    this.localOpen = localOpen;
    this.permissionOpen = permissionOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root even when attaching
    // is wanted. The root is then added to parent by hand, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.diagnosis_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisListFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ble_switch;
      // The three fields share the ImageView type, so ids alone decide which image lands in which
      // field.
      ImageView bleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bleSwitch == null) {
        break missingId;
      }

      id = R.id.local_open;
      ImageView localOpen = ViewBindings.findChildViewById(rootView, id);
      if (localOpen == null) {
        break missingId;
      }

      id = R.id.permission_open;
      ImageView permissionOpen = ViewBindings.findChildViewById(rootView, id);
      if (permissionOpen == null) {
        break missingId;
      }

      return new DiagnosisListFooterBinding((LinearLayout) rootView, bleSwitch, localOpen,
          permissionOpen);
    }
    // Example: a footer without local_open throws with local_open's resource name, and
    // permission_open is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
