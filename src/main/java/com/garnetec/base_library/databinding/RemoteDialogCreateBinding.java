/*
 * Binds remote_dialog_create, giving final typed access to its ImageView close_btn, TextView
 * create_btn and EditText input_view under a RelativeLayout root. inflate creates the tree and
 * passes it to bind. bind checks the three children in that order and either returns a complete
 * instance or throws for the first one it cannot find.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Binding for remote_dialog_create: the create-room dialog.
 */
public final class RemoteDialogCreateBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the LinearLayout roots of the login bindings, because bind casts
   * the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView createBtn;

  @NonNull
  public final EditText inputView;

  private RemoteDialogCreateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView createBtn, @NonNull EditText inputView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.createBtn = createBtn;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDialogCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteDialogCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent only shapes the root's layout params, and
    // attachToParent true requires that parent to be non-null.
    View root = inflater.inflate(R.layout.remote_dialog_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDialogCreateBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.create_btn;
      TextView createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.input_view;
      // The lookup result is cast to EditText through the local's type, so an input_view of
      // another class fails with ClassCastException.
      EditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // All three children were found; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new RemoteDialogCreateBinding((RelativeLayout) rootView, closeBtn, createBtn, inputView);
    }
    // If create_btn were the first missing child, id here is R.id.create_btn and the message ends
    // with its package:id/create_btn name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
