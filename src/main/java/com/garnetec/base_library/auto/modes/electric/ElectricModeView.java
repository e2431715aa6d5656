/*
 * Drives five electric level buttons and a play button. Selecting level 1–5 highlights that
 * button, marks play selected and records the level. On a user click it also sends a six-byte 0x55
 * 0x06 frame, with the level in the fifth byte, to BLE and the remote channel, and posts a
 * data-only gif. Level 0 clears all highlights and sends level 0 but keeps the recorded level, so
 * play resumes it. Remote frames apply the selection without sending anything.
 */
package com.garnetec.base_library.auto.modes.electric;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.databinding.AutoModeElectricBinding;

public class ElectricModeView extends BaseModeView {

    /**
     * Last started level, 1–5. It is 0 only before any level is chosen, because stopping never
     * resets it.
     */
    private int electricIndex = 0;
    private final AutoModeElectricBinding binding;

    public ElectricModeView(Context context) {
        super(context);
        // Inflated without a parent, so the root is given MATCH_PARENT width and WRAP_CONTENT
        // height explicitly before it is added.
        binding = AutoModeElectricBinding.inflate(LayoutInflater.from(context));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        binding.getRoot().setLayoutParams(layoutParams);
        addView(binding.getRoot());
    }

    @Override
    public void setRemoteData(byte[] message) {
        if (message.length >= 6 && (message[0] & 0xFF) == 0x55) {
            // Fifth byte is the level. Values outside 0–5 match no case and change nothing.
            if (message[1] == 0x06) {
                selectElectricIndex(message[4], false);
            }
        }
    }

    /**
     * All six controls share one listener; until this runs, taps do nothing.
     */
    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.electric1.setOnClickListener(clickListener);
        binding.electric2.setOnClickListener(clickListener);
        binding.electric3.setOnClickListener(clickListener);
        binding.electric4.setOnClickListener(clickListener);
        binding.electric5.setOnClickListener(clickListener);
        binding.electricPlayBtn.setOnClickListener(clickListener);
    }

    /**
     * The cases differ only in which button is highlighted and in the fifth byte. Example: index 3
     * highlights electric3 and, on click, sends {0x55,0x06,0x00,0x00,0x03,0x00}.
     */
    private void selectElectricIndex(int index, boolean click) {
        switch (index) {
            // electricIndex is deliberately left unchanged so the play button can resume it.
            case 0:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(false);

                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x06, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;
            case 1:
                binding.electric1.setSelected(true);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);

                electricIndex = 1;

                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x06, 0x00, 0x00, 0x01, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;
            case 2:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(true);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);

                electricIndex = 2;

                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x06, 0x00, 0x00, 0x02, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;
            case 3:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(true);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);

                electricIndex = 3;

                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x06, 0x00, 0x00, 0x03, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;
            case 4:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(true);
                binding.electric5.setSelected(false);
                binding.electricPlayBtn.setSelected(true);

                electricIndex = 4;

                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x06, 0x00, 0x00, 0x04, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;
            case 5:
                binding.electric1.setSelected(false);
                binding.electric2.setSelected(false);
                binding.electric3.setSelected(false);
                binding.electric4.setSelected(false);
                binding.electric5.setSelected(true);
                binding.electricPlayBtn.setSelected(true);

                electricIndex = 5;

                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x06, 0x00, 0x00, 0x05, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);

                    ShowGifBean.sendOnlyDataGif();
                }
                break;
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Tapping the active level while playing stops it; otherwise that level starts.
            // Example: playing level 2, tapping electric_2 sends level 0; tapping it again starts
            // 2, since play is no longer selected.
            if (id == R.id.electric_1) {
                if (electricIndex == 1 && binding.electricPlayBtn.isSelected())
                    selectElectricIndex(0, true);
                else selectElectricIndex(1, true);
            } else if (id == R.id.electric_2) {
                if (electricIndex == 2 && binding.electricPlayBtn.isSelected())
                    selectElectricIndex(0, true);
                else selectElectricIndex(2, true);
            } else if (id == R.id.electric_3) {
                if (electricIndex == 3 && binding.electricPlayBtn.isSelected())
                    selectElectricIndex(0, true);
                else selectElectricIndex(3, true);
            } else if (id == R.id.electric_4) {
                if (electricIndex == 4 && binding.electricPlayBtn.isSelected())
                    selectElectricIndex(0, true);
                else selectElectricIndex(4, true);
            } else if (id == R.id.electric_5) {
                if (electricIndex == 5 && binding.electricPlayBtn.isSelected())
                    selectElectricIndex(0, true);
                else selectElectricIndex(5, true);
            } else if (id == R.id.electric_play_btn) {
                // The state is toggled first and then branched on. Turning on resumes
                // electricIndex, or 1 if none was chosen yet, and turning off sends level 0.
                binding.electricPlayBtn.setSelected(!binding.electricPlayBtn.isSelected());

                if (binding.electricPlayBtn.isSelected()) {
                    if (electricIndex == 0) electricIndex = 1;
                    selectElectricIndex(electricIndex, true);
                } else {
                    selectElectricIndex(0, true);
                }
            }
        }
    };
}
