/*
 * Holds typed references to the fifteen views of the activity_connect layout under a
 * RelativeLayout root. These include the toolbar, the scan and remote buttons, the BLE state text
 * and a loading indicator. inflate builds the layout, optionally adds it to a parent and passes
 * the root to bind. bind looks up each ID in a fixed order and stops at the first one missing,
 * throwing a NullPointerException that names it. Once a binding exists, every public field refers
 * to a view that was found.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bleStateLayout;

  @NonNull
  public final TextView bleStateTxt;

  @NonNull
  public final RelativeLayout connectHelp;

  @NonNull
  public final TextView connectHint;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final ImageView connectLogoImageView;

  @NonNull
  public final TextView helpTitle;

  /**
   * Typed as a plain View, so any widget with the line_view ID satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView listBtn;

  /**
   * If the view under load_view is not this class, the assignment in bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AVLoadingIndicatorView loadView;

  @NonNull
  public final TextView remoteBtn;

  @NonNull
  public final TextView scanBtn;

  @NonNull
  public final ImageView setBtn;

  /**
   * This is the androidx appcompat Toolbar, so the layout must use that class under the toolbar ID
   * for the typed lookup to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView visitorTxt;

  /**
   * Private; only bind calls it, after checking all fifteen views, and the argument order in bind
   * must match this parameter order.
   */
  private ActivityConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bleStateLayout, @NonNull TextView bleStateTxt,
      @NonNull RelativeLayout connectHelp, @NonNull TextView connectHint,
      @NonNull LinearLayout connectLayout, @NonNull ImageView connectLogoImageView,
      @NonNull TextView helpTitle, @NonNull View lineView, @NonNull ImageView listBtn,
      @NonNull AVLoadingIndicatorView loadView, @NonNull TextView remoteBtn,
      @NonNull TextView scanBtn, @NonNull ImageView setBtn, @NonNull Toolbar toolbar,
      @NonNull TextView visitorTxt) {
    this.rootView = rootView;
    this.bleStateLayout = bleStateLayout;
    this.bleStateTxt = bleStateTxt;
    this.connectHelp = connectHelp;
    this.connectHint = connectHint;
    this.connectLayout = connectLayout;
    this.connectLogoImageView = connectLogoImageView;
    this.helpTitle = helpTitle;
    this.lineView = lineView;
    this.listBtn = listBtn;
    this.loadView = loadView;
    this.remoteBtn = remoteBtn;
    this.scanBtn = scanBtn;
    this.setBtn = setBtn;
    this.toolbar = toolbar;
    this.visitorTxt = visitorTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the root is added manually below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID of the first view
    // not found.
    missingId: {
      id = R.id.ble_state_layout;
      RelativeLayout bleStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (bleStateLayout == null) {
        break missingId;
      }

      id = R.id.ble_state_txt;
      TextView bleStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (bleStateTxt == null) {
        break missingId;
      }

      id = R.id.connect_help;
      RelativeLayout connectHelp = ViewBindings.findChildViewById(rootView, id);
      if (connectHelp == null) {
        break missingId;
      }

      id = R.id.connect_hint;
      TextView connectHint = ViewBindings.findChildViewById(rootView, id);
      if (connectHint == null) {
        break missingId;
      }

      id = R.id.connect_layout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.connect_logo_imageView;
      ImageView connectLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (connectLogoImageView == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.list_btn;
      ImageView listBtn = ViewBindings.findChildViewById(rootView, id);
      if (listBtn == null) {
        break missingId;
      }

      id = R.id.load_view;
      // findChildViewById casts without checking, so a wrong view class surfaces only at this
      // typed assignment.
      AVLoadingIndicatorView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.remote_btn;
      TextView remoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (remoteBtn == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      TextView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.set_btn;
      ImageView setBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visitor_txt;
      TextView visitorTxt = ViewBindings.findChildViewById(rootView, id);
      if (visitorTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new ActivityConnectBinding((RelativeLayout) rootView, bleStateLayout, bleStateTxt,
          connectHelp, connectHint, connectLayout, connectLogoImageView, helpTitle, lineView,
          listBtn, loadView, remoteBtn, scanBtn, setBtn, toolbar, visitorTxt);
    }
    // Turns the numeric ID into its full resource name so that the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
