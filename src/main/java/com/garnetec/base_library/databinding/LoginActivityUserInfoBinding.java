/*
 * Connects the login_activity_user_info layout to typed view references. inflate builds the tree
 * and passes its root to bind, which looks up thirteen child views by id and gives them, with the
 * root, to the private constructor. bind is the only path that creates an instance. Fields are
 * final and set once, and a layout lacking any of the ids makes bind throw.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The root stays private behind getRoot; every child is exposed as a public final field that is
 * non-null once construction has happened.
 */
public final class LoginActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressHint;

  @NonNull
  public final TextView addressTxt;

  @NonNull
  public final TextView ageTxt;

  @NonNull
  public final ImageView arrowImg1;

  @NonNull
  public final ImageView arrowImg2;

  @NonNull
  public final ImageView arrowImg3;

  @NonNull
  public final TextView emailTxt;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final TextView nickTxt;

  @NonNull
  public final TextView sexTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView userImgSel;

  /**
   * userLogo is the one field whose type comes from an outside library; the view under user_logo
   * must be a CircleImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView userLogo;

  /**
   * Private and unchecked; its only caller is bind, which has already rejected every null.
   */
  private LoginActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressHint, @NonNull TextView addressTxt, @NonNull TextView ageTxt,
      @NonNull ImageView arrowImg1, @NonNull ImageView arrowImg2, @NonNull ImageView arrowImg3,
      @NonNull TextView emailTxt, @NonNull TextView naviTitleTxt, @NonNull TextView nickTxt,
      @NonNull TextView sexTxt, @NonNull Toolbar toolbar, @NonNull ImageView userImgSel,
      @NonNull CircleImageView userLogo) {
    this.rootView = rootView;
    this.addressHint = addressHint;
    this.addressTxt = addressTxt;
    this.ageTxt = ageTxt;
    this.arrowImg1 = arrowImg1;
    this.arrowImg2 = arrowImg2;
    this.arrowImg3 = arrowImg3;
    this.emailTxt = emailTxt;
    this.naviTitleTxt = naviTitleTxt;
    this.nickTxt = nickTxt;
    this.sexTxt = sexTxt;
    this.toolbar = toolbar;
    this.userImgSel = userImgSel;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root's layout_ attributes become
    // layout params for that parent, yet returns the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.login_activity_user_info, parent, false);
    // parent must be non-null here, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a login_activity_user_info tree, which must be a LinearLayout; ids are
   * looked up below it in the order shown, and the earliest missing one decides the error.
   */
  @NonNull
  public static LoginActivityUserInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Setting id ahead of each lookup keeps the failing id available after the break.
      id = R.id.address_hint;
      TextView addressHint = ViewBindings.findChildViewById(rootView, id);
      if (addressHint == null) {
        break missingId;
      }

      id = R.id.address_txt;
      TextView addressTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.age_txt;
      TextView ageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ageTxt == null) {
        break missingId;
      }

      id = R.id.arrow_img_1;
      ImageView arrowImg1 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg1 == null) {
        break missingId;
      }

      id = R.id.arrow_img_2;
      ImageView arrowImg2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg2 == null) {
        break missingId;
      }

      id = R.id.arrow_img_3;
      ImageView arrowImg3 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg3 == null) {
        break missingId;
      }

      id = R.id.email_txt;
      TextView emailTxt = ViewBindings.findChildViewById(rootView, id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

      id = R.id.nick_txt;
      TextView nickTxt = ViewBindings.findChildViewById(rootView, id);
      if (nickTxt == null) {
        break missingId;
      }

      id = R.id.sex_txt;
      TextView sexTxt = ViewBindings.findChildViewById(rootView, id);
      if (sexTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_img_sel;
      ImageView userImgSel = ViewBindings.findChildViewById(rootView, id);
      if (userImgSel == null) {
        break missingId;
      }

      id = R.id.user_logo;
      CircleImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the LinearLayout cast throws
      // ClassCastException for a root of another class.
      return new LoginActivityUserInfoBinding((LinearLayout) rootView, addressHint, addressTxt,
          ageTxt, arrowImg1, arrowImg2, arrowImg3, emailTxt, naviTitleTxt, nickTxt, sexTxt, toolbar,
          userImgSel, userLogo);
    }
    // Only a break lands here. The int id becomes a name such as package:id/address_txt, so if
    // address_txt and user_logo are both absent, the message names address_txt alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
