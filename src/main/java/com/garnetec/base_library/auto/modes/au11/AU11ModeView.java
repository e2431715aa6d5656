/*
 * One intensity slider with a play toggle that drives the device through a six-byte packet 0x55
 * 0x07 0 0 level 0. A level of 0 means off. Slider releases and toggle taps send that packet both
 * to BLE and to sendRemoteControlData. Incoming packets of the same shape only update the button
 * and slider, so nothing is sent back.
 */
package com.garnetec.base_library.auto.modes.au11;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.databinding.AutoModeAu11Binding;

public class AU11ModeView extends BaseModeView {
    private final AutoModeAu11Binding binding;
    public AU11ModeView(Context context) {
        super(context);
        binding = AutoModeAu11Binding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.paiSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sending happens only when the drag ends, not on every progress change, so one packet
            // goes out per adjustment. Releasing the slider also turns playback on.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.paiPlay.setSelected(true);
                byte[] data = new byte[]{(byte) 0x55,0x7,0x0,0x0,(byte)seekBar.getProgress(),0x0};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
                ShowGifBean.sendOnlyDataGif();
            }
        });

        binding.paiPlay.setOnClickListener(v -> {
            // The state is flipped before the packet is chosen. Turning on sends the current
            // slider level, while turning off sends level 0 and leaves the slider where it was.
            binding.paiPlay.setSelected(!binding.paiPlay.isSelected());
            byte[] data;
            if (binding.paiPlay.isSelected()) {
                data = new byte[]{0x55,0x7,0x0,0x0,(byte)binding.paiSeek.getProgress(),0x0};
            } else {
                data = new byte[]{0x55,0x7,0x0,0x0,0x0,0x0};
            }
            bleManager.sendDataToBle(data);
            sendRemoteControlData(data);
            ShowGifBean.sendOnlyDataGif();
        });
    }

    @Override
    public void setRemoteData(byte[] data) {
        if (data.length < 6) return;
        if ( (0xFF & data[0]) == 0x55 && data[1] == 0x7) {
            // A level of 0 only deselects play and leaves the slider untouched, so the last
            // nonzero level is kept for the next play tap.
            if (data[4] == 0) {
                binding.paiPlay.setSelected(false);
            } else {
                binding.paiPlay.setSelected(true);
                binding.paiSeek.setProgress(data[4]);
            }
        }
    }
}
