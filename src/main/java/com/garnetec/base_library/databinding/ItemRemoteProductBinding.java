/*
 * Binds the item_remote_product layout, whose root is itself a single TextView. The binding
 * exposes that one view both as its root and as itemTxt. Both inflate methods route through bind.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnetec.base_library.R;

public final class ItemRemoteProductBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemTxt;

  private ItemRemoteProductBinding(@NonNull TextView rootView, @NonNull TextView itemTxt) {
    this.rootView = rootView;
    this.itemTxt = itemTxt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_remote_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteProductBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // No child lookup is done: itemTxt is the root view cast to TextView, so both fields reference
    // the same object. A root of another type throws ClassCastException.
    TextView textView = (TextView) rootView;

    return new ItemRemoteProductBinding((TextView) rootView, textView);
  }
}
