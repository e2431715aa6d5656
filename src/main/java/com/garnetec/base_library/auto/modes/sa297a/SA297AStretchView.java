/*
 * Shows five mode beans in a three-column grid with a strength slider from 0 to 5. Picking a mode
 * by hand, or moving the slider while a mode runs, sends {0x55, 0x08, 0, 0, mode, strength, 0} to
 * BLE and to the remote control. BLE status packets {0x55, 0xfe, 0x08, mode, strength} arriving
 * over EventBus update the grid and slider and are forwarded unchanged to the remote.
 * setRemoteData accepts either layout and only updates the UI. selectIndex holds the current mode,
 * with 0 meaning stopped.
 */
package com.garnetec.base_library.auto.modes.sa297a;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SA297AStretchView extends BaseGridModeView {

    public SA297AStretchView(Context context) {
        super(context);
    }

    @Override
    public void onSeekBarValueChange(int progress) {
        // playBtn is selected only while selectIndex is non-zero (see selectModeIndex), so slider
        // moves while stopped send nothing.
        if (binding.playBtn.isSelected()) {
            byte[] data = {0x55, 0x08, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
            bleManager.sendDataToBle(data);
            sendRemoteControlData(data);
        }
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getShenModeBeans(getContext(), 5);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        initStrongSeekBar();
    }

    public void initStrongSeekBar() {
        binding.seekBar.setMax(5);
        binding.seekBar.setProgress(3);
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] value) {
        if (value.length >= 6 && (value[0] & 0xff) == 0x55 && (value[1] & 0xff) == 0xfe && value[2] == 0x08) {
            byte mode = value[3];
            byte num = value[4];
            // userSelect is false, so echoing the device's state does not send a command back to
            // it.
            if (selectIndex != mode) {
                selectModeIndex(mode, false);
            }
            if (binding.seekBar.getProgress() != num) {
                binding.seekBar.setProgress(num);
            }
            //给遥控器同样发送一遍
            sendRemoteControlData(value);
        }
    }

    @Override
    public void setRemoteData(byte[] value) {
        if (value.length >= 6 && (value[0] & 0xff) == 0x55) {
            // In the command layout the mode sits at byte 4 and the strength at byte 5. A mode of
            // 0 stops playback and leaves the slider unchanged.
            if (value[1] == 0x08) {
                selectModeIndex(value[4], false);
                if (value[4] != 0)
                    binding.seekBar.setProgress(value[5]);
            } else if ((value[1] & 0xff) == 0xfe && value[2] == 0x08) {
                byte mode = value[3];
                byte num = value[4];
                if (selectIndex != mode) {
                    selectModeIndex(mode, false);
                }
                if (binding.seekBar.getProgress() != num) {
                    binding.seekBar.setProgress(num);
                }
            }
        }
    }

    //手动选择时才发送指令
    @Override
    public void selectModeIndex(int index, boolean userSelect) {
        // Index 0 stops playback and hides the gif. Any other index plays the mode and shows
        // modeBeans[index - 1]'s gif. Packets are built only when userSelect is true.
        selectIndex = index;
        if (index == 0) {
            binding.playBtn.setSelected(false);
            if (userSelect) {
                byte[] data = {0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            ShowGifBean.sendHiddenVibrateGif(userSelect);
        } else {
            binding.playBtn.setSelected(true);
            if (userSelect) {
                byte[] data = {0x55, 0x08, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            // Indexes are 1-based. With five beans, index 6 would skip the gif but still select
            // playBtn.
            if ((index - 1) < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(index - 1).getGifImg(), userSelect);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }
}
