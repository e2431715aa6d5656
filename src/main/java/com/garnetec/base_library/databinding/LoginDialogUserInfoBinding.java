/*
 * Exposes the children of the login_dialog_user_info layout (four TextViews and a LoginEditView)
 * together with the LinearLayout root as final fields. Instances come from inflate, which inflates
 * the layout and delegates to bind, or from bind called on an existing tree. bind resolves
 * cancel_button, edit_view, ok_button, tip_txt and title_txt in that order. The first one that
 * cannot be found aborts with a NullPointerException carrying its resource name, and no instance
 * is built.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.login.views.LoginEditView;

/**
 * Holds the views of the login_dialog_user_info layout. Every field is non-null once bind returns.
 */
public final class LoginDialogUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LoginEditView editView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tipTxt;

  @NonNull
  public final TextView titleTxt;

  /**
   * Only bind calls this, after confirming that each view exists.
   */
  private LoginDialogUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton,
      @NonNull LoginEditView editView,
      @NonNull TextView okButton,
      @NonNull TextView tipTxt,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editView = editView;
    this.okButton = okButton;
    this.tipTxt = tipTxt;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params; the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a parent only feeds layout params to the root, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.login_dialog_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogUserInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_view;
      // The generic result is typed by the local, so the element at edit_view must be a
      // LoginEditView or a subclass, or ClassCastException is thrown.
      LoginEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tip_txt;
      TextView tipTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipTxt == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new LoginDialogUserInfoBinding((LinearLayout) rootView, cancelButton, editView, okButton, tipTxt, titleTxt);
    }
    // id is the ID of the first lookup that returned null, for example R.id.ok_button when
    // cancel_button and edit_view were found but ok_button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
