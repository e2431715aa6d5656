/*
 * Wraps the inflated login_activity_email_verify layout, exposing two text views, an appcompat
 * Toolbar and a VerificationCodeView. inflate always passes the new layout to bind. bind looks up
 * custom_txt, email_text, toolbar and verification_code_input in that order, then either returns a
 * full binding or throws naming the first id it misses.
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
import com.tuo.customview.VerificationCodeView;

/**
 * Holds the views of the login_activity_email_verify layout. Every field is non-null once bind returns.
 */
public final class LoginActivityEmailVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customTxt;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * VerificationCodeView comes from the com.tuo.customview library; the view under
   * verification_code_input must be of that class, or the implicit cast on lookup in bind fails.
   */
  @NonNull
  public final VerificationCodeView verificationCodeInput;

  /**
   * Private; bind is the only caller and supplies four views it has already checked for null.
   */
  private LoginActivityEmailVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customTxt,
      @NonNull TextView emailText,
      @NonNull Toolbar toolbar,
      @NonNull VerificationCodeView verificationCodeInput) {
    this.rootView = rootView;
    this.customTxt = customTxt;
    this.emailText = emailText;
    this.toolbar = toolbar;
    this.verificationCodeInput = verificationCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate's result this layout's root, which bind casts to
    // LinearLayout; the parent only gives layout params.
    View root = inflater.inflate(R.layout.login_activity_email_verify, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityEmailVerifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.custom_txt;
      TextView customTxt = ViewBindings.findChildViewById(rootView, id);
      if (customTxt == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verification_code_input;
      VerificationCodeView verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeInput == null) {
        break missingId;
      }

      // customTxt and emailText share the TextView type, so their argument order is checked only
      // by position, not by the compiler.
      return new LoginActivityEmailVerifyBinding((LinearLayout) rootView, customTxt, emailText, toolbar, verificationCodeInput);
    }
    // If custom_txt and email_text are found but toolbar is not, id is R.id.toolbar here, and the
    // message names toolbar without trying verification_code_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
