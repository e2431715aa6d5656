/*
 * Shows the track list in a dialog backed by MusicListAdapter. Tapping a row asks MusicManager to
 * play that index. Each MusicPlayChange event redraws the rows, so the check mark follows the
 * playing track. Opening and closing the dialog both send the BLE stop command, which is also
 * forwarded to the remote room in remote mode.
 */
package com.garnetec.base_library.music;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.MusicDialogListBinding;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListDialog extends BaseDialog {
    private MusicDialogListBinding binding;
    private MusicListAdapter adapter;
    private final MusicManager musicManager = MusicManager.getInstance();
    public MusicListDialog(@NonNull Context context) {
        super(context);
    }


    private void sendStopData() {
        // sendStopScaleData returns the command bytes, which are also sent to the remote room as a
        // string when remote mode is on.
        byte[] bytes = BleManager.getInstance().sendStopScaleData();
        if (BaseApplication.isRemoteMode) {
            RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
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

    @Override
    public View getBindRootView() {
        binding = MusicDialogListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // The adapter must exist before any MusicPlayChange event arrives, since the handler below
        // calls notifyDataSetChanged on it.
        adapter = new MusicListAdapter();
        binding.musicList.setAdapter(adapter);
        binding.musicList.setOnItemClickListener((parent, view, position, id) -> {
            // The row position is used directly as the track index because the adapter reads the
            // same list that MusicManager plays from.
            musicManager.setPlayIndex(position);
        });
        binding.musicListClose.setOnClickListener(v -> dismiss());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus msg) {
        switch (msg.getMusicEvent()) {
            case MusicPlayChange:
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
