/*
 * Runs the screen for a shared remote-control room, where the app relays room traffic between a
 * socket connection, a WebRTC video call and a Bluetooth device. onCreateView checks that a
 * nine-character room id exists, shows it and wires the buttons. Socket, Bluetooth, WebRTC and GIF
 * events reach the screen through EventBus subscriber methods that run on the main thread.
 * Incoming control strings are turned into bytes and written to the device, chat lines collect in
 * msgBeans for the message dialog, and call-signaling events are forwarded to the WebRTCManager
 * singleton. onResume reopens a dropped connection and sets isLoadRecoverRoom, which the Connected
 * socket event then consumes to restore the room.
 */
package com.torverix.sva.activity.remote;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lxj.xpopup.XPopup;
import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.RemoteToolsView;
import com.torverix.sva.activity.auto.modes.base.BaseAutoModeLayout;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.base.TipsDialog;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.activity.connect.ble.busmsg.BleStateEventsBus;
import com.torverix.sva.activity.remote.bean.MsgBean;
import com.torverix.sva.activity.remote.dialog.RemoteFeedbackDialog;
import com.torverix.sva.activity.remote.dialog.RemoteMsgListDialog;
import com.torverix.sva.activity.remote.dialog.RemoteSharpDialog;
import com.torverix.sva.activity.remote.dialog.VideoInviteDialog;
import com.torverix.sva.activity.remote.manager.RemoteManager;
import com.torverix.sva.activity.remote.manager.SocketEventBus;
import com.torverix.sva.activity.remote.popview.CustomBubbleAttachPopup;
import com.torverix.sva.activity.remote.video.VideoActivity;
import com.torverix.sva.activity.remote.video.WebRTCManager;
import com.torverix.sva.activity.remote.video.WebRtcEventBus;
import com.torverix.sva.databinding.ActivityRemoteBinding;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class RemoteActivity extends BaseBackActivity {

    private ActivityRemoteBinding binding;
    /**
     * The most recent emoji overlay; each showEmojiHud call replaces it, so emojiRunnable can only
     * dismiss the latest one.
     */
    private KProgressHUD emojiHud;
    private RemoteManager remoteManager;
    private MediaPlayer mMediaPlayer;
    public FrameLayout remoteLayout;
    /**
     * Set in onResume when a dropped connection is reopened, and cleared by the first
     * SocketEvent_Connected after that, which restores the room once per reconnect.
     */
    private boolean isLoadRecoverRoom = false;
    /**
     * Chat history shared with RemoteMsgListDialog: the dialog gets this same list when it is
     * built and later only refreshes its adapter, so messages received while it is closed appear
     * when it is next opened.
     */
    private final ArrayList<MsgBean> msgBeans = new ArrayList<>();
    private RemoteMsgListDialog sendMsgDialog;
    private RemoteSharpDialog sharpRoomDialog;
    /**
     * Bound to the main looper so the delayed dismissal touches the HUD on the UI thread.
     */
    private final Handler emojiHandler = new Handler(Looper.getMainLooper());
    private final Runnable emojiRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != emojiHud && emojiHud.isShowing()) {
                emojiHud.dismiss();
            }
        }
    };

    /**
     * Registered in onCreateView and unregistered in onDestroy; it pauses the looping player when
     * the app returns to the foreground and resumes it when the app goes to the background.
     */
    private final Utils.OnAppStatusChangedListener statusChangedListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onBackground(Activity activity) {
            // Loop a silent track while in background to keep the process alive
            if (null == mMediaPlayer) {
                AudioAttributes attrs = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                mMediaPlayer = MediaPlayer.create(RemoteActivity.this, R.raw.empty);
                mMediaPlayer.setAudioAttributes(attrs);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            } else {
                mMediaPlayer.start();
            }
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.send_msg_btn) {
                // The dialog is built once with msgBeans; later opens refresh its adapter instead
                // of building a new dialog.
                if (sendMsgDialog == null) {
                    sendMsgDialog = new RemoteMsgListDialog(RemoteActivity.this, msgBeans);
                } else {
                    sendMsgDialog.refreshListAdapter();
                }
                // Opening the list counts as reading the messages, so the unread badge set by the
                // chat receive path is hidden.
                binding.badgeView.setVisibility(View.INVISIBLE);
                sendMsgDialog.show();
            } else if (id == R.id.share_img) {
                // Sharing is only offered for a nine-character id, the same check onCreateView
                // applies before it shows the room.
                if (remoteManager.getRoomId() == null || remoteManager.getRoomId().length() != 9) {
                    return;
                }
                String roomId = remoteManager.getRoomId();
                // Groups the id in threes for display: for "123456789", inserting at 3 gives "123
                // 456789", and inserting at 7 then gives "123 456 789". The second offset counts
                // the space added by the first insert.
                StringBuilder stringBuilder = new StringBuilder(roomId);
                stringBuilder.insert(3, " ");
                stringBuilder.insert(7, " ");
                // The share dialog is cached, so the grouped id passed to it the first time is
                // reused later.
                if (sharpRoomDialog == null) {
                    sharpRoomDialog = new RemoteSharpDialog(RemoteActivity.this, stringBuilder.toString(), remoteManager.getRoomId());
                }
                sharpRoomDialog.show();
            } else if (id == R.id.room_id_txt) {
                if (remoteManager.getRoomId() == null || remoteManager.getRoomId().length() != 9) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The raw id without spaces is copied, not the grouped text shown on screen.
                ClipData clip = ClipData.newPlainText("Label", remoteManager.getRoomId());
                cmb.setPrimaryClip(clip);
                Toast.makeText(RemoteActivity.this, getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
            } else if (id == R.id.send_feed_btn) {
                new RemoteFeedbackDialog(RemoteActivity.this).show();
            }
        }
    };

    @Override
    public boolean customBackClick() {
        // Asks for confirmation only while a connection is open. Otherwise the screen closes at
        // once.
        if (null != remoteManager && remoteManager.isOpenConnect()) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asConfirm(getString(R.string.ts),
                            getString(R.string.sftcfj),
                            getString(R.string.qx),
                            getString(R.string.qr),
                            () -> {
                                WebRTCManager webRTCManager = WebRTCManager.getInstance();
                                // An active video call is hung up before the room connection is
                                // closed.
                                if (webRTCManager.isCurrVideoing()) {
                                    webRTCManager.handleUpWebrtc();
                                }
                                remoteManager.closeConnect();
                                finish();
                            }, null, false
                    ).show();
        } else {
            finish();
        }
        return false;
    }

    @Override
    public View getBindRootView() {
        // binding is assigned only here, so every method that reads binding depends on this having
        // run first.
        binding = ActivityRemoteBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public String getViewTitleStr() {
        return getString(R.string.ycms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(String msg) {
        if (msg.startsWith("")) {
            showEmojiHud(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventsBus msgBus) {
        switch (msgBus.getMsgBus()) {
            case BleEvent_Connected:
                if (bleManager.currProductBean != null) {
                    RemoteManager.getInstance().sendConnectNameToRoom(bleManager.currProductBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                RemoteManager.getInstance().sendDisconnectNameToRoom();
                break;
            default:
                break;
        }
    }

    public void showEmojiHud(String msg) {
        // Builds a fresh overlay view on every call. The message is split on "-", and only exactly
        // two parts fill the texts, the second as the emoji and the first as the caption. Any
        // other count leaves the layout's default texts.
        LayoutInflater inflater = LayoutInflater.from(RemoteActivity.this);
        View layout = inflater.inflate(R.layout.view_emoji_hud, null);
        TextView emojiTxt = layout.findViewById(R.id.emoji_text);
        TextView contentTxt = layout.findViewById(R.id.content_text);
        msg = msg.replace("", "");
        String[] strings = msg.split("-");
        if (strings.length == 2) {
            emojiTxt.setText(strings[1]);
            contentTxt.setText(strings[0]);
        }
        emojiHud = KProgressHUD.create(RemoteActivity.this)
                .setCustomView(layout)
                .setCornerRadius(10)
                .setBackgroundColor(Color.argb(100, 0, 0, 0))
                .show();
        // The overlay closes itself 1200 ms after it is shown.
        emojiHandler.postDelayed(emojiRunnable, 1200);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreateView.
        if (null != statusChangedListener) {
            AppUtils.unregisterAppStatusChangedListener(statusChangedListener);
        }
        // Stops the device data stream before the screen goes away.
        bleManager.sendStopScaleData();
        if (bleManager.currProductBean != null) {
            PlayBean.ProductMode mode = bleManager.currProductBean.getCurrentProductMode();
            // Only for TL278B, two further writes are scheduled on the main looper, 120 ms and 240
            // ms after teardown starts, so they run after this method returns.
            if (mode == PlayBean.ProductMode.TL278B) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    bleManager.sendDataToBle(new byte[]{});
                }, 120);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    bleManager.sendDataToBle(new byte[]{});
                }, 240);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        remoteManager = RemoteManager.getInstance();

        RemoteToolsView remoteToolsView = new RemoteToolsView(this);
        binding.modeLayout.addView(remoteToolsView);

        // The stored product value is used as an index into ProductMode.values(), so it must lie
        // between 0 and the number of modes minus one, or this line throws.
        PlayBean.ProductMode mode = PlayBean.ProductMode.values()[remoteManager.getProduct()];
        BaseAutoModeLayout gifModeView = new BaseAutoModeLayout(this, mode);
        binding.modeLayout.addView(gifModeView);

        // SUCK, S70B and ALEX_NEO hide the vibrate control; every other mode keeps the default.
        switch (mode) {
            case SUCK:
            case S70B:
            case ALEX_NEO:
                remoteToolsView.setIsShowVibrate(false);
                break;
        }

        // A missing id or one not exactly nine characters long means the room is gone. The screen
        // shows a toast and finishes before any listener is wired.
        if (remoteManager.getRoomId() == null || remoteManager.getRoomId().length() != 9) {
            Toast.makeText(RemoteActivity.this, getString(R.string.fjyjs), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String roomIdStr = remoteManager.getRoomId();
        StringBuilder stringBuilder = new StringBuilder(roomIdStr);
        stringBuilder.insert(3, " ");
        stringBuilder.insert(7, " ");
        binding.roomIdTxt.setText(getString(R.string.yqm) + ": " + stringBuilder);
        // The member count is shown in brackets, for example "(2)"; the socket join and leave
        // events update it.
        binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");

        // The caller can ask for the share dialog to open right away.
        boolean isShowSharp = getIntent().getBooleanExtra("isShowSharpDialog", false);
        if (isShowSharp) {
            if (sharpRoomDialog == null) {
                sharpRoomDialog = new RemoteSharpDialog(RemoteActivity.this, stringBuilder.toString(), remoteManager.getRoomId());
            }
            sharpRoomDialog.show();
        }

        // More than one member means the other party is already in the room.
        if (remoteManager.getRoomNum() > 1) {
            binding.stateTxt.setText(getString(R.string.dfjrfj));
        }

        remoteLayout = findViewById(R.id.remote_layout);
        // Tapping the small video view moves the call to VideoActivity. The view is emptied here
        // so that onResume reattaches the renderer when the user comes back.
        remoteLayout.setOnClickListener(v -> {
            remoteLayout.removeAllViews();
            remoteLayout.setVisibility(View.GONE);
            startActivity(new Intent(RemoteActivity.this, VideoActivity.class));
        });

        AppUtils.registerAppStatusChangedListener(statusChangedListener);
        binding.sendMsgBtn.setOnClickListener(clickListener);
        binding.shareImg.setOnClickListener(clickListener);
        binding.sendFeedBtn.setOnClickListener(clickListener);
        binding.roomIdTxt.setOnClickListener(clickListener);
        binding.remoteNum.setOnClickListener(view -> {
            new XPopup.Builder(RemoteActivity.this)
                    .isTouchThrough(false)
                    .isDestroyOnDismiss(true)
                    .atView(binding.remoteNum)
                    .isCenterHorizontal(false)
                    .hasShadowBg(false)
                    .asCustom(new CustomBubbleAttachPopup(this))
                    .show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only when the connection is closed but the room name and id are still known.
        // The flag tells the later Connected event to restore the room.
        if (null != remoteManager && !remoteManager.isOpenConnect() && remoteManager.getRoomName() != null && remoteManager.getRoomId() != null) {
            isLoadRecoverRoom = true;
            remoteManager.openConnect();
        }
        // Reattaches the remote video only when the container is empty and a call with a renderer
        // is active.
        if (binding.remoteLayout.getChildCount() == 0) {
            WebRTCManager webRTCManager = WebRTCManager.getInstance();
            if (webRTCManager.isCurrVideoing() && null != webRTCManager.getRemoteRenderer()) {
                ViewParent parent = webRTCManager.getRemoteRenderer().getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(webRTCManager.getRemoteRenderer());
                }
                binding.remoteLayout.setVisibility(View.VISIBLE);
                binding.remoteLayout.addView(webRTCManager.getRemoteRenderer());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(WebRtcEventBus msg) {
        // Event codes 100 and 102 each show their own toast and release the WebRTC manager. Other
        // codes are ignored.
        if (msg.getEvent() == 100) {
            Toast.makeText(RemoteActivity.this, getString(R.string.spthdk), Toast.LENGTH_SHORT).show();
            WebRTCManager.getInstance().release();
        } else if (msg.getEvent() == 102) {
            Toast.makeText(RemoteActivity.this, getString(R.string.spthsb), Toast.LENGTH_SHORT).show();
            WebRTCManager.getInstance().release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(ShowGifBean showGifBean) {
        // Each GIF mode loads or clears one of two views: suckGif for the suck modes and modeGif
        // for the vibrate modes. A hint line is added only when the event says data was sent.
        // GIF_MODE_ONLY_DATA always adds the hint. Disk caching is off, so each load reads the
        // asset again.
        switch (showGifBean.getModeEnum()) {
            case GIF_MODE_SUCK:
                Glide.with(RemoteActivity.this)
                        .asGif()
                        .load("file:///android_asset/gif/" + showGifBean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.suckGif);
                if (showGifBean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_HIDDEN_SUCK:
                binding.suckGif.setImageDrawable(null);
                if (showGifBean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_VIBRATE:
                Glide.with(RemoteActivity.this)
                        .asGif()
                        .load("file:///android_asset/gif/" + showGifBean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.modeGif);
                if (showGifBean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_HIDDEN_VIBRATE:
                binding.modeGif.setImageDrawable(null);
                if (showGifBean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_ONLY_DATA:
                binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus webRTCBus) throws JSONException {
        switch (webRTCBus.getEvent()) {
            case SocketEvent_ReceiveData:
                boolean isControl = webRTCBus.getJsonObject().getBoolean("isControl");
                String content = webRTCBus.getJsonObject().getString("content");
                if (isControl) {
                    // A control string is a "-" separated list of integers, each cast to a byte:
                    // "1-255-3" gives 1, -1, 3. A single part that does not parse drops the whole
                    // message, and nothing is sent.
                    String[] strings = content.split("-");
                    byte[] bytes = new byte[strings.length];
                    try {
                        for (int i = 0; i < strings.length; i++) {
                            bytes[i] = ((byte) Integer.valueOf(strings[i]).intValue());
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The application-wide flag can suppress the device write; the rest of the
                    // handling still runs.
                    if (!BaseApplication.isIgnoreRemoteData) {
                        bleManager.sendDataToBle(bytes);
                    }
                    // Only six-part commands are posted as RemoteData and logged in the hint view.
                    if (strings.length == 6) {
                        EventBus.getDefault().post(new RemoteData(bytes));
                        binding.remoteHint.addHintTextStr(getString(R.string.dfflygdz));
                    }
                    return;
                } else if (content.startsWith("")) {
                    showEmojiHud(content);
                    return;
                }
                // The unread badge is raised only while the message dialog is closed. The message
                // is stored in msgBeans and also posted so an open dialog can show it.
                if (sendMsgDialog == null || !sendMsgDialog.isShowing()) {
                    binding.badgeView.setVisibility(View.VISIBLE);
                }
                MsgBean acceptMsg = new MsgBean(MsgBean.MsgType.CHAT_RECEIVE, content);
                msgBeans.add(acceptMsg);
                EventBus.getDefault().post(acceptMsg);
                break;
            case SocketEvent_ReceiveJSONData:
                content = webRTCBus.getJsonObject().getString("content");
                // The content is parsed into an untyped map. The event name is also posted as a
                // String event on the default bus, so String subscribers, this activity's own
                // included, receive it.
                Map<String, Object> map = GsonUtils.fromJson(content, Map.class);
                String eventName = ((String) map.get("eventName"));
                EventBus.getDefault().post(eventName);
                if (eventName.contentEquals("__invite")) {
                    WebRTCManager webRTCManager = WebRTCManager.getInstance();
                    // An invite is ignored while a call is already in progress.
                    if (!webRTCManager.isCurrVideoing()) {
                        new VideoInviteDialog(RemoteActivity.this).show();
                    }
                } else if (eventName.contentEquals("__handle_up")) {
                    // Both a hang-up and a rejection from the other side release the WebRTC
                    // manager; only the toast differs.
                    WebRTCManager.getInstance().release();
                    Toast.makeText(RemoteActivity.this, getString(R.string.dfygd), Toast.LENGTH_SHORT).show();
                } else if (eventName.contentEquals("__reject")) {
                    WebRTCManager.getInstance().release();
                    Toast.makeText(RemoteActivity.this, getString(R.string.dfjjlsp), Toast.LENGTH_SHORT).show();
                } else if (eventName.contentEquals("__accept")) {
                    // The other side accepted the invite, so this side starts the call by creating
                    // the offer.
                    WebRTCManager.getInstance().createOffer();
                } else if (eventName.contentEquals("__offer")) {
                    // The received SDP is wrapped with its type and handed to the manager: OFFER
                    // here and ANSWER in the next branch.
                    SessionDescription description = new SessionDescription(SessionDescription.Type.OFFER, (String) map.get(""));
                    WebRTCManager.getInstance().receiveOfferSdp(description);
                } else if (eventName.contentEquals("__answer")) {
                    SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, (String) map.get(""));
                    WebRTCManager.getInstance().receiveAnswerSdp(description);
                } else if (eventName.contentEquals("")) {
                    String sdp = (String) map.get("");
                    // Gson reads untyped JSON numbers as Double, so the index is cast to Double
                    // and narrowed with intValue: 0.0 becomes 0.
                    int sdpMLineIndex = ((Double) map.get("sdpMLineIndex")).intValue();
                    String sdpMid = (String) map.get("");
                    IceCandidate candidate = new IceCandidate(sdp, sdpMLineIndex, sdpMid);
                    WebRTCManager.getInstance().addRemoteIceCandidate(candidate);
                }
                break;
            case SocketEvent_Connected:
                // Restores the room only after a reconnect started by onResume, then clears the
                // flag so later Connected events do nothing here.
                if (isLoadRecoverRoom) {
                    remoteManager.recoverRoom(remoteManager.getRoomId(), remoteManager.getRoomName(), remoteManager.getProduct());
                    isLoadRecoverRoom = false;
                    if (remoteManager.getRoomNum() > 1) {
                        binding.stateTxt.setText(getString(R.string.dfjrfj));
                    }
                }
                break;
            case SocketEvent_DisConnect:
                // The close prompt is shown only while the app is in the foreground. A disconnect
                // in the background leaves the screen as it is.
                if (AppUtils.isAppForeground()) {
                    showCloseAlertDialog(getString(R.string.ycljdk));
                }
                break;
            case SocketEvent_RoomNumJoin:
                binding.stateTxt.setText(getString(R.string.dfjrfj));
                // Once someone joins, the share prompt is no longer needed.
                if (sharpRoomDialog != null && sharpRoomDialog.isShowing()) {
                    sharpRoomDialog.dismiss();
                }
                binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");
                break;
            case SocketEvent_RoomNumLevel:
                binding.stateTxt.setText(getString(R.string.dflkfj));
                // A leave updates the status text, shows a tips dialog and refreshes the member
                // count.
                TipsDialog.createDialog(RemoteActivity.this, getString(R.string.yhytc));
                binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");
                break;
            case SocketEvent_ReceiveError:
                // Error codes 2 and 6 each show their own toast; any other code is ignored.
                if (webRTCBus.getErrorCode() == 2) {
                    Toast.makeText(RemoteActivity.this, getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                } else if (webRTCBus.getErrorCode() == 6) {
                    Toast.makeText(RemoteActivity.this, getString(R.string.nmyczqx), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showCloseAlertDialog(String content) {
        // Its confirm action closes the room connection and finishes the screen, the same ending
        // as the confirmed back press.
        new XPopup.Builder(RemoteActivity.this)
                .isDestroyOnDismiss(true)
                .hasBlurBg(true)
                .asConfirm(getString(R.string.ts),
                        content,
                        null
                        , getString(R.string.qr), () -> {
                            remoteManager.closeConnect();
                            finish();
                        }, null, true)
                .show();
    }
}
