/*
 * Binds the setting_activity_setting layout to typed, final view fields so callers can reach its
 * login, email verification and help list views directly. Both inflate overloads funnel into bind,
 * which looks up eleven required children in a fixed order and throws on the first one missing.
 * The userLogo field is typed as the CircleImageView widget from the de.hdodenhof library, so the
 * layout must declare that view type for the lookup to yield it.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.views.ScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SettingActivitySettingBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final TextView dzyxTxt;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ScrollListView helpList;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final RelativeLayout roundLoginLayout;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final CircleImageView userLogo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView verifyBtn;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * Private, so the only way to obtain an instance is bind, which supplies every argument
   * non-null.
   */
  private SettingActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImg,
      @NonNull TextView dzyxTxt, @NonNull EditText emailEdit, @NonNull ScrollListView helpList,
      @NonNull TextView loginBtn, @NonNull RelativeLayout roundLoginLayout,
      @NonNull TextView userEmail, @NonNull CircleImageView userLogo, @NonNull TextView userName,
      @NonNull TextView verifyBtn, @NonNull LinearLayout verifyLayout) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.dzyxTxt = dzyxTxt;
    this.emailEdit = emailEdit;
    this.helpList = helpList;
    this.loginBtn = loginBtn;
    this.roundLoginLayout = roundLoginLayout;
    this.userEmail = userEmail;
    this.userLogo = userLogo;
    this.userName = userName;
    this.verifyBtn = verifyBtn;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so breaking out on a null result leaves
    // the missing view's id for the message below. If email_edit is missing, the break happens
    // with id equal to R.id.email_edit after arrow_img and dzyx_txt were found.
    missingId: {
      id = R.id.arrow_img;
      // Searches descendants of the root only and yields null, not an exception, when the id is
      // absent.
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.dzyx_txt;
      TextView dzyxTxt = ViewBindings.findChildViewById(rootView, id);
      if (dzyxTxt == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.help_list;
      ScrollListView helpList = ViewBindings.findChildViewById(rootView, id);
      if (helpList == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.round_login_layout;
      RelativeLayout roundLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLoginLayout == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_logo;
      CircleImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      TextView verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.verify_layout;
      LinearLayout verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type fails
      // here with ClassCastException.
      return new SettingActivitySettingBinding((LinearLayout) rootView, arrowImg, dzyxTxt,
          emailEdit, helpList, loginBtn, roundLoginLayout, userEmail, userLogo, userName, verifyBtn,
          verifyLayout);
    }
    // Converts the numeric id left by the failed step into its resource name so the
    // NullPointerException says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
