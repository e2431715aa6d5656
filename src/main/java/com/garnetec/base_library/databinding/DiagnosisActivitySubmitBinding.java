/*
 * Maps the diagnosis_activity_submit layout onto a holder with sixteen typed child views under a
 * LinearLayout root. These include a Toolbar, several text fields (two of them paired with an
 * ImageView), four hint TextViews, a CheckBox row and a submit TextView. Construction goes
 * inflate, then bind, then the private constructor. bind resolves ids in alphabetical order of
 * field name and aborts on the first absent one, so any returned instance has every field set.
 * Views are only referenced, not configured: text, listeners and visibility are left to the
 * caller.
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

public final class DiagnosisActivitySubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView checkBoxTxt;

  @NonNull
  public final EditText contentEdit;

  /**
   * Typed as LoginEditView rather than EditText, so the layout must declare that class at
   * email_edit or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoginEditView emailEdit;

  @NonNull
  public final ImageView emailEditClean;

  @NonNull
  public final TextView hintText1;

  @NonNull
  public final TextView hintText2;

  @NonNull
  public final TextView hintText3;

  @NonNull
  public final TextView hintText4;

  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final EditText productEdit;

  @NonNull
  public final ImageView productEditClean;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound as a plain TextView, so EditText-only methods are not available on this field without a
   * cast.
   */
  @NonNull
  public final TextView typeEdit;

  /**
   * Sixteen views plus the root arrive already verified by bind. The argument order must match the
   * call in bind: several neighbours share a type, so a swap would still compile.
   */
  private DiagnosisActivitySubmitBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView checkBoxTxt, @NonNull EditText contentEdit,
      @NonNull LoginEditView emailEdit, @NonNull ImageView emailEditClean,
      @NonNull TextView hintText1, @NonNull TextView hintText2, @NonNull TextView hintText3,
      @NonNull TextView hintText4, @NonNull TextView naviTitleTxt, @NonNull EditText productEdit,
      @NonNull ImageView productEditClean, @NonNull TextView submitButton, @NonNull Toolbar toolbar,
      @NonNull TextView typeEdit) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.checkBoxTxt = checkBoxTxt;
    this.contentEdit = contentEdit;
    this.emailEdit = emailEdit;
    this.emailEditClean = emailEditClean;
    this.hintText1 = hintText1;
    this.hintText2 = hintText2;
    this.hintText3 = hintText3;
    this.hintText4 = hintText4;
    this.naviTitleTxt = naviTitleTxt;
    this.productEdit = productEdit;
    this.productEditClean = productEditClean;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.typeEdit = typeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisActivitySubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes have no container
    // to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisActivitySubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater so the value passed to bind is
    // the layout's own root, not the parent. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.diagnosis_activity_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisActivitySubmitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step first stores the id, then searches; that order is what lets the code after the
      // block name the view that failed.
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

      id = R.id.content_edit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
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

      id = R.id.hint_text_1;
      // The four hint TextViews share a type, so only their ids tell them apart; a layout that
      // renames one fails here rather than binding the wrong view.
      TextView hintText1 = ViewBindings.findChildViewById(rootView, id);
      if (hintText1 == null) {
        break missingId;
      }

      id = R.id.hint_text_2;
      TextView hintText2 = ViewBindings.findChildViewById(rootView, id);
      if (hintText2 == null) {
        break missingId;
      }

      id = R.id.hint_text_3;
      TextView hintText3 = ViewBindings.findChildViewById(rootView, id);
      if (hintText3 == null) {
        break missingId;
      }

      id = R.id.hint_text_4;
      TextView hintText4 = ViewBindings.findChildViewById(rootView, id);
      if (hintText4 == null) {
        break missingId;
      }

      id = R.id.navi_title_txt;
      TextView naviTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (naviTitleTxt == null) {
        break missingId;
      }

      id = R.id.product_edit;
      EditText productEdit = ViewBindings.findChildViewById(rootView, id);
      if (productEdit == null) {
        break missingId;
      }

      id = R.id.product_edit_clean;
      ImageView productEditClean = ViewBindings.findChildViewById(rootView, id);
      if (productEditClean == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar in the layout
      // would not match this type.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_edit;
      TextView typeEdit = ViewBindings.findChildViewById(rootView, id);
      if (typeEdit == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the LinearLayout cast still throws if the
      // layout's root is another ViewGroup.
      return new DiagnosisActivitySubmitBinding((LinearLayout) rootView, checkBox, checkBoxLayout,
          checkBoxTxt, contentEdit, emailEdit, emailEditClean, hintText1, hintText2, hintText3,
          hintText4, naviTitleTxt, productEdit, productEditClean, submitButton, toolbar, typeEdit);
    }
    // Example: if only hint_text_3 is missing, the lookups through hint_text_2 succeed and id
    // holds R.id.hint_text_3 when the block is left. The NullPointerException message names that
    // id, and the views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
