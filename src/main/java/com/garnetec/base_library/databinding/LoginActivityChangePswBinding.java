/*
 * Wraps the inflated login_activity_change_psw layout: three LoginEditView fields, six images
 * whose names match them, a Toolbar and the xgBtn text. inflate creates the layout and always
 * returns bind's result. bind looks up all eleven children in alphabetical order of id name and
 * returns a binding only if every one exists. The first absent id stops the search and is named in
 * the thrown NullPointerException. The binding keeps only these final references and wires no
 * listeners.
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
 * Holds the views of the login_activity_change_psw layout. Every field is non-null once bind returns.
 */
public final class LoginActivityChangePswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eyeBtn;

  @NonNull
  public final ImageView newEyeBtn;

  /**
   * LoginEditView is a project view class; the view under new_psw_edit must be of that class or
   * the implicit cast on lookup in bind fails.
   */
  @NonNull
  public final LoginEditView newPswEdit;

  @NonNull
  public final ImageView newPswEditClean;

  @NonNull
  public final LoginEditView pswEdit;

  @NonNull
  public final ImageView pswEditClean;

  @NonNull
  public final ImageView reNewEyeBtn;

  @NonNull
  public final LoginEditView reNewPswEdit;

  @NonNull
  public final ImageView reNewPswEditClean;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView xgBtn;

  /**
   * Reached only through bind, after all eleven lookups succeed, so every public field is
   * non-null.
   */
  private LoginActivityChangePswBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eyeBtn,
      @NonNull ImageView newEyeBtn,
      @NonNull LoginEditView newPswEdit,
      @NonNull ImageView newPswEditClean,
      @NonNull LoginEditView pswEdit,
      @NonNull ImageView pswEditClean,
      @NonNull ImageView reNewEyeBtn,
      @NonNull LoginEditView reNewPswEdit,
      @NonNull ImageView reNewPswEditClean,
      @NonNull Toolbar toolbar,
      @NonNull TextView xgBtn) {
    this.rootView = rootView;
    this.eyeBtn = eyeBtn;
    this.newEyeBtn = newEyeBtn;
    this.newPswEdit = newPswEdit;
    this.newPswEditClean = newPswEditClean;
    this.pswEdit = pswEdit;
    this.pswEditClean = pswEditClean;
    this.reNewEyeBtn = reNewEyeBtn;
    this.reNewPswEdit = reNewPswEdit;
    this.reNewPswEditClean = reNewPswEditClean;
    this.toolbar = toolbar;
    this.xgBtn = xgBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityChangePswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityChangePswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToRoot false, inflate returns this
    // layout's root instead of the parent.
    View root = inflater.inflate(R.layout.login_activity_change_psw, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityChangePswBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.eye_btn;
      ImageView eyeBtn = ViewBindings.findChildViewById(rootView, id);
      if (eyeBtn == null) {
        break missingId;
      }

      id = R.id.new_eye_btn;
      ImageView newEyeBtn = ViewBindings.findChildViewById(rootView, id);
      if (newEyeBtn == null) {
        break missingId;
      }

      id = R.id.new_psw_edit;
      LoginEditView newPswEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPswEdit == null) {
        break missingId;
      }

      id = R.id.new_psw_edit_clean;
      ImageView newPswEditClean = ViewBindings.findChildViewById(rootView, id);
      if (newPswEditClean == null) {
        break missingId;
      }

      // Lookups follow alphabetical order of id name, so psw_edit is checked after the new_ ids;
      // if psw_edit and xg_btn are both absent, only psw_edit is reported.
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

      id = R.id.re_new_eye_btn;
      ImageView reNewEyeBtn = ViewBindings.findChildViewById(rootView, id);
      if (reNewEyeBtn == null) {
        break missingId;
      }

      id = R.id.re_new_psw_edit;
      LoginEditView reNewPswEdit = ViewBindings.findChildViewById(rootView, id);
      if (reNewPswEdit == null) {
        break missingId;
      }

      id = R.id.re_new_psw_edit_clean;
      ImageView reNewPswEditClean = ViewBindings.findChildViewById(rootView, id);
      if (reNewPswEditClean == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.xg_btn;
      TextView xgBtn = ViewBindings.findChildViewById(rootView, id);
      if (xgBtn == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; six are ImageView and three are
      // LoginEditView, so swapping two of a kind would still compile but attach a field to the
      // wrong view.
      return new LoginActivityChangePswBinding((LinearLayout) rootView, eyeBtn, newEyeBtn, newPswEdit, newPswEditClean, pswEdit, pswEditClean, reNewEyeBtn, reNewPswEdit, reNewPswEditClean, toolbar, xgBtn);
    }
    // id holds the lookup that failed, for example R.id.re_new_eye_btn if the six lookups before
    // it succeeded, and getResourceName turns it into a name ending in id/re_new_eye_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
