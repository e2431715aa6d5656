/*
 * Shows a three-button light mode selector with a brightness slider and keeps it in step with a
 * BLE device and a remote control. Taps and slider releases build 6-byte packets of the form
 * {0x55, 0x0e, 0, 0, mode, brightness}, where mode is 1 to 3 or 0 for off. Each packet goes to
 * bleManager and is mirrored through sendRemoteControlData. Packets coming back, from EventBus
 * (BLE) or setRemoteData (remote), redraw the buttons and slider without sending anything. The
 * selected state of the three buttons is the only mode state, and every handler leaves at most one
 * of them selected.
 */
package com.garnetec.base_library.auto.modes.sa296a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.databinding.AutoModeSa296aBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SA296AModeView extends BaseModeView {
    private final AutoModeSa296aBinding binding;

    public SA296AModeView(Context context) {
        super(context);
        // Inflated without a parent and then attached with addView, so the layout's root becomes
        // this view's only child added here.
        binding = AutoModeSa296aBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The mode byte comes from whichever button is selected. Brightness is the slider
                // position cast to byte: values above 127 wrap to negative Java bytes, and readers
                // undo this with & 0xff.
                if (binding.lightMode1.isSelected()) {
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x01, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                } else if (binding.lightMode2.isSelected()) {
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x02, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                } else if (binding.lightMode3.isSelected()) {
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x03, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }else {
                    binding.lightMode1.setSelected(true);
                    binding.lightMode2.setSelected(false);
                    binding.lightMode3.setSelected(false);
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x01, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
            }
        });
        // Sends only the two header bytes, and only when BLE is already connected; the device's
        // six-byte answer is handled by busMessageEventBus.
        if (bleManager.isBleConnected()){
            bleManager.sendDataToBle(new byte[]{0x55, 0x0e});
        }
        binding.lightMode1.setOnClickListener(clickListener);
        binding.lightMode2.setOnClickListener(clickListener);
        binding.lightMode3.setOnClickListener(clickListener);
    }

    /**
     * Each button toggles. Tapping the selected one turns everything off; tapping another selects
     * it alone and sends its mode with the current brightness.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.light_mode_1) {
                if (binding.lightMode1.isSelected()) {
                    binding.lightMode1.setSelected(false);
                    // Turning off sends mode 0 and brightness 0 and leaves the slider where it is.
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                } else {
                    binding.lightMode1.setSelected(true);
                    binding.lightMode2.setSelected(false);
                    binding.lightMode3.setSelected(false);
                    // Example: slider at 80 gives {0x55, 0x0e, 0, 0, 1, 0x50}.
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x01, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
            } else if (i == R.id.light_mode_2) {
                if (binding.lightMode2.isSelected()) {
                    binding.lightMode2.setSelected(false);
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                } else {
                    binding.lightMode1.setSelected(false);
                    binding.lightMode2.setSelected(true);
                    binding.lightMode3.setSelected(false);
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x02, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
            } else if (i == R.id.light_mode_3) {
                if (binding.lightMode3.isSelected()) {
                    binding.lightMode3.setSelected(false);
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                } else {
                    binding.lightMode1.setSelected(false);
                    binding.lightMode2.setSelected(false);
                    binding.lightMode3.setSelected(true);
                    byte[] data = {0x55, 0x0e, 0x00, 0x00, 0x03, (byte) binding.brightnessSeek.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
            }
        }
    };

    /**
     * EventBus delivers this on the main thread, so the views can be touched directly. Any byte[]
     * posted to the bus reaches here, hence the header check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] value) {
        // Requires exactly 6 bytes, while setRemoteData accepts longer packets.
        if (value.length == 6 && (value[0] & 0xff) == 0x55 && (value[1] & 0xff) == 0x0e) {
            if (value[4] == 1) {
                binding.lightMode1.setSelected(true);
                binding.lightMode2.setSelected(false);
                binding.lightMode3.setSelected(false);
                binding.brightnessSeek.setProgress((value[5] & 0xff));
            } else if (value[4] == 2) {
                binding.lightMode1.setSelected(false);
                binding.lightMode2.setSelected(true);
                binding.lightMode3.setSelected(false);
                binding.brightnessSeek.setProgress((value[5] & 0xff));
            } else if (value[4] == 3) {
                binding.lightMode1.setSelected(false);
                binding.lightMode2.setSelected(false);
                binding.lightMode3.setSelected(true);
                binding.brightnessSeek.setProgress((value[5] & 0xff));
            } else if (value[4] == 0) {
                binding.lightMode1.setSelected(false);
                binding.lightMode2.setSelected(false);
                binding.lightMode3.setSelected(false);
            }
            // Byte 3 is shown as a percentage and as the image level. For example, 0x4b gives
            // level 75 and "75%". A zero leaves the battery views as they were rather than hiding
            // them.
            if (value[3] != 0) {
                binding.projectorBatteryImg.setVisibility(View.VISIBLE);
                binding.projectorBatteryImg.setImageLevel(value[3] & 0xff);
                binding.projectorBatteryTxt.setVisibility(View.VISIBLE);
                binding.projectorBatteryTxt.setText((value[3] & 0xff) + "%");
            }
        }
    }

    @Override
    public void setRemoteData(byte[] value) {
        // Decodes the same layout as busMessageEventBus but ignores byte 3, so remote packets
        // never touch the battery views.
        if (value.length >= 6 && (value[0] & 0xff) == 0x55 && (value[1] & 0xff) == 0x0e) {
            if (value[4] == 1) {
                binding.lightMode1.setSelected(true);
                binding.lightMode2.setSelected(false);
                binding.lightMode3.setSelected(false);
                binding.brightnessSeek.setProgress((value[5] & 0xff));
            } else if (value[4] == 2) {
                binding.lightMode1.setSelected(false);
                binding.lightMode2.setSelected(true);
                binding.lightMode3.setSelected(false);
                binding.brightnessSeek.setProgress((value[5] & 0xff));
            } else if (value[4] == 3) {
                binding.lightMode1.setSelected(false);
                binding.lightMode2.setSelected(false);
                binding.lightMode3.setSelected(true);
                binding.brightnessSeek.setProgress((value[5] & 0xff));
            } else if (value[4] == 0) {
                binding.lightMode1.setSelected(false);
                binding.lightMode2.setSelected(false);
                binding.lightMode3.setSelected(false);
            }
        }
    }

}
