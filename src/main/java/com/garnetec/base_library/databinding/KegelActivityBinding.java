/*
 * Binds the kegel_activity layout to thirteen typed child references under a root LinearLayout.
 * They include a KegelView, several image and text views, and three nested LinearLayouts. inflate
 * creates the tree and passes its root to bind, which looks up each id in turn and calls the
 * private constructor only when all are present. The first absent id ends the lookups and is
 * reported through a NullPointerException. Every field is final and set once, so a binding never
 * changes which views it points to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;
import com.garnetec.base_library.kegel.view.KegelView;

public final class KegelActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout hintTextLayout;

  /**
   * Typed TextView, unlike the ImageView fields around it; bind assigns the lookup to this type,
   * so the layout's kegel_help_btn must be a TextView or a subclass.
   */
  @NonNull
  public final TextView kegelHelpBtn;

  @NonNull
  public final ImageView kegelMaxBtn;

  @NonNull
  public final TextView kegelNum;

  @NonNull
  public final ImageView kegelPlayBtn;

  @NonNull
  public final ImageView kegelStar;

  @NonNull
  public final ImageView kegelStopBtn;

  @NonNull
  public final TextView kegelTime;

  /**
   * bind requires the kegel_view id to resolve to a KegelView or a subclass, or the assignment
   * there throws ClassCastException.
   */
  @NonNull
  public final KegelView kegelView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout textLayout;

  private KegelActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull LinearLayout hintTextLayout, @NonNull TextView kegelHelpBtn,
      @NonNull ImageView kegelMaxBtn, @NonNull TextView kegelNum, @NonNull ImageView kegelPlayBtn,
      @NonNull ImageView kegelStar, @NonNull ImageView kegelStopBtn, @NonNull TextView kegelTime,
      @NonNull KegelView kegelView, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusTextView, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.hintTextLayout = hintTextLayout;
    this.kegelHelpBtn = kegelHelpBtn;
    this.kegelMaxBtn = kegelMaxBtn;
    this.kegelNum = kegelNum;
    this.kegelPlayBtn = kegelPlayBtn;
    this.kegelStar = kegelStar;
    this.kegelStopBtn = kegelStopBtn;
    this.kegelTime = kegelTime;
    this.kegelView = kegelView;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.textLayout = textLayout;
  }

  /**
   * Returns the root as a LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and addView below does it only on request. A
    // request to attach with a null parent therefore fails with a NullPointerException.
    View root = inflater.inflate(R.layout.kegel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first gap ends them. If kegel_view and
      // text_layout are both missing, only kegel_view is named, because its check comes earlier.
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.hint_text_layout;
      LinearLayout hintTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintTextLayout == null) {
        break missingId;
      }

      id = R.id.kegel_help_btn;
      // Assigning the generic lookup result to TextView adds a type check. A view with this id but
      // an unrelated class throws ClassCastException rather than breaking out.
      TextView kegelHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (kegelHelpBtn == null) {
        break missingId;
      }

      id = R.id.kegel_max_btn;
      ImageView kegelMaxBtn = ViewBindings.findChildViewById(rootView, id);
      if (kegelMaxBtn == null) {
        break missingId;
      }

      id = R.id.kegel_num;
      TextView kegelNum = ViewBindings.findChildViewById(rootView, id);
      if (kegelNum == null) {
        break missingId;
      }

      id = R.id.kegel_play_btn;
      ImageView kegelPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (kegelPlayBtn == null) {
        break missingId;
      }

      id = R.id.kegel_star;
      ImageView kegelStar = ViewBindings.findChildViewById(rootView, id);
      if (kegelStar == null) {
        break missingId;
      }

      id = R.id.kegel_stop_btn;
      ImageView kegelStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (kegelStopBtn == null) {
        break missingId;
      }

      id = R.id.kegel_time;
      TextView kegelTime = ViewBindings.findChildViewById(rootView, id);
      if (kegelTime == null) {
        break missingId;
      }

      id = R.id.kegel_view;
      KegelView kegelView = ViewBindings.findChildViewById(rootView, id);
      if (kegelView == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; casting the root makes a LinearLayout
      // root a precondition too.
      return new KegelActivityBinding((LinearLayout) rootView, deviceName, hintTextLayout,
          kegelHelpBtn, kegelMaxBtn, kegelNum, kegelPlayBtn, kegelStar, kegelStopBtn, kegelTime,
          kegelView, statusLayout, statusTextView, textLayout);
    }
    // id holds the value assigned just before the failed lookup, and getResourceName turns it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
