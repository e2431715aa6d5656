/*
 * Maps the diagnosis_activity_submit layout, a feedback form with checkbox, text fields and clear
 * icons, to typed view fields. inflate builds the layout and passes its root to bind. bind looks
 * up all nineteen child views by id in field order and constructs the holder only if every one is
 * found, so the public fields are never null on a returned instance. The root must be a
 * LinearLayout, and a missing id raises a NullPointerException naming that resource.
 */
package com.garnetec.beyourlover.databinding;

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

import com.garnetec.base_library.login.views.LoginEditView;
import com.garnetec.beyourlover.R;

public final class DiagnosisActivitySubmitBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so the layout's root element
   * has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView checkBoxTxt;

  @NonNull
  public final EditText contentEdit;

  /**
   * Uses the library's LoginEditView type. A view of another type under email_edit makes the
   * assignment in bind throw ClassCastException, not the missing-view error.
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

  /**
   * Uses the same navi_title_txt id that NavigationToolBar looks up for its title, so a toolbar in
   * this layout and this field can reach the same TextView.
   */
  @NonNull
  public final TextView naviTitleTxt;

  @NonNull
  public final LoginEditView numberEdit;

  @NonNull
  public final ImageView numberEditClean;

  @NonNull
  public final EditText productEdit;

  @NonNull
  public final ImageView productEditClean;

  @NonNull
  public final TextView submitButton;

  /**
   * Declared as the base androidx Toolbar, so calling methods of a subclass such as
   * NavigationToolBar needs a cast.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A TextView, not an EditText like contentEdit and productEdit, so it exposes no editable text.
   */
  @NonNull
  public final TextView typeEdit;

  /**
   * Private, so the only way to get an instance is bind, which has already checked all nineteen
   * views for null.
   */
  private DiagnosisActivitySubmitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelText, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView checkBoxTxt,
      @NonNull EditText contentEdit, @NonNull LoginEditView emailEdit,
      @NonNull ImageView emailEditClean, @NonNull TextView hintText1, @NonNull TextView hintText2,
      @NonNull TextView hintText3, @NonNull TextView hintText4, @NonNull TextView naviTitleTxt,
      @NonNull LoginEditView numberEdit, @NonNull ImageView numberEditClean,
      @NonNull EditText productEdit, @NonNull ImageView productEditClean,
      @NonNull TextView submitButton, @NonNull Toolbar toolbar, @NonNull TextView typeEdit) {
    this.rootView = rootView;
    this.channelText = channelText;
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
    this.numberEdit = numberEdit;
    this.numberEditClean = numberEditClean;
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
    // Inflates with no parent, so the root's layout_ attributes are not applied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosisActivitySubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflated root is returned itself and is then added by
    // hand only when asked. attachToParent true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.diagnosis_activity_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisActivitySubmitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress. If hint_text_3 is absent, the break leaves id equal to
    // R.id.hint_text_3, and that is the name reported below.
    missingId: {
      id = R.id.channel_text;
      // Lookups stop at the first missing view, so the error only ever names one id even if
      // several are absent.
      TextView channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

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

      id = R.id.number_edit;
      LoginEditView numberEdit = ViewBindings.findChildViewById(rootView, id);
      if (numberEdit == null) {
        break missingId;
      }

      id = R.id.number_edit_clean;
      ImageView numberEditClean = ViewBindings.findChildViewById(rootView, id);
      if (numberEditClean == null) {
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_edit;
      TextView typeEdit = ViewBindings.findChildViewById(rootView, id);
      if (typeEdit == null) {
        break missingId;
      }

      // The LinearLayout cast runs after every lookup has passed, and a root of another type
      // throws ClassCastException here.
      return new DiagnosisActivitySubmitBinding((LinearLayout) rootView, channelText, checkBox,
          checkBoxLayout, checkBoxTxt, contentEdit, emailEdit, emailEditClean, hintText1, hintText2,
          hintText3, hintText4, naviTitleTxt, numberEdit, numberEditClean, productEdit,
          productEditClean, submitButton, toolbar, typeEdit);
    }
    // Reached only by a break from the block above. getResourceName converts the failing id into
    // its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
