/*
 * Binds the login_activity layout to thirteen typed child views under a root LinearLayout,
 * including two LoginEditView inputs and an appcompat Toolbar. inflate builds the tree and
 * forwards the root to bind. bind resolves the ids one after another and builds the binding
 * through the private constructor only when all thirteen are found; otherwise it throws, naming
 * the first absent id. The fields are public and final, so callers read the views straight off the
 * binding.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView checkBoxTxt;

  @NonNull
  public final LoginEditView emailEdit;

  @NonNull
  public final ImageView emailEditClean;

  @NonNull
  public final ImageView eyeBtn;

  @NonNull
  public final TextView forgetPsw;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final LoginEditView pswEdit;

  @NonNull
  public final ImageView pswEditClean;

  @NonNull
  public final TextView registerBtn;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout's toolbar must
   * be that class or a subclass for the assignment in bind to pass.
   */
  @NonNull
  public final Toolbar toolbar;

  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView checkBoxTxt,
      @NonNull LoginEditView emailEdit, @NonNull ImageView emailEditClean,
      @NonNull ImageView eyeBtn, @NonNull TextView forgetPsw, @NonNull TextView loginBtn,
      @NonNull TextView naviTitleTxt, @NonNull LoginEditView pswEdit,
      @NonNull ImageView pswEditClean, @NonNull TextView registerBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.checkBoxTxt = checkBoxTxt;
    this.emailEdit = emailEdit;
    this.emailEditClean = emailEditClean;
    this.eyeBtn = eyeBtn;
    this.forgetPsw = forgetPsw;
    this.loginBtn = loginBtn;
    this.naviTitleTxt = naviTitleTxt;
    this.pswEdit = pswEdit;
    this.pswEditClean = pswEditClean;
    this.registerBtn = registerBtn;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the root type to LinearLayout, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The checks run in this fixed order, so with both email_edit and toolbar missing,
      // email_edit is the one reported.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_layout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.check_box_txt;
      TextView checkBoxTxt = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTxt == null) {
        break missingId;
      }

      id = R.id.email_edit;
      // The lookup result is cast to LoginEditView on assignment. A plain widget under this id
      // would throw ClassCastException instead of reaching the break.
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

      id = R.id.forget_psw;
      TextView forgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (forgetPsw == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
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

      id = R.id.register_btn;
      TextView registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when every lookup found its view; the root itself must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new LoginActivityBinding((LinearLayout) rootView, checkBox, checkBoxLayout, checkBoxTxt,
          emailEdit, emailEditClean, eyeBtn, forgetPsw, loginBtn, naviTitleTxt, pswEdit, pswEditClean,
          registerBtn, toolbar);
    }
    // id still holds the id of the failed lookup, and getResourceName converts it to its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
