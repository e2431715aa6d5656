/*
 * A remote-control session screen: it shows the room held by the RemoteManager singleton
 * (formatted invite code, member count, connected Bluetooth device) and relays the session's
 * traffic. Main-thread EventBus subscribers drive it: socket events feed control bytes to the
 * Bluetooth device through the inherited bleManager, fill a chat list, open emoji popups and route
 * WebRTC signalling. Other subscribers report Bluetooth state to the room and show GIF and
 * video-call state. onResume reopens a closed socket and sets isLoadRecoverRoom; the next
 * SocketEvent_Connected uses that flag to call recoverRoom once. Leaving through the back button
 * or the disconnect dialog stops the device, closes the socket and finishes.
 */
package com.garnetec.base_library.remote;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseAutoModeLayout;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.databinding.RemoteActivityBinding;
import com.garnetec.base_library.pop.PermissionHintPopup;
import com.garnetec.base_library.remote.bean.MsgBean;
import com.garnetec.base_library.remote.dialog.RemoteFeedbackDialog;
import com.garnetec.base_library.remote.dialog.RemoteMsgListDialog;
import com.garnetec.base_library.remote.dialog.RemoteSharpDialog;
import com.garnetec.base_library.remote.dialog.VideoInviteDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.remote.popview.CustomBubbleAttachPopup;
import com.garnetec.base_library.remote.popview.FeedbackEmojiPopup;
import com.garnetec.base_library.remote.video.VideoActivity;
import com.garnetec.base_library.remote.video.WebRTCManager;
import com.garnetec.base_library.remote.video.WebRtcEventBus;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class RemoteActivity extends BaseBackActivity {

    /**
     * Assigned only in getBindRootView; every other method reads views through it.
     */
    private RemoteActivityBinding binding;
    /**
     * Cached RemoteManager singleton, set at the start of onCreateView; onResume and
     * customBackClick check it for null.
     */
    private RemoteManager remoteManager;
    /**
     * Set in onResume just before openConnect and cleared after recoverRoom on
     * SocketEvent_Connected, so a reconnect triggers one room recovery.
     */
    private boolean isLoadRecoverRoom = false;


    /**
     * Chat history for this screen; the same list instance is handed to RemoteMsgListDialog, and
     * received messages are appended to it.
     */
    private final ArrayList<MsgBean> msgBeans = new ArrayList<>();
    /**
     * Built lazily on the first chat-button tap and reused afterwards; also read to decide whether
     * the unread badge is needed.
     */
    private RemoteMsgListDialog sendMsgDialog;

    /**
     * Share dialog, created once with the first formatted room id and then reused; closed
     * automatically when a peer joins.
     */
    private RemoteSharpDialog sharpRoomDialog;


    public RemoteActivityBinding getBinding() {
        return binding;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean bean) {
        // Bluetooth state is mirrored to the room: the connected device name is sent on connect,
        // and a disconnect notice is sent on disconnect. The label is only touched outside
        // isBeYourLoverMode.
        switch (bean.getMsgBus()) {
            case BleEvent_Connected:
                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                if (bleManager.currConnectBean != null) {
                    RemoteManager.getInstance().sendConnectNameToRoom(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect:
                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
                RemoteManager.getInstance().sendDisconnectNameToRoom();
                break;
        }
    }

    /**
     * Created lazily the first time the app goes to the background and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Registered only when onCreateView finds a valid room. Going to the background loops the
     * R.raw.empty resource through mMediaPlayer, and returning to the foreground pauses it.
     */
    private final Utils.OnAppStatusChangedListener statusChangedListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onBackground(Activity activity) {
            // The first background transition builds the player with music-stream attributes and
            // looping on. Later transitions just restart the same instance.
            if (mMediaPlayer == null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
                mMediaPlayer = MediaPlayer.create(RemoteActivity.this, R.raw.empty);
                mMediaPlayer.setAudioAttributes(audioAttributes);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            } else {
                mMediaPlayer.start();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the status listener and releases the player before the superclass teardown,
        // so no callback can start a released player.
        if (statusChangedListener != null) {
           AppUtils.unregisterAppStatusChangedListener(statusChangedListener);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean customBackClick() {
        // With an open socket, leaving needs confirmation. On confirm, the device gets the
        // stop-all bytes, any active video call is hung up, and the socket is closed before
        // finishing. Without a connection the screen simply finishes.
        if (remoteManager != null && remoteManager.isOpenConnect()) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new CusXPopupCallback())
                    .asConfirm(getString(R.string.lkfj), getString(R.string.sftcfj)
                            , getString(R.string.qx), getString(R.string.qr),
                            () -> {
                                //断开连接
                                bleManager.sendStopAllBytes();
                                WebRTCManager webRTCManager = WebRTCManager.getInstance();
                                if (webRTCManager.isCurrVideoing()) {
                                    WebRTCManager.getInstance().handleUpWebrtc();
                                }
                                remoteManager.closeConnect();
                                finish();
                            }, null, false).show();
        } else {
            finish();
        }
        return false;
    }

    @Override
    public View getBindRootView() {
        // Inflates the view binding and returns its root; the binding field is set here and
        // nowhere else.
        binding = RemoteActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.ycms);
    }

    @Override
    public void onCreateBefore() {
        //禁止截屏录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Shared handler for the chat, share, room-id and feedback views; it switches on the tapped
     * view's id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.send_msg_btn) {
                // The first tap builds the dialog over msgBeans, and later taps only refresh its
                // adapter. The unread badge is hidden either way before showing.
                if (sendMsgDialog == null) {
                    sendMsgDialog = new RemoteMsgListDialog(RemoteActivity.this, msgBeans);
                } else {
                    sendMsgDialog.refreshListAdapter();
                }
                binding.badgeView.setVisibility(View.INVISIBLE);
                sendMsgDialog.show();
            } else if (id == R.id.share_img) {
                // The id is only shown for a 9-character room id. Spaces go in at index 3 and then
                // 7, so "123456789" becomes "123 456" after the first insert and "123 456 789"
                // after the second, the second index counting the space already added.
                if (remoteManager.getRoomId() != null && remoteManager.getRoomId().length() == 9) {
                    String sharpMsg = remoteManager.getRoomId();
                    StringBuilder sb = new StringBuilder(sharpMsg);
                    sb.insert(3, " ");
                    sb.insert(7, " ");

                    if (sharpRoomDialog == null) {
                        sharpRoomDialog = new RemoteSharpDialog(RemoteActivity.this, sb.toString(), remoteManager.getRoomId());
                    }
                    sharpRoomDialog.show();
                }
            } else if (id == R.id.room_id_txt) {
                // Copies the raw room id without the display spaces and confirms with a toast; ids
                // of other lengths are ignored.
                if (remoteManager.getRoomId() != null && remoteManager.getRoomId().length() == 9) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", remoteManager.getRoomId());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(RemoteActivity.this, getString(R.string.yfzdjqb), Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.send_feed_btn) {
                new RemoteFeedbackDialog(RemoteActivity.this).show();
            }
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // getProduct() is used as an ordinal into one of two product enums, so it must lie between
        // 0 and values().length - 1, or the lookup throws ArrayIndexOutOfBoundsException.
        remoteManager = RemoteManager.getInstance();

        // In either of the two BaseApplication modes checked here, the ordinal maps to
        // BeYourLoverProductType; otherwise it maps to the other product enum. In both branches
        // the matching BaseAutoModeLayout is added, and the vibrate control is hidden for S70B,
        // SUCK and ALEX_NEO.
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
            BeYourLoverProductType beProductType = BeYourLoverProductType.values()[remoteManager.getProduct()];
            BaseAutoModeLayout baseModeLayout = new BaseAutoModeLayout(this, beProductType);
            binding.modeLayout.addView(baseModeLayout);
            //排除控件
            switch (beProductType) {
                case S70B:
                case SUCK:
                case ALEX_NEO:
                    binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                    break;
            }
        } else {
            SVAKOMProductType svakomProductType = SVAKOMProductType.values()[remoteManager.getProduct()];
            BaseAutoModeLayout baseModeLayout = new BaseAutoModeLayout(this, svakomProductType);
            binding.modeLayout.addView(baseModeLayout);
            //排除控件
            switch (svakomProductType) {
                case S70B:
                case SUCK:
                case ALEX_NEO:
                    binding.remoteToolsView.remoteToolsView.setShowVibrate(false);
                    break;
            }
        }

        // Everything below needs a 9-character room id. Any other id, or null, shows a toast and
        // finishes the screen without registering listeners.
        if (remoteManager.getRoomId() != null && remoteManager.getRoomId().length() == 9) {
            StringBuilder sb = new StringBuilder(remoteManager.getRoomId());
            sb.insert(3, " ");
            sb.insert(7, " ");
            binding.roomIdTxt.setText(getString(R.string.yqm) + ": " + sb);
            binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");

            // The share dialog opens at start only when the launching Intent carries
            // isShowSharpDialog=true.
            boolean showSharp = getIntent().getBooleanExtra("isShowSharpDialog", false);
            if (showSharp) {
                if (sharpRoomDialog == null) {
                    sharpRoomDialog = new RemoteSharpDialog(RemoteActivity.this, sb.toString(), remoteManager.getRoomId());
                }
                sharpRoomDialog.show();
            }

            // A count above 1 means someone besides this user is already in the room, so the
            // joined state is shown at once instead of waiting for a join event.
            if (remoteManager.getRoomNum() > 1) {
                binding.stateTxt.setText(getString(R.string.dfjrfj));
            }

            // Tapping the small video view takes the remote renderer out of this layout before
            // VideoActivity opens. onResume puts it back when the screen returns and the call is
            // still active.
            binding.remoteLayout.setOnClickListener(v -> {
                binding.remoteLayout.removeAllViews();
                binding.remoteLayout.setVisibility(View.GONE);
                startActivity(new Intent(RemoteActivity.this, VideoActivity.class));
            });

            AppUtils.registerAppStatusChangedListener(statusChangedListener);
            binding.sendMsgBtn.setOnClickListener(clickListener);
            binding.shareImg.setOnClickListener(clickListener);
            binding.sendFeedBtn.setOnClickListener(clickListener);
            binding.roomIdTxt.setOnClickListener(clickListener);

            // In isLiWuMaoMode the member count is made invisible, but its bubble popup listener
            // is still attached.
            if (BaseApplication.isLiWuMaoMode) {
                binding.remoteNum.setVisibility(View.INVISIBLE);
            }
            binding.remoteNum.setOnClickListener(v -> {
                new XPopup.Builder(RemoteActivity.this)
                        .isTouchThrough(false)
                        .isDestroyOnDismiss(true)
                        .atView(binding.remoteNum)
                        .isCenterHorizontal(false)
                        .hasShadowBg(false)
                        .asCustom(new CustomBubbleAttachPopup(RemoteActivity.this)).show();
            });

            // The device name shown here covers a device that was already connected before this
            // screen opened. Later connections are handled by the BLE event subscriber.
            if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
                if (bleManager.isBleConnected()) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.fjyjs), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The socket is reopened only when it is closed and both a room name and room id are
        // stored. The recovery flag makes the coming Connected event rejoin that room.
        if (remoteManager != null) {
            if (!remoteManager.isOpenConnect()) {
                if (remoteManager.getRoomName() != null && remoteManager.getRoomId() != null) {
                    isLoadRecoverRoom = true;
                    remoteManager.openConnect();
                }
            }
        }

        // The remote renderer is re-attached only when the layout is empty and a call is active.
        // An Android View can have only one parent, so it is first removed from its old parent;
        // otherwise addView would throw IllegalStateException.
        if (binding.remoteLayout.getChildCount() == 0) {
            WebRTCManager webRTCManager = WebRTCManager.getInstance();
            if (webRTCManager.isCurrVideoing()) {
                if (webRTCManager.getRemoteRenderer() != null) {
                    ViewGroup v = (ViewGroup) webRTCManager.getRemoteRenderer().getParent();
                    if (v != null) {
                        v.removeView(webRTCManager.getRemoteRenderer());
                    }
                    binding.remoteLayout.setVisibility(View.VISIBLE);
                    binding.remoteLayout.addView(webRTCManager.getRemoteRenderer());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(WebRtcEventBus bean) {
        // Event 100 shows a toast, releases WebRTC and clears the video view if it is shown. Event
        // 102 only shows a toast and releases; other codes are ignored.
        if (bean.getEvent() == 100) {
            Toast.makeText(this, getString(R.string.spthdk), Toast.LENGTH_SHORT).show();
            WebRTCManager.getInstance().release();
            if (binding.remoteLayout.getChildCount() > 0 && binding.remoteLayout.getVisibility() == View.VISIBLE) {
                binding.remoteLayout.removeAllViews();
                binding.remoteLayout.setVisibility(View.GONE);
            }
        } else if (bean.getEvent() == 102) {
            Toast.makeText(this, getString(R.string.spthsb), Toast.LENGTH_SHORT).show();
            WebRTCManager.getInstance().release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(ShowGifBean bean) {
        // Suck and vibrate GIFs go to separate image views, and the HIDDEN modes clear the
        // matching view. The hint appears only in remote mode with isSendData set, except
        // GIF_MODE_ONLY_DATA, which only checks remote mode.
        switch (bean.getModeEnum()) {
            case GIF_MODE_SUCK:
                // Loaded from the APK's assets folder through the android_asset file URI, with
                // Glide disk caching turned off.
                Glide.with(this).asGif()
                        .load("file:///android_asset/gif/" + bean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.suckGif);
                if (BaseApplication.isRemoteMode && bean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_HIDDEN_SUCK:
                binding.suckGif.setImageDrawable(null);
                if (BaseApplication.isRemoteMode && bean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_VIBRATE:
                Glide.with(this).asGif()
                        .load("file:///android_asset/gif/" + bean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.modeGif);
                if (BaseApplication.isRemoteMode && bean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_HIDDEN_VIBRATE:
                binding.modeGif.setImageDrawable(null);
                if (BaseApplication.isRemoteMode && bean.isSendData()) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
            case GIF_MODE_ONLY_DATA:
                if (BaseApplication.isRemoteMode) {
                    binding.remoteHint.addHintTextStr(getString(R.string.wfslygdz));
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus bus) throws JSONException {
        switch (bus.getEvent()) {
            case SocketEvent_Connected:
                // Without the recovery flag a Connected event does nothing here. With it, the room
                // is rejoined using the stored id, name and product, and the flag is cleared.
                if (isLoadRecoverRoom) {
                    remoteManager.recoverRoom(remoteManager.getRoomId(), remoteManager.getRoomName(), remoteManager.getProduct());
                    isLoadRecoverRoom = false;
                    if (remoteManager.getRoomNum() > 1) {
                        binding.stateTxt.setText(getString(R.string.dfjrfj));
                    }
                }
                break;
            case SocketEvent_RecoverSuccess:
                LoadingHubManager.HiddenLoadingHub();
                break;
            case SocketEvent_DisConnect:
                // The dialog is shown only while the app is in the foreground, so a disconnect in
                // the background leaves the screen as it is.
                if (AppUtils.isAppForeground()) {
                    showCloseAlertDialog(getString(R.string.ycljdk));
                }
                break;
            // Join and leave events both refresh the member count from remoteManager. A join also
            // closes the share dialog, since the invite has been used.
            case SocketEvent_RoomNumJoin:
                binding.stateTxt.setText(getString(R.string.dfjrfj));
                if (sharpRoomDialog != null && sharpRoomDialog.isShowing()) {
                    sharpRoomDialog.dismiss();
                }
                binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");
                break;
            case SocketEvent_RoomNumLevel:
                binding.stateTxt.setText(getString(R.string.dflkfj));
                TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.yhytc));
                binding.remoteNum.setText("(" + remoteManager.getRoomNum() + ")");
                break;
            case SocketEvent_ReceiveData:
                // The payload needs an isControl boolean and a content string; getBoolean and
                // getString throw JSONException if either is missing, and the handler lets it
                // propagate.
                boolean isControl = bus.getJsonObject().getBoolean("isControl");
                String content = bus.getJsonObject().getString("content");
                if (isControl) {
                    // Control content is dash-separated decimals, each masked to one byte:
                    // "300-12-7" gives 44, 12 and 7 (300 & 0xff = 44). One part that is not an
                    // integer breaks out of the switch, so the whole packet is dropped.
                    String[] ct = content.split("-");
                    byte[] byteArray = new byte[ct.length];
                    try {
                        for (int i = 0; i < ct.length; i++) {
                            byteArray[i] = (byte) (Integer.valueOf(ct[i]) & 0xff);
                        }
                    } catch (NumberFormatException e) {
                        break;
                    }

                    // isIgnoreRemoteData blocks only the Bluetooth write. The RemoteData post and
                    // the hint below still happen.
                    if (!BaseApplication.isIgnoreRemoteData) {
                        bleManager.sendDataToBle(byteArray);
                    }

                    // Only 6- and 7-byte packets reach the UI as RemoteData plus a hint; other
                    // lengths are still written to the device.
                    if (byteArray.length == 6) {
                        EventBus.getDefault().post(new RemoteData(byteArray));
                        binding.remoteHint.addHintTextStr(getString(R.string.dfflygdz));
                    } else if (byteArray.length == 7) {
                        // 7-byte packets ending in 0xAA are not shown as remote actions
                        if ((byteArray[6] & 0xff) != 0xAA) {
                            EventBus.getDefault().post(new RemoteData(byteArray));
                            binding.remoteHint.addHintTextStr(getString(R.string.dfflygdz));
                        }
                    }
                } else {
                    //文本消息
                    if (content.startsWith("isEmoji:")) {
                        new XPopup.Builder(this)
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(false).asCustom(new FeedbackEmojiPopup(this, content)).show();
                    } else {
                        // The unread badge is shown only when the chat dialog is not on screen.
                        // The message is appended to the shared list and also posted on the
                        // default EventBus.
                        if (sendMsgDialog == null || !sendMsgDialog.isShowing()) {
                            binding.badgeView.setVisibility(View.VISIBLE);
                        }
                        MsgBean msgBean = new MsgBean(MsgBean.MsgType.CHAT_RECEIVE, content);
                        msgBeans.add(msgBean);
                        EventBus.getDefault().post(msgBean);
                    }
                }
                break;
            case SocketEvent_ReceiveJSONData:
                String jsonString = bus.getJsonObject().getString("content");
                // Gson decodes the content into a plain Map, so JSON numbers come back as Double,
                // which is why sdpMLineIndex is cast to Double before intValue().
                Map<String, Object> map = GsonUtils.fromJson(jsonString, Map.class);
                String eventName = (String) map.get("eventName");

                // The event name is broadcast as a String on the default EventBus before any
                // branching, so WebRTC signalling names are posted too.
                EventBus.getDefault().post(eventName);
                if (eventName.contentEquals("openRelaxMode")) {
                    binding.remoteHint.addHintTextStr(getString(R.string.dfflygdz));
                } else if (eventName.contentEquals("closeRelaxMode")) {
                    binding.remoteHint.addHintTextStr(getString(R.string.dfflygdz));
                } else {
                    //WebRTC的命令
                    if (eventName.contentEquals("__invite")) {
                        if (!WebRTCManager.getInstance().isCurrVideoing()) {
                            new VideoInviteDialog(this).show();
                        }
                    } else if (eventName.contentEquals("__handle_up")) {
                        // When the peer hangs up, the small video view is cleared if it is shown
                        // before WebRTC is released and a toast is shown.
                        WebRTCManager webRTCManager = WebRTCManager.getInstance();
                        if (binding.remoteLayout.getChildCount() > 0 && binding.remoteLayout.getVisibility() == View.VISIBLE) {
                            binding.remoteLayout.removeAllViews();
                            binding.remoteLayout.setVisibility(View.GONE);
                        }
                        webRTCManager.release();
                        Toast.makeText(this, getString(R.string.dfygd), Toast.LENGTH_SHORT).show();
                    } else if (eventName.contentEquals("__reject")) {
                        WebRTCManager.getInstance().release();
                        Toast.makeText(this, getString(R.string.dfjjlsp), Toast.LENGTH_SHORT).show();
                    } else if (eventName.contentEquals("__accept")) {
                        WebRTCManager.getInstance().createOffer();
                    } else if (eventName.contentEquals("__offer")) {
                        String sdp = (String) map.get("sdp");
                        WebRTCManager.getInstance().receiveOfferSdp(new SessionDescription(SessionDescription.Type.OFFER, sdp));
                    } else if (eventName.contentEquals("__answer")) {
                        String sdp = (String) map.get("sdp");
                        WebRTCManager.getInstance().receiveAnswerSdp(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
                    } else if (eventName.contentEquals("__ice")) {
                        WebRTCManager.getInstance().addRemoteIceCandidate(new IceCandidate((String) map.get("sdpMid"), ((Double) map.get("sdpMLineIndex")).intValue(), (String) map.get("sdp")));
                    }
                }
                break;
            case SocketEvent_ReceiveError:
                // Only error codes 2 and 6 have a toast; other codes pass silently.
                if (bus.getErrorCode() == 2) {
                    Toast.makeText(this, getString(R.string.cscw), Toast.LENGTH_SHORT).show();
                } else if (bus.getErrorCode() == 6) {
                    Toast.makeText(this, getString(R.string.nmyczqx), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Confirm-only dialog with no cancel button. Confirming stops the device, closes the socket
     * and finishes, without the video hang-up that customBackClick does.
     */
    private void showCloseAlertDialog(String dialogMsg) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .setPopupCallback(new CusXPopupCallback())
                .asConfirm(getString(R.string.ts), dialogMsg, null
                        , getString(R.string.qr), () -> {
                            bleManager.sendStopAllBytes();
                            remoteManager.closeConnect();
                            finish();
                        }, null, true).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission hint popup is dismissed only when SystemTools.isZh(this) is true, after
        // the superclass has handled the result.
        if (SystemTools.isZh(this)) {
            PermissionHintPopup.DissmissPermissionHintPopup();
        }
    }

}
