/*
 * Binds one row of the diagnosis_list_item layout: a LinearLayout root with two TextViews and an
 * ImageView. inflate creates the row and bind resolves battery_txt, ble_name and connect_status in
 * that order. It stops at the first absent one and reports it by resource name.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class DiagnosisListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final TextView bleName;

  @NonNull
  public final ImageView connectStatus;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private DiagnosisListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView batteryTxt,
      @NonNull TextView bleName, @NonNull ImageView connectStatus) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.bleName = bleName;
    this.connectStatus = connectStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the row layout params for that parent. With
    // attachToParent true the row is added here, so parent must not be null then.
    View root = inflater.inflate(R.layout.diagnosis_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.battery_txt;
      // battery_txt and ble_name are both TextViews, so if the two ids were swapped in the layout,
      // each would still bind without error, just to the other field.
      TextView batteryTxt = ViewBindings.findChildViewById(rootView, id);
      if (batteryTxt == null) {
        break missingId;
      }

      id = R.id.ble_name;
      TextView bleName = ViewBindings.findChildViewById(rootView, id);
      if (bleName == null) {
        break missingId;
      }

      id = R.id.connect_status;
      ImageView connectStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectStatus == null) {
        break missingId;
      }

      return new DiagnosisListItemBinding((LinearLayout) rootView, batteryTxt, bleName,
          connectStatus);
    }
    // Example: a row missing connect_status passes the two text lookups, then throws with
    // connect_status's name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
