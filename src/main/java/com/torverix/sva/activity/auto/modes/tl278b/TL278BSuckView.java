/*
 * A suction mode grid with a battery readout, an adjustable strength and a heat toggle. The mode
 * list holds five gif beans, then two normal tiles, and the hot tile last. The hot tile must stay
 * at the end because remote heat packets update the bean at size-1. When a mode is selected, a
 * six-byte packet carries the tile index and the slider value. Slider changes resend that packet
 * while the play button is selected. Battery packets arrive over EventBus on the main thread.
 */
package com.torverix.sva.activity.auto.modes.tl278b;

import android.content.Context;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.base.BaseGridModeView;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 有电量，有1档热熨
 */
public class TL278BSuckView extends BaseGridModeView {
    public TL278BSuckView(Context context) {
        super(context);
    }


    /**
     * The same battery value is used as the image level and as the percentage text.
     */
    public void setBattery(int battery){
        binding.slBatteryLayout.setVisibility(VISIBLE);
        binding.slBatteryImg.setImageLevel(battery);
        binding.slBatteryTxt.setText(battery + "%");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        if (data.length == 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if ((data[1] & 0xFF) == 0x11) {
                    int battery = data[5] & 0xFF;
                    binding.slBatteryLayout.setVisibility(VISIBLE);
                    binding.slBatteryImg.setImageLevel(battery);
                    binding.slBatteryTxt.setText(battery + "%");
                }
            }
        }
    }


    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // The order matters. The hot bean appended last is what setRemoteData addresses with
        // size-1.
        ArrayList<ModeBean> modeBeans = ModeBean.getTL278SuckGifModeBeans(getContext(), 5);
        ModeBean modeBean1 = new ModeBean();
        modeBean1.setNormalMode(true);
        modeBeans.add(modeBean1);
        ModeBean modeBean2 = new ModeBean();
        modeBean2.setNormalMode(true);
        modeBeans.add(modeBean2);
        ModeBean modeBean = new ModeBean();
        modeBean.setHotMode(true);
        modeBeans.add(modeBean);
        return modeBeans;
    }

    @Override
    public void onHotModeSelect(boolean isOpen) {
        // The chosen heat state is sent to the device and, in remote mode, to the room.
        byte[] setting = isOpen ? new byte[]{}
                : new byte[]{};
        bleManager.sendDataToBle(setting);
        if (BaseApplication.isRemoteMode && remoteManager != null) {
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(setting), true);
        }
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean sendCmd) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (sendCmd) {
                byte[] stopData = new byte[]{};
                bleManager.sendDataToBle(stopData);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(stopData), true);
                }
            }
            ShowGifBean.sendHiddenVibrateGif(sendCmd);
        } else {
            binding.playBtn.setSelected(true);
            if (sendCmd) {
                // The layout is 0x55, command 0x09, two zero bytes, tile index, then the slider
                // value. For example, tile 2 with the slider at 60 gives {0x55, 0x09, 0, 0, 2,
                // 60}. The casts keep only the low 8 bits.
                byte[] selectMode = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
                bleManager.sendDataToBle(selectMode);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(selectMode), true);
                }

            }
            // Tiles are 1-based because 0 means stop, so tile 1 shows the gif of modeBeans.get(0).
            int mode = selectIndex - 1;
            if (mode < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(mode).getGifImg(), sendCmd);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    @Override
    public void onSeekBarValueChange(int value) {
        // The packet is resent only while the play button is selected, so moving the slider while
        // stopped sends nothing. The current selectIndex field supplies the mode byte.
        boolean isPlay = binding.playBtn.isSelected();
        if (isPlay) {
            byte[] selectMode = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress()};
            bleManager.sendDataToBle(selectMode);
            if (BaseApplication.isRemoteMode && remoteManager != null) {
                remoteManager.sendDataToRoom(ByteToString.getRemoteStr(selectMode), true);
            }
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void setRemoteData(byte[] data) {
        if (data.length == 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if ((data[1] & 0xFF) == 0x09) {
                    // The mode is replayed without sending. The strength in byte 5 is applied only
                    // for a non-zero mode, so a remote stop leaves the slider where it was.
                    selectModeIndex(data[4], false);
                    if ((data[4]) != 0) {
                        binding.seekBar.setProgress(data[5], true);
                    }
                } else if ((data[1] & 0xFF) == 0x05) {
                    // Sub-code 0x02 in byte 4 is heat. Byte 2 equal to 0x01 turns the last bean's
                    // heat on, and any other value turns it off. All tiles are then redrawn.
                    if (data[4] == 0x02) {
                        //热敷模式
                        modeBeans.get(modeBeans.size() - 1).setOpenHot(data[2] == 0x01);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }
}
