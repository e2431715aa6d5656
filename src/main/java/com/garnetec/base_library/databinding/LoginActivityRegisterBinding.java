/*
 * Connects the login_activity_register layout to typed view references. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds sixteen child views by id and hands
 * them, with the root, to the private constructor, so it is the one place where an instance is
 * made. Every field is final and set once, and a layout missing any of the ids makes bind throw
 * rather than return a partly filled object.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * Keeps the root private behind getRoot and each child as a public final field; because the
 * constructor runs only after every lookup has succeeded, none of these references is null.
 */
public final class LoginActivityRegisterBinding implements ViewBinding {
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
  public final TextView naviTitleTxt;

  /**
   * nickEdit is a plain EditText, while emailEdit, pswEdit and rePswEdit are LoginEditView, so
   * code that handles all four inputs has to deal with both types.
   */
  @NonNull
  public final EditText nickEdit;

  @NonNull
  public final ImageView nickEditClean;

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
  public final TextView registerBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each argument as given without checking it; the non-null guarantee comes from bind, its
   * only caller.
   */
  private LoginActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView checkBoxTxt,
      @NonNull LoginEditView emailEdit, @NonNull ImageView emailEditClean, @NonNull ImageView eyeBtn,
      @NonNull TextView naviTitleTxt, @NonNull EditText nickEdit, @NonNull ImageView nickEditClean,
      @NonNull LoginEditView pswEdit, @NonNull ImageView pswEditClean, @NonNull ImageView reEyeBtn,
      @NonNull LoginEditView rePswEdit, @NonNull ImageView rePswEditClean,
      @NonNull TextView registerBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.checkBoxTxt = checkBoxTxt;
    this.emailEdit = emailEdit;
    this.emailEditClean = emailEditClean;
    this.eyeBtn = eyeBtn;
    this.naviTitleTxt = naviTitleTxt;
    this.nickEdit = nickEdit;
    this.nickEditClean = nickEditClean;
    this.pswEdit = pswEdit;
    this.pswEditClean = pswEditClean;
    this.reEyeBtn = reEyeBtn;
    this.rePswEdit = rePswEdit;
    this.rePswEditClean = rePswEditClean;
    this.registerBtn = registerBtn;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build layout params from, and
   * nothing is attached; the caller has to place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static LoginActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout's own root instead of parent,
    // while parent still supplies layout params for that root; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.login_activity_register, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated login_activity_register tree and searches for each id
   * below rootView, one after another in a fixed order; rootView itself must be a LinearLayout
   * because of the cast at the end.
   */
  @NonNull
  public static LoginActivityRegisterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // id is assigned before every lookup so that, after a break, it still names the view that
      // was not found.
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

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

      id = R.id.nick_edit;
      EditText nickEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickEdit == null) {
        break missingId;
      }

      id = R.id.nick_edit_clean;
      ImageView nickEditClean = ViewBindings.findChildViewById(rootView, id);
      if (nickEditClean == null) {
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

      // Reached only when all sixteen lookups returned a view; a rootView of any class other than
      // LinearLayout makes this cast throw ClassCastException.
      return new LoginActivityRegisterBinding((LinearLayout) rootView, checkBox, checkBoxLayout,
          checkBoxTxt, emailEdit, emailEditClean, eyeBtn, naviTitleTxt, nickEdit, nickEditClean,
          pswEdit, pswEditClean, reEyeBtn, rePswEdit, rePswEditClean, registerBtn, toolbar);
    }
    // Reached only through a break. getResourceName turns the int into a full name of the form
    // package:id/entry, so a failed email_edit lookup yields a message ending in id/email_edit. If
    // email_edit and toolbar are both absent, only email_edit is named, because the search stops
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
