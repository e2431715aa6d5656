/*
 * Wraps an inflated login_activity_reset_psw view tree in one object, so callers reach its twelve
 * typed children and the root through final fields instead of repeated lookups. Either inflate
 * overload creates the tree and hands its root to bind, while bind alone can wrap a tree that
 * already exists. bind checks the twelve required children in a fixed order and stops at the first
 * absent one. Instances share no state, and their fields never change after construction.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.login.views.LoginEditView;

/**
 * Holds the views of the login_activity_reset_psw layout. Every field is non-null once bind returns.
 */
public final class LoginActivityResetPswBinding implements ViewBinding {
  /**
   * Kept private and exposed only as the ViewBinding root through getRoot; it is typed
   * LinearLayout because bind casts the layout root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeBtn;

  @NonNull
  public final LoginEditView codeEdit;

  @NonNull
  public final LoginEditView emailEdit;

  @NonNull
  public final ImageView emailEditClean;

  @NonNull
  public final ImageView eyeBtn;

  @NonNull
  public final LoginEditView pswEdit;

  @NonNull
  public final ImageView pswEditClean;

  @NonNull
  public final ImageView reEyeBtn;

  @NonNull
  public final LoginEditView rePswEdit;

  @NonNull
  public final ImageView rePswEditClean;

  @NonNull
  public final TextView restPswBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private LoginActivityResetPswBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeBtn,
      @NonNull LoginEditView codeEdit,
      @NonNull LoginEditView emailEdit,
      @NonNull ImageView emailEditClean,
      @NonNull ImageView eyeBtn,
      @NonNull LoginEditView pswEdit,
      @NonNull ImageView pswEditClean,
      @NonNull ImageView reEyeBtn,
      @NonNull LoginEditView rePswEdit,
      @NonNull ImageView rePswEditClean,
      @NonNull TextView restPswBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.codeBtn = codeBtn;
    this.codeEdit = codeEdit;
    this.emailEdit = emailEdit;
    this.emailEditClean = emailEditClean;
    this.eyeBtn = eyeBtn;
    this.pswEdit = pswEdit;
    this.pswEditClean = pswEditClean;
    this.reEyeBtn = reEyeBtn;
    this.rePswEdit = rePswEdit;
    this.rePswEditClean = rePswEditClean;
    this.restPswBtn = restPswBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityResetPswBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityResetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches; a non-null parent still
    // lets the inflater build layout params for the root from that parent's type.
    View root = inflater.inflate(R.layout.login_activity_reset_psw, parent, false);
    // Attaching is done here by hand instead; with attachToParent true a null parent fails at
    // addView with a NullPointerException, so true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityResetPswBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.code_btn;
      // findChildViewById searches the views below rootView and returns its result typed by the
      // local variable, so an element at code_btn that is not a TextView fails with
      // ClassCastException rather than yielding null.
      TextView codeBtn = ViewBindings.findChildViewById(rootView, id);
      if (codeBtn == null) {
        break missingId;
      }

      id = R.id.code_edit;
      LoginEditView codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.email_edit;
      LoginEditView emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_edit_clean;
      ImageView emailEditClean = ViewBindings.findChildViewById(rootView, id);
      if (emailEditClean == null) {
        break missingId;
      }

      id = R.id.eye_btn;
      ImageView eyeBtn = ViewBindings.findChildViewById(rootView, id);
      if (eyeBtn == null) {
        break missingId;
      }

      id = R.id.psw_edit;
      LoginEditView pswEdit = ViewBindings.findChildViewById(rootView, id);
      if (pswEdit == null) {
        break missingId;
      }

      id = R.id.psw_edit_clean;
      ImageView pswEditClean = ViewBindings.findChildViewById(rootView, id);
      if (pswEditClean == null) {
        break missingId;
      }

      id = R.id.re_eye_btn;
      ImageView reEyeBtn = ViewBindings.findChildViewById(rootView, id);
      if (reEyeBtn == null) {
        break missingId;
      }

      id = R.id.re_psw_edit;
      LoginEditView rePswEdit = ViewBindings.findChildViewById(rootView, id);
      if (rePswEdit == null) {
        break missingId;
      }

      id = R.id.re_psw_edit_clean;
      ImageView rePswEditClean = ViewBindings.findChildViewById(rootView, id);
      if (rePswEditClean == null) {
        break missingId;
      }

      id = R.id.rest_psw_btn;
      TextView restPswBtn = ViewBindings.findChildViewById(rootView, id);
      if (restPswBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, or ClassCastException is thrown here.
      return new LoginActivityResetPswBinding((LinearLayout) rootView, codeBtn, codeEdit, emailEdit, emailEditClean, eyeBtn, pswEdit, pswEditClean, reEyeBtn, rePswEdit, rePswEditClean, restPswBtn, toolbar);
    }
    // id still holds the resource that failed; if email_edit were the first absent view, the
    // message would read "Missing required view with ID:" followed by its package:id/email_edit
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
