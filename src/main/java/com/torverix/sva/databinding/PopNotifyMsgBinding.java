/*
 * Binds the pop_notify_msg layout, exposing only its LinearLayout root. No child views are looked
 * up, so bind cannot fail on a missing child.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torverix.sva.R;

public final class PopNotifyMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopNotifyMsgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNotifyMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNotifyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.pop_notify_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNotifyMsgBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView. A non-null root of another type fails at
    // the LinearLayout cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopNotifyMsgBinding((LinearLayout) rootView);
  }
}
