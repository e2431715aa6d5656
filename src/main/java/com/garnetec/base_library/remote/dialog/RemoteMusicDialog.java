/*
 * Shows the local music list and ties its open and close to the remote session. On show and on
 * dismiss it sends stop data, and in login remote mode, when the session type is 1, it tells the
 * room that music was opened or closed. Room control events can close it from the remote side.
 * While music plays, BaseApplication.isIgnoreRemoteData is set so that incoming remote data is
 * ignored; dismissing the dialog clears it again.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.RemoteDialogMusicBinding;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.music.MusicListAdapter;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicDialog extends BaseDialog {


    private RemoteDialogMusicBinding binding;
    private MusicListAdapter adapter;
    private MusicManager musicManager;
    /**
     * A static flag shared across the app: true from show until dismiss.
     */
    public static boolean isShowMusicDialog = false;
    private BleManager bleManager;
    private RemoteManager remoteManager;
    private LongDistanceSocketManager socketManager;
    /**
     * True when the remote side opened this view; then showing it does not send MUSIC_OPEN back to
     * the room.
     */
    private boolean isRemoteOpenView = false;

    public RemoteMusicDialog(Context context) {
        super(context);
    }

    public RemoteMusicDialog(Context context, boolean isRemoteOpenView) {
        super(context);
        this.isRemoteOpenView = isRemoteOpenView;
    }

    @Override
    public void onDialogShow() {
        // sendStopData and the socketManager check rely on the fields that onCreateView assigns,
        // so this must run after it.
        isShowMusicDialog = true;
        sendStopData();
        if (!isRemoteOpenView && BaseApplication.isLoginRemoteMode) {
            // Only a session whose getType() is 1 announces the open; other types send nothing.
            if (socketManager != null && socketManager.getLongDistanceBean().getType() == 1) {
                LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_DATA", "MUSIC_OPEN");
                socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean event) {
        if (event.getEvent() == LongDistanceEvent.LongDistance_Room_Control) {
            // Only the "MUSIC_CLOSE" control closes the dialog; other control text is ignored.
            if (event.getContent().contentEquals("MUSIC_CLOSE")) {
                dismiss();
            }
        } else if (event.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) {
            // When room permission is closed, the dialog is dismissed whatever its state.
            dismiss();
        }
    }

    @Override
    public void onDialogDismiss() {
        isShowMusicDialog = false;
        // Music playback is released before stop data is sent and the ignore flag is reset.
        musicManager.release();
        sendStopData();
        // Cleared here because the MusicStateChange handler may have left it true while music was
        // playing.
        BaseApplication.isIgnoreRemoteData = false;
        if (BaseApplication.isLoginRemoteMode) {
            // MUSIC_CLOSE is sent whether or not the remote side opened the view, unlike
            // MUSIC_OPEN.
            if (socketManager != null && socketManager.getLongDistanceBean().getType() == 1) {
                LongDistanceSendBean sendBean = LongDistanceSendBean.getInstance("CONTROL_DATA", "MUSIC_CLOSE");
                socketManager.sendStringDataToRoom(GsonUtils.toJson(sendBean));
            }
        }
    }


    @Override
    public View getBindRootView() {
        binding = RemoteDialogMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus event) {
        if (event.getMusicEvent() == MusicEventBus.MusicEvent.MusicPlayChange) {
            adapter.notifyDataSetChanged();
        } else if (event.getMusicEvent() == MusicEventBus.MusicEvent.MusicStateChange) {
            // Remote data is ignored while music plays and handled again when it stops.
            BaseApplication.isIgnoreRemoteData = event.isPlay();
        }
    }


    @Override
    public void onCreateView() {
        musicManager = MusicManager.getInstance();
        // The music list is loaded before the adapter is created and attached.
        musicManager.initMusicList(context);
        bleManager = BleManager.getInstance();
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            socketManager = LongDistanceSocketManager.getInstance();
        }

        adapter = new MusicListAdapter();
        binding.remoteMusicList.setAdapter(adapter);

        binding.remoteMusicList.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the track that is already selected toggles play or pause; tapping any other
            // track starts that one.
            if (musicManager.getPlay_id() == position) {
                musicManager.setPlayToggle();
            } else {
                musicManager.setPlayIndex(position);
            }
        });

        binding.remoteMusicClose.setOnClickListener(view -> dismiss());
    }

    private void sendStopData() {
        // The stop bytes come from BleManager and are forwarded to the room only in remote mode,
        // converted by getRemoteStr and sent with true as the second argument.
        byte[] data = bleManager.sendStopScaleData();
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(data), true);
        }
    }


}
