/*
 * Shows the shared music list in a dialog. Tapping a row plays that track through the MusicManager
 * singleton, and the rows are redrawn when a MusicPlayChange event arrives. Both opening and
 * closing the dialog send the BLE stop-scale command, and in remote mode the same bytes are also
 * sent to the remote room.
 */
package com.torverix.sva.activity.music;

import android.content.Context;
import android.view.View;

import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.base.BaseDialog;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.activity.music.manager.MusicEventBus;
import com.torverix.sva.activity.music.manager.MusicManager;
import com.torverix.sva.activity.remote.manager.RemoteManager;
import com.torverix.sva.databinding.DialogMusicListBinding;
import com.torverix.sva.tools.ByteToString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListDialog extends BaseDialog {

    private DialogMusicListBinding binding;
    /**
     * Same singleton instance that MusicActivity uses, so the index refers to that activity's
     * list.
     */
    private final MusicManager  musicManager = MusicManager.getInstance();
    private MusicListAdapter adapter;

    public MusicListDialog(Context context) {
        super(context);
    }

    @Override
    public View getBindRootView() {
        binding = DialogMusicListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        adapter = new MusicListAdapter();
        binding.musicList.setAdapter(adapter);
        // The clicked position is used directly as the play index, so the adapter rows must follow
        // the manager's list order.
        binding.musicList.setOnItemClickListener((parent, view, position, id) -> musicManager.setPlayIndex(position));
        binding.musicListClose.setOnClickListener(view -> dismiss());
    }

    private void sendStopData(){
        // The bytes returned by sendStopScaleData are reused, so the remote room gets the same
        // command the device gets.
        byte[]  bytes = BleManager.getInstance().sendStopScaleData();
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes),true);
        }
    }

    @Override
    public void onDialogShow() {
        sendStopData();
    }

    @Override
    public void onDialogDismiss() {
        sendStopData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus eventBus) {
        switch (eventBus.getMusicEvent()) {
            case MusicPlayChange://播放的音乐变了
                // Other event types fall through the switch and are ignored.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
