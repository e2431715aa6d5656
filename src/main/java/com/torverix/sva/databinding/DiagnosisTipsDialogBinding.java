/*
 * Binds the diagnosis_tips_dialog layout, a RelativeLayout root with an image child and a text
 * child, to typed fields. The root is exposed twice, as getRoot() and as dialogView, so both refer
 * to one object. Both inflate methods finish in bind, which finds the two children by ID in order
 * and throws on the first one missing.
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

public final class DiagnosisTipsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView diagnosisDialogImg;

  @NonNull
  public final TextView diagnosisDialogTxt;

  @NonNull
  public final RelativeLayout dialogView;

  private DiagnosisTipsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView diagnosisDialogImg, @NonNull TextView diagnosisDialogTxt,
      @NonNull RelativeLayout dialogView) {
    this.rootView = rootView;
    this.diagnosisDialogImg = diagnosisDialogImg;
    this.diagnosisDialogTxt = diagnosisDialogTxt;
    this.dialogView = dialogView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.diagnosis_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisTipsDialogBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // If diagnosis_dialog_img is absent, id stays R.id.diagnosis_dialog_img and the text lookup is
    // skipped.
    missingId: {
      id = R.id.diagnosis_dialog_img;
      ImageView diagnosisDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisDialogImg == null) {
        break missingId;
      }

      id = R.id.diagnosis_dialog_txt;
      TextView diagnosisDialogTxt = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisDialogTxt == null) {
        break missingId;
      }

      // dialogView is the root itself, so it is taken by a cast rather than by a child lookup and
      // can never be reported missing.
      RelativeLayout dialogView = (RelativeLayout) rootView;

      return new DiagnosisTipsDialogBinding((RelativeLayout) rootView, diagnosisDialogImg,
          diagnosisDialogTxt, dialogView);
    }
    // Reaching this line means one of the two children was not found, and id names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
