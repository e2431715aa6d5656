/*
 * Binds one row of the setting_item_list layout, holding its icon, name, version, arrow and
 * new-marker views in final fields. inflate feeds bind, which resolves the five children by id and
 * throws naming the first one not found.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

public final class SettingItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final ImageView newImg;

  @NonNull
  public final TextView versionTxt;

  /**
   * Private constructor reached only from bind after every lookup returned a view.
   */
  private SettingItemListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImg,
      @NonNull ImageView iconImg, @NonNull TextView nameTxt, @NonNull ImageView newImg,
      @NonNull TextView versionTxt) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.iconImg = iconImg;
    this.nameTxt = nameTxt;
    this.newImg = newImg;
    this.versionTxt = versionTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with the optional parent used only for layout params; attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.setting_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup, so a null result breaks out with id pointing at
    // the missing child. If new_img is absent, the break leaves id as R.id.new_img.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.new_img;
      ImageView newImg = ViewBindings.findChildViewById(rootView, id);
      if (newImg == null) {
        break missingId;
      }

      id = R.id.version_txt;
      TextView versionTxt = ViewBindings.findChildViewById(rootView, id);
      if (versionTxt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type fails with
      // ClassCastException.
      return new SettingItemListBinding((RelativeLayout) rootView, arrowImg, iconImg, nameTxt,
          newImg, versionTxt);
    }
    // Only a break reaches this; the resource name of the last tried id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
