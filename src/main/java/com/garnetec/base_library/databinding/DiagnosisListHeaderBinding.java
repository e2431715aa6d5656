/*
 * Wraps the diagnosis_list_header layout, which exposes no child views, so the binding holds only
 * its LinearLayout root and bind does no ID lookups.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnetec.base_library.R;

public final class DiagnosisListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DiagnosisListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisListHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check gives a clear error for a
    // null root; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another type fails this cast with a ClassCastException.
    return new DiagnosisListHeaderBinding((LinearLayout) rootView);
  }
}
