/*
 * Gives typed, ready-made references to the views of the remote_activity layout, so callers do not
 * repeat id lookups. Either inflate overload ends in bind, and a caller can also pass an already
 * inflated root to bind directly. bind looks up each required child by id in a fixed order and
 * wraps the remote_tools_view child in its own RemoteViewToolsBinding. It builds an instance only
 * when every lookup succeeds, and all fields are final and set once by the private constructor.
 */
package com.garnetec.base_library.databinding;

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

import com.garnetec.base_library.R;
import com.garnetec.base_library.views.HintRelativeLayout;

public final class RemoteActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which returns it typed
   * as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View badgeView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final TextView deviceName;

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

  /**
   * Unlike the other fields this holds a nested binding, not a view, so the included tools
   * layout's children are reached through that binding.
   */
  @NonNull
  public final RemoteViewToolsBinding remoteToolsView;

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

  /**
   * Private, so instances come only from bind, which passes a value for every field only after all
   * lookups succeeded.
   */
  private RemoteActivityBinding(@NonNull RelativeLayout rootView, @NonNull View badgeView,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout codeLayout,
      @NonNull TextView deviceName, @NonNull RelativeLayout gifImage, @NonNull ImageView modeGif,
      @NonNull LinearLayout modeLayout, @NonNull HintRelativeLayout remoteHint,
      @NonNull FrameLayout remoteLayout, @NonNull TextView remoteNum,
      @NonNull RemoteViewToolsBinding remoteToolsView, @NonNull TextView roomIdTxt,
      @NonNull TextView sendFeedBtn, @NonNull TextView sendMsgBtn, @NonNull ImageView shareImg,
      @NonNull TextView stateTxt, @NonNull ImageView suckGif) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bottomLayout = bottomLayout;
    this.codeLayout = codeLayout;
    this.deviceName = deviceName;
    this.gifImage = gifImage;
    this.modeGif = modeGif;
    this.modeLayout = modeLayout;
    this.remoteHint = remoteHint;
    this.remoteLayout = remoteLayout;
    this.remoteNum = remoteNum;
    this.remoteToolsView = remoteToolsView;
    this.roomIdTxt = roomIdTxt;
    this.sendFeedBtn = sendFeedBtn;
    this.sendMsgBtn = sendMsgBtn;
    this.shareImg = shareImg;
    this.stateTxt = stateTxt;
    this.suckGif = suckGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root, and
    // attaching is left to the explicit addView below. Passing attachToParent as true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.remote_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a null result breaks out with id naming
    // the missing view. For example, if code_layout is absent, badge_view and bottom_layout are
    // found first and the break leaves id equal to R.id.code_layout.
    missingId: {
      id = R.id.badge_view;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id.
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

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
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

      id = R.id.remote_tools_view;
      View remoteToolsView = ViewBindings.findChildViewById(rootView, id);
      if (remoteToolsView == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, which is what the remoteToolsView
      // field stores instead of the raw view.
      RemoteViewToolsBinding binding_remoteToolsView = RemoteViewToolsBinding.bind(remoteToolsView);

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

      // Reached only when all lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new RemoteActivityBinding((RelativeLayout) rootView, badgeView, bottomLayout, codeLayout, deviceName, gifImage, modeGif, modeLayout, remoteHint, remoteLayout, remoteNum, binding_remoteToolsView, roomIdTxt, sendFeedBtn, sendMsgBtn, shareImg, stateTxt, suckGif);
    }
    // Reached only through a break; getResourceName turns the id of the failed lookup into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
