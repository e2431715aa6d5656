/*
 * Wraps the remote screen's layout, a LinearLayout root whose fifteen views include nested
 * layouts, TextViews used as buttons, images and a HintRelativeLayout. Both inflate overloads read
 * R.layout.activity_remote and delegate to bind. bind looks up the fifteen ids in a fixed order
 * and returns a binding only if all are present, otherwise throwing with the name of the first
 * absent id. All views are held in final fields set once by the private constructor, so they stay
 * tied to the tree that bind was given.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;
import com.torverix.sva.views.HintRelativeLayout;

public final class ActivityRemoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View badgeView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final RelativeLayout gifImage;

  @NonNull
  public final ImageView modeGif;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final HintRelativeLayout remoteHint;

  @NonNull
  public final FrameLayout remoteLayout;

  @NonNull
  public final TextView remoteNum;

  @NonNull
  public final TextView roomIdTxt;

  @NonNull
  public final TextView sendFeedBtn;

  @NonNull
  public final TextView sendMsgBtn;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView stateTxt;

  @NonNull
  public final ImageView suckGif;

  private ActivityRemoteBinding(@NonNull LinearLayout rootView, @NonNull View badgeView,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout codeLayout,
      @NonNull RelativeLayout gifImage, @NonNull ImageView modeGif,
      @NonNull LinearLayout modeLayout, @NonNull HintRelativeLayout remoteHint,
      @NonNull FrameLayout remoteLayout, @NonNull TextView remoteNum, @NonNull TextView roomIdTxt,
      @NonNull TextView sendFeedBtn, @NonNull TextView sendMsgBtn, @NonNull ImageView shareImg,
      @NonNull TextView stateTxt, @NonNull ImageView suckGif) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bottomLayout = bottomLayout;
    this.codeLayout = codeLayout;
    this.gifImage = gifImage;
    this.modeGif = modeGif;
    this.modeLayout = modeLayout;
    this.remoteHint = remoteHint;
    this.remoteLayout = remoteLayout;
    this.remoteNum = remoteNum;
    this.roomIdTxt = roomIdTxt;
    this.sendFeedBtn = sendFeedBtn;
    this.sendMsgBtn = sendMsgBtn;
    this.shareImg = shareImg;
    this.stateTxt = stateTxt;
    this.suckGif = suckGif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the same LinearLayout that bind cast and stored. Callers pass it to
    // setContentView or add it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here gives the root proper layout params without attaching it. Attaching
    // happens next, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // There are fifteen lookups, and each sets id before searching the descendants of rootView. A
    // miss jumps past the return with id still naming the failed lookup, and none of the later ids
    // are searched.
    missingId: {
      id = R.id.badge_view;
      // badgeView is typed as a plain View, so any widget with this id is accepted.
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.code_layout;
      RelativeLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.gif_image;
      RelativeLayout gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.mode_gif;
      ImageView modeGif = ViewBindings.findChildViewById(rootView, id);
      if (modeGif == null) {
        break missingId;
      }

      id = R.id.mode_layout;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.remote_hint;
      // HintRelativeLayout is a custom type. If the view with id remote_hint is an ordinary
      // RelativeLayout, the inferred cast here throws ClassCastException instead of reporting the
      // view as missing.
      HintRelativeLayout remoteHint = ViewBindings.findChildViewById(rootView, id);
      if (remoteHint == null) {
        break missingId;
      }

      id = R.id.remote_layout;
      FrameLayout remoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteLayout == null) {
        break missingId;
      }

      id = R.id.remote_num;
      TextView remoteNum = ViewBindings.findChildViewById(rootView, id);
      if (remoteNum == null) {
        break missingId;
      }

      id = R.id.room_id_txt;
      TextView roomIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (roomIdTxt == null) {
        break missingId;
      }

      id = R.id.send_feed_btn;
      TextView sendFeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedBtn == null) {
        break missingId;
      }

      id = R.id.send_msg_btn;
      TextView sendMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgBtn == null) {
        break missingId;
      }

      id = R.id.share_img;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.state_txt;
      TextView stateTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTxt == null) {
        break missingId;
      }

      id = R.id.suck_gif;
      ImageView suckGif = ViewBindings.findChildViewById(rootView, id);
      if (suckGif == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws. Many arguments share a type, such as
      // the five TextViews and three ImageViews, so a reordering would compile but bind the wrong
      // views; the order must track the constructor.
      return new ActivityRemoteBinding((LinearLayout) rootView, badgeView, bottomLayout, codeLayout,
          gifImage, modeGif, modeLayout, remoteHint, remoteLayout, remoteNum, roomIdTxt, sendFeedBtn,
          sendMsgBtn, shareImg, stateTxt, suckGif);
    }
    // For example, if every view down to send_msg_btn is found but share_img is absent, the break
    // leaves id equal to R.id.share_img. The message then names a resource of the form
    // package:id/share_img, and state_txt and suck_gif are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
