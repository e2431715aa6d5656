/*
 * Binds the login_activity_signout layout, exposing emailText, nickText, signoutBtn and toolbar as
 * final typed fields next to the LinearLayout root. Both inflate overloads build the tree and pass
 * its root to bind, and bind can also be called directly on a tree inflated elsewhere. The four
 * lookups run in field order, and any absent one ends bind with an exception naming it, so a
 * partly filled instance is never returned.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Holds the views of the login_activity_signout layout. Every field is non-null once bind returns.
 */
public final class LoginActivitySignoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView signoutBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, so every argument here has already passed its null check.
   */
  private LoginActivitySignoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailText,
      @NonNull TextView nickText,
      @NonNull TextView signoutBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.nickText = nickText;
    this.signoutBtn = signoutBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySignoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySignoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root; the parent, if any, only supplies
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.login_activity_signout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySignoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.nick_text;
      TextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.signout_btn;
      TextView signoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (signoutBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs once all four lookups have returned views; the root must be a LinearLayout for the
      // cast to succeed.
      return new LoginActivitySignoutBinding((LinearLayout) rootView, emailText, nickText, signoutBtn, toolbar);
    }
    // For example, if nick_text is the first absent child, id holds R.id.nick_text and the message
    // ends with its package:id/nick_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
