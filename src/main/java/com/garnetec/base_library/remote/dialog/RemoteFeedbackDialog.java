/*
 * Shows a grid of nine emoji buttons and a close button; picking an emoji builds a label, sends it
 * to the room, shows it in a popup and closes the dialog. The constructor chooses at most one
 * transport from the global mode flags, and the click listener checks which one is non-null to
 * decide how to send. In remote mode the label is sent with an "isEmoji:" prefix and also posted
 * on EventBus; in login remote mode it goes through the socket manager without the prefix or the
 * bus post.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.databinding.RemoteDialogFeedbackBinding;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.popview.FeedbackEmojiPopup;

import org.greenrobot.eventbus.EventBus;

public class RemoteFeedbackDialog extends BaseDialog {

    /**
     * Kept so the click handler can resolve string resources and build the popup after
     * construction.
     */
    private final Context context;
    private RemoteDialogFeedbackBinding binding;
    /**
     * At most one of remoteManager and socketManager is set, and the click listener uses whichever
     * is non-null as the transport; both stay null when neither mode flag is on.
     */
    private RemoteManager remoteManager;
    private LongDistanceSocketManager socketManager;

    /**
     * isRemoteMode is tested first, so if both flags are true only RemoteManager is used and
     * socketManager stays null.
     */
    public RemoteFeedbackDialog(Context context) {
        super(context);
        this.context = context;
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            socketManager = LongDistanceSocketManager.getInstance();
        }
    }

    @Override
    public View getBindRootView() {
        // binding is assigned here and read by onCreateView and the click listener, so this must
        // run before either.
        binding = RemoteDialogFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // The base setup runs before the listeners are attached to the views that binding holds.
        super.onCreateView();

        // All nine emoji buttons and the close button share one listener, which branches on the
        // clicked view's id.
        binding.emoji1.setOnClickListener(clickListener);
        binding.emoji2.setOnClickListener(clickListener);
        binding.emoji3.setOnClickListener(clickListener);
        binding.emoji4.setOnClickListener(clickListener);
        binding.emoji5.setOnClickListener(clickListener);
        binding.emoji6.setOnClickListener(clickListener);
        binding.emoji7.setOnClickListener(clickListener);
        binding.emoji8.setOnClickListener(clickListener);
        binding.emoji9.setOnClickListener(clickListener);
        binding.closeBtn.setOnClickListener(clickListener);
    }

    /**
     * Each emoji branch follows the same steps with its own string resource and button: build the
     * label, send it over the chosen transport, show it in a popup, then dismiss. An id that
     * matches no branch does nothing and leaves the dialog open.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Closing only dismisses; nothing is sent and no popup is shown.
            if (id == R.id.close_btn) {
                dismiss();
            } else if (id == R.id.emoji_1) {
                // Stays empty when neither manager is set, so in that case the popup is still
                // shown, but with an empty label, and nothing is sent.
                String emojiStr = "";
                // remoteManager is tested first, matching the order of the mode checks in the
                // constructor.
                if (remoteManager != null) {
                    // The label is the resource text, a hyphen, then the button's own text; if the
                    // resource reads A and the button shows B, emojiStr is "A-B".
                    emojiStr = context.getString(R.string.hsf) + "-" + binding.emoji1.getText();
                    // The room message carries the prefix, for example "isEmoji:A-B", and false as
                    // the second argument, whereas RemoteMusicDialog passes true when it forwards
                    // stop data.
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    // The unprefixed label is also posted as a plain String event for any local
                    // subscriber, but only in remote mode.
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.hsf) + "-" + binding.emoji1.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }

                // The popup is built from this dialog's context and shown without a shadow
                // background; isDestroyOnDismiss(false) keeps the popup from being destroyed when
                // it is dismissed.
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                // The dialog is dismissed only after the popup has been shown, so the popup does
                // not depend on this dialog staying open.
                dismiss();
            } else if (id == R.id.emoji_2) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.any) + "-" + binding.emoji2.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.any) + "-" + binding.emoji2.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_3) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.qyd) + "-" + binding.emoji3.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.qyd) + "-" + binding.emoji3.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_4) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.kyd) + "-" + binding.emoji4.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.kyd) + "-" + binding.emoji4.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_5) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.ggh) + "-" + binding.emoji5.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.ggh) + "-" + binding.emoji5.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_6) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.tql) + "-" + binding.emoji6.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.tql) + "-" + binding.emoji6.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_7) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.sbl) + "-" + binding.emoji7.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.sbl) + "-" + binding.emoji7.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_8) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.tyx) + "-" + binding.emoji8.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.tyx) + "-" + binding.emoji8.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context,emojiStr)).show();
                dismiss();
            } else if (id == R.id.emoji_9) {
                String emojiStr = "";
                if (remoteManager != null) {
                    emojiStr = context.getString(R.string.tsl) + "-" + binding.emoji9.getText();
                    remoteManager.sendDataToRoom("isEmoji:" + emojiStr, false);
                    EventBus.getDefault().post(emojiStr);
                } else if (socketManager != null) {
                    emojiStr = context.getString(R.string.tsl) + "-" + binding.emoji9.getText();
                    socketManager.sendEmojiDataToRoom(emojiStr);
                }
                new XPopup.Builder(context).hasShadowBg(false).isDestroyOnDismiss(false)
                        .asCustom(new FeedbackEmojiPopup(context, emojiStr)).show();
                dismiss();
            }
        }
    };


}
