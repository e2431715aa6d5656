/*
 * A mode panel with a seek bar and a play toggle. Each sends a six-byte frame to the BLE device,
 * mirrors it to the remote room when remote mode is on and a RemoteManager exists, then calls
 * ShowGifBean.sendOnlyDataGif. setRemoteData applies matching incoming frames to the controls
 * without sending anything. onDestroyView sends the frame with zero at index 4 to the device when
 * the view goes away.
 */
package com.torverix.sva.activity.auto.modes.au11;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.torverix.sva.activity.auto.modes.base.BaseModeView;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.databinding.ViewModeAu11Binding;
import com.torverix.sva.tools.ByteToString;

public class AU11ModeView extends BaseModeView {
    private final ViewModeAu11Binding binding;

    public AU11ModeView(Context context) {
        super(context);
        binding = ViewModeAu11Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        binding.paiSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the thumb sends anything; dragging does not. Releasing also marks
                // play as on and puts the current progress at index 4.
                binding.paiPlay.setSelected(true);
                byte[] bytes = new byte[]{
                        0x55, 0x07, 0x00, 0x00, (byte) seekBar.getProgress(), 0x00
                };
                bleManager.sendDataToBle(bytes);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
                }
                ShowGifBean.sendOnlyDataGif();
            }
        });

        binding.paiPlay.setOnClickListener(v -> {
            binding.paiPlay.setSelected(!binding.paiPlay.isSelected());
            byte[] bytes;
            // Turning play on resends the seek bar's current progress, while turning it off sends
            // the same frame with zero at index 4.
            if (binding.paiPlay.isSelected()) {
                bytes = new byte[]{0x55, 0x07, 0x00, 0x00, (byte) binding.paiSeek.getProgress(), 0x00};
            } else {
                bytes = new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00};
            }
            bleManager.sendDataToBle(bytes);
            if (BaseApplication.isRemoteMode && remoteManager != null) {
                remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
            }
            ShowGifBean.sendOnlyDataGif();
        });
    }

    @Override
    public void setRemoteData(byte[] bt_data) {
        // Only six-byte frames that start with 0x55, 0x07 are applied. A zero at index 4 turns
        // play off and leaves the seek bar where it is, while any other value turns play on and
        // moves the seek bar to that value.
        if (bt_data.length == 6 && (bt_data[0] & 0xff) == 0x55 && bt_data[1] == 0x07) {
            if (bt_data[4] == 0) {
                binding.paiPlay.setSelected(false);
            } else {
                binding.paiPlay.setSelected(true);
                binding.paiSeek.setProgress(bt_data[4]);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The zero frame goes only to the BLE device and is not mirrored to the remote room.
        super.onDestroyView();
        bleManager.sendDataToBle(new byte[]{0x55, 0x07, 0x00, 0x00, 0x00, 0x00});
    }
}
