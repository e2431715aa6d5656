/*
 * Suction mode panel with a strength slider, a heat tile and a battery readout. Mode picks, slider
 * moves and heat toggles each build a six-byte frame starting 0x55 and send it to both BLE and the
 * remote-control link. Remote frames come back through setRemoteData, which applies them without
 * re-sending. The battery is shown from 0x55 0x11 frames delivered on the event bus, or through
 * setBattery.
 */
package com.garnetec.base_library.auto.modes.tl278b;

import android.content.Context;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TL278BSuckView extends BaseGridModeView {
    public TL278BSuckView(Context context) {
        super(context);
    }

    /**
     * A six-byte 0x55 0x11 frame carries the battery percentage in byte 5, which sets both the
     * icon level and the text. For example, 0x4B shows 75%.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] datas) {
        if (datas.length == 6) {
            int start = datas[0] & 0xff;
            int mode = datas[1] & 0xff;
            int battery = datas[5] & 0xff;
            if (start == 0x55 && mode == 0x11) {
                binding.slBatteryLayout.setVisibility(View.VISIBLE);
                binding.slBatteryImg.setImageLevel(battery);
                binding.slBatteryTxt.setText(battery + "%");
            }
        }
    }

    /**
     * Gives the same display as the bus handler, for a value the caller already has.
     */
    public void setBattery(int battery) {
        binding.slBatteryLayout.setVisibility(View.VISIBLE);
        binding.slBatteryImg.setImageLevel(battery);
        binding.slBatteryTxt.setText(battery + "%");
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // The list holds five suction GIF beans, then two normal-mode tiles, then the hot tile.
        // The hot tile must stay last because setRemoteData updates modeBeans.size() - 1.
        ArrayList<ModeBean> modeBeans = ModeBean.getTL278SuckGifModeBeans(getContext(), 5);
        ModeBean normalBean = new ModeBean();
        normalBean.setNormalMode(true);
        modeBeans.add(normalBean);

        ModeBean normalBeans = new ModeBean();
        normalBeans.setNormalMode(true);
        modeBeans.add(normalBeans);

        ModeBean hotBean = new ModeBean();
        hotBean.setHotMode(true);
        modeBeans.add(hotBean);
        return modeBeans;
    }

    @Override
    public void onHotModeSelect(boolean hotMode) {
        // Byte 4 is 0x02 here and 0x01 in the vibrate view. setRemoteData matches on 2 to pick out
        // this view's heat frames.
        byte[] hotData;
        if (hotMode) {
            hotData = new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x01, (byte) 0x37, (byte) 0x02, (byte) 0x00};
        } else {
            hotData = new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x00, (byte) 0x00, (byte) 0x02, (byte) 0x00};
        }
        bleManager.sendDataToBle(hotData);
        sendRemoteControlData(hotData);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void selectModeIndex(int i, boolean isSend) {
        selectIndex = i;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (isSend) {
                byte[] deletedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                bleManager.sendDataToBle(deletedByte);
                sendRemoteControlData(deletedByte);
            }
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                // The running frame puts the mode index in byte 4 and the current slider position
                // in byte 5, so strength goes out together with the mode.
                byte[] selectedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) this.selectIndex, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(selectedByte);
                sendRemoteControlData(selectedByte);
            }
            int key = selectIndex - 1;
            if (key < modeBeans.size()) {
                String gifRes = modeBeans.get(key).getGifImg();
                ShowGifBean.sendVibrateGif(gifRes, isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }


    @Override
    public void onSeekBarValueChange(int progress) {
        // Slider moves are sent only while a mode plays. At index 0 the value just stays on the
        // bar and goes out with the next mode pick. The frame reads the bar rather than the
        // progress argument.
        if (binding.playBtn.isSelected()) {
            byte[] selectedByte = new byte[]{(byte) 0x55, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
            bleManager.sendDataToBle(selectedByte);
            sendRemoteControlData(selectedByte);
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        if (bytes.length >= 6 && (bytes[0] & 0xff) == 0x55) {
            // A 0x09 frame mirrors selectModeIndex's output. Byte 4 selects the mode without
            // echoing it, and for a running mode byte 5 moves the slider with animation.
            if (bytes[1] == 0x09) {
                int key = bytes[4];
                selectModeIndex(key, false);
                if (bytes[4] != 0x00) {
                    int value = bytes[5];
                    binding.seekBar.setProgress(value, true);
                }
            } else if (bytes[1] == 0x05 && bytes[4] == 2) {
                modeBeans.get(modeBeans.size() - 1).setOpenHot((bytes[2] == 1));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }
}
