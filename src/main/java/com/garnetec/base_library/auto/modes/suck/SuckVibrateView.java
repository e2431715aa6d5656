/*
 * Vibration grid in three columns with a strength slider, where index 0 stops and indexes 1 to 5
 * use modeBeans entries 0 to 4. Grid indexes do not equal the mode code in the six-byte packet's
 * fifth byte: 1→1, 2→3, 3→2, 4→5, 5→4. setRemoteData applies the inverse of this table. A pick, or
 * a slider move while playing, sends the packet to the BLE device and as remote-control data,
 * while remote packets re-select with isSend false. The selectIndex field is the state read by
 * both selectModeIndex and onSeekBarValueChange.
 */
package com.garnetec.base_library.auto.modes.suck;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

public class SuckVibrateView extends BaseGridModeView {


    public SuckVibrateView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckVibrationBeans(getContext());
    }

    /**
     * The play button and grid highlight are updated before any packet is sent. Indexes outside 0
     * to 5 change only the selection state and highlight, and they send nothing and show no gif.
     */
    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;
        binding.playBtn.setSelected(selectIndex != 0);
        adapter.notifyDataSetChanged(selectIndex);
        switch (selectIndex) {
            case 0:
                if (isSend) {
                    // The stop packet carries mode code 0 and strength 0, whatever the slider
                    // shows.
                    byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 0, 0};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
                ShowGifBean.sendHiddenVibrateGif(isSend);
                break;
            case 1:
                if (isSend) {
                    // The sixth byte is the slider's current progress, e.g. index 1 with progress
                    // 7 sends 0x12, 0x01, 0x03, 0x00, 1, 7.
                    byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 1, (byte) binding.seekBar.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
                ShowGifBean.sendVibrateGif(modeBeans.get(0).getGifImg(), isSend);
                break;
            case 2:
                if (isSend) {
                    // Grid indexes 2 and 3 send codes 3 and 2, and indexes 4 and 5 send codes 5
                    // and 4. setRemoteData and onSeekBarValueChange rely on this same table.
                    byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 3, (byte) binding.seekBar.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
                ShowGifBean.sendVibrateGif(modeBeans.get(1).getGifImg(), isSend);
                break;
            case 3:
                if (isSend) {
                    byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 2, (byte) binding.seekBar.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
                ShowGifBean.sendVibrateGif(modeBeans.get(2).getGifImg(), isSend);
                break;
            case 4:
                if (isSend) {
                    byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 5, (byte) binding.seekBar.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
                ShowGifBean.sendVibrateGif(modeBeans.get(3).getGifImg(), isSend);
                break;
            case 5:
                if (isSend) {
                    byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 4, (byte) binding.seekBar.getProgress()};
                    bleManager.sendDataToBle(data);
                    sendRemoteControlData(data);
                }
                ShowGifBean.sendVibrateGif(modeBeans.get(4).getGifImg(), isSend);
                break;
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public void onSeekBarValueChange(int value) {
        // Slider moves while stopped send nothing. While playing, the current mode is resent with
        // the new strength using the same code table as selectModeIndex.
        if (!binding.playBtn.isSelected())
            return;
        switch (selectIndex) {
            case 1:
                // Strength is read from the seek bar's progress, and the byte cast keeps only its
                // low eight bits.
                byte[] data = new byte[]{0x12, 0x01, 0x03, 0x00, 1, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
                break;
            case 2:
                byte[] data1 = new byte[]{0x12, 0x01, 0x03, 0x00, 3, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(data1);
                sendRemoteControlData(data1);
                break;
            case 3:
                byte[] data2 = new byte[]{0x12, 0x01, 0x03, 0x00, 2, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(data2);
                sendRemoteControlData(data2);
                break;
            case 4:
                byte[] data3 = new byte[]{0x12, 0x01, 0x03, 0x00, 5, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(data3);
                sendRemoteControlData(data3);
                break;
            case 5:
                byte[] data4 = new byte[]{0x12, 0x01, 0x03, 0x00, 4, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(data4);
                sendRemoteControlData(data4);
                break;
        }
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        // Packets shorter than six bytes are dropped before bytes[4] is read, so indexing cannot
        // go out of range.
        if (bytes.length < 6)
            return;
        if ((bytes[0] & 0xFF) == 0x12 && bytes[1] == 0x01) {
            // The fifth byte is the mode code, mapped back to a grid index, e.g. code 3 selects
            // index 2. Unknown codes are ignored, and the sixth strength byte is not applied to
            // the slider.
            int type = (bytes[4]);
            if (type == 0) {
                selectModeIndex(0, false);
            } else if (type == 1) {
                selectModeIndex(1, false);
            } else if (type == 3) {
                selectModeIndex(2, false);
            } else if (type == 2) {
                selectModeIndex(3, false);
            } else if (type == 5) {
                selectModeIndex(4, false);
            } else if (type == 4) {
                selectModeIndex(5, false);
            }
        }
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }
}
