/*
 * Wraps the inflated touch_dialog_guide layout, whose root must be a RelativeLayout, and exposes
 * only that root, since there are no child views to look up. Both inflate overloads pass their
 * result to bind, so the cast in bind is the one place a root of another type would throw.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnetec.base_library.R;

/**
 * Binding for touch_dialog_guide: the guide has no child the code reads.
 */
public final class TouchDialogGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TouchDialogGuideBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchDialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchDialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards; when attachToParent
    // is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.touch_dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchDialogGuideBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, because the annotation does not stop a caller from passing
    // null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TouchDialogGuideBinding((RelativeLayout) rootView);
  }
}
