/*
 * Gives typed access to the list_view, login_out and toolbar children of the
 * login_activity_setting layout, either by inflating that layout or by binding an existing root.
 * inflate always finishes in bind, which looks the three children up in that order and builds the
 * instance only when all three are found.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Holds the views of the login_activity_setting layout. Every field is non-null once bind returns.
 */
public final class LoginActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final Toolbar toolbar;

  private LoginActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView,
      @NonNull TextView loginOut,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.loginOut = loginOut;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false, so the
    // returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given, so the parent only shapes the root's layout
    // params; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.login_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.list_view;
      // The result is cast to the declared type of the local, so a view at list_view of another
      // class throws ClassCastException here.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.login_out;
      TextView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast holds only if the layout's root element is one; otherwise
      // ClassCastException follows even though all three lookups succeeded.
      return new LoginActivitySettingBinding((LinearLayout) rootView, listView, loginOut, toolbar);
    }
    // With login_out absent, id is R.id.login_out at this point, and getResourceName gives its
    // full package:id/login_out name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
