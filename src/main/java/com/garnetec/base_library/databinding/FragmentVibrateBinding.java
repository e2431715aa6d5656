/*
 * Binds the fragment_vibrate layout, whose root is itself the only bound view, a ScrollGridView.
 * bind does no child search: it casts the root and stores it twice, as root and as gridView.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.views.ScrollGridView;

public final class FragmentVibrateBinding implements ViewBinding {
  @NonNull
  private final ScrollGridView rootView;

  /**
   * Holds the same instance as rootView, since the grid is the layout's root.
   */
  @NonNull
  public final ScrollGridView gridView;

  private FragmentVibrateBinding(@NonNull ScrollGridView rootView,
      @NonNull ScrollGridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public ScrollGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVibrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vibrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVibrateBinding bind(@NonNull View rootView) {
    // Explicit null check despite @NonNull, giving a NullPointerException labelled rootView before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup here, because findChildViewById only searches below the root and the grid is
    // the root. A root of any other type throws ClassCastException.
    ScrollGridView gridView = (ScrollGridView) rootView;

    return new FragmentVibrateBinding((ScrollGridView) rootView, gridView);
  }
}
