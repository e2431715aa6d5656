/*
 * Vibration-mode grid for a device with two outputs, paired with an SC015AView that chooses which
 * outputs run. The grid index and the output choice together form one 6-byte frame 0x55 0x03
 * [output] 0x00 [mode] [strength], built in onModeIndexChange and sent to both BLE and the remote
 * side. selectModeIndex and the output buttons both pass through onModeIndexChange, and stopIndex
 * remembers the last running mode so choosing an output while stopped resumes it. setSc015AView
 * must be called before any mode is selected, since selectModeIndex uses sc015AView. A heat tile
 * is added for devices reporting heat, and 0x55 0xA0 frames add and toggle a light tile.
 */
package com.garnetec.base_library.auto.modes.sc015a;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SC015AVibrateView extends BaseGridModeView implements SC015AView.SC015ModeEnumChangeListener {

    public SC015AVibrateView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }
    /**
     * Created on the first 0x55 0xA0 frame with 0x01 or 0x02 and appended to modeBeans once; later
     * frames only flip its light state.
     */
    public ModeBean lightModeBean;

    @NonNull
    @Override
    public ArrayList<ModeBean> getModeBeans() {
        ArrayList<ModeBean> modeBeans = ModeBean.getVibrationModeBeans(SC015AVibrateView.this.getContext(), 11);
        // The heat tile is appended last and only when a device is connected and that device
        // reports hasHeat.
        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
            ModeBean modeBean = new ModeBean();
            modeBean.setHotMode(true);
            modeBeans.add(modeBean);
        }
        return modeBeans;
    }

    @Override
    public void onHotModeSelect(boolean openHot) {
        if (openHot) {
            bleManager.sendHeatData(44);
        } else {
            bleManager.sendStopHeatData();
        }
    }

    public SC015AView sc015AView;

    /**
     * Registers this view as the listener, so clicks on either output button come back through
     * onModeIndexChange.
     */
    public void setSc015AView(SC015AView view) {
        this.sc015AView = view;
        this.sc015AView.setChangeListener(this);
    }

    @Override
    public void selectModeIndex(int index, boolean isSend) {
        // Saves the running mode before stopping; stopping again when already at 0 keeps the
        // earlier stopIndex.
        if (index == 0 && selectIndex != 0) {
            stopIndex = selectIndex;
        }
        selectIndex = index;
        if (index == 0) {
            binding.playBtn.setSelected(false);
            // Stopping clears both outputs, and the SEL_ALL_NOR branch sends an all-zero frame
            // when isSend is true.
            sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            onModeIndexChange(SC015ModeEnum.SEL_ALL_NOR, isSend);
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            // Starting a mode with no output chosen turns on both outputs, so a start never sends
            // an empty output selection.
            if (sc015AView.getSelectMode() == SC015ModeEnum.SEL_ALL_NOR) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
            }
            onModeIndexChange(sc015AView.getSelectMode(), isSend);
            // Grid index n shows the gif of modeBeans[n-1]; an index past the list end shows none.
            if (selectIndex - 1 < modeBeans.size()) {
                ModeBean modeBean = modeBeans.get(selectIndex - 1);
                ShowGifBean.sendVibrateGif(modeBean.getGifImg(), isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] bytes) {
        if (bytes.length < 6) return;
        // Only 0x55 0xA0 frames are handled; bytes[2] 0x01 turns the light tile on, 0x02 turns it
        // off, and any other value is ignored.
        if ((bytes[0] & 0XFF) == 0X55 && (bytes[1] & 0XFF) == 0XA0) {
            byte shotIndex = bytes[2];
            if (shotIndex == 0x01) {
                if (lightModeBean == null) {
                    lightModeBean = new ModeBean(true);
                    modeBeans.add(lightModeBean);
                }
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            } else if (shotIndex == 0x02) {
                if (lightModeBean == null) {
                    lightModeBean = new ModeBean(true);
                    modeBeans.add(lightModeBean);
                }
                lightModeBean.setOpenLight(false);
                adapter.notifyDataSetChanged();

            }
        }
    }


    @Override
    public void setRemoteData(byte[] bytes) {
        // Only frames of at least 6 bytes starting 0x55 0x03 are applied; anything else is
        // ignored.
        if (bytes.length < 6 || ((bytes[0] & 0XFF) != 0X55 || (bytes[1] & 0XFF) != 0X03)) return;
        // The mode is applied first without sending, which may set the outputs to both or none;
        // bytes[2] then overrides that choice. E.g. 55 03 01 00 04 20 selects mode 4, output one
        // only, and slider 32.
        selectModeIndex(bytes[4], false);
        byte index = bytes[2];
        // Output byte 0 means both outputs, or none when the mode is 0; 1 means output one; any
        // other value means output two.
        if (index == 0) {
            if (bytes[4] == 0) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            } else {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
            }
        } else {
            if (index == 1) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
            } else {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
            }
        }
        // A mode of 0 leaves the slider at its last strength.
        if (bytes[4] != 0) {
            binding.seekBar.setProgress(bytes[5], true);
        }
    }


    @Override
    public void onModeIndexChange(SC015ModeEnum modeEnum, boolean isSend) {
        // Every case except SEL_ALL_NOR first resumes a mode if stopped, then builds the same
        // frame with its own output byte: 0x00 for both, 0x01 for one, 0x02 for two.
        switch (modeEnum) {
            case SEL_ALL_SEL:
                // Picking an output while stopped restarts the saved stopIndex, or mode 1 when
                // nothing was saved.
                if (selectIndex == 0) {
                    if (stopIndex != 0) {
                        selectIndex = stopIndex;
                    } else {
                        selectIndex = 1;
                    }
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isSend) {
                    // E.g. mode 3 with progress 50 on both outputs gives 55 03 00 00 03 32.
                    byte[] bytes = new byte[]{(byte) 0X55, (byte) 0X03, (byte) 0x00, (byte) 0x00, (byte) selectIndex, (byte) (binding.seekBar.getProgress())};
                    // Each frame goes to the BLE device and also to the remote side.
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }
                break;
            case SEL_ONLY_ONE:
                if (selectIndex == 0) {
                    if (stopIndex != 0) {
                        selectIndex = stopIndex;
                    } else {
                        selectIndex = 1;
                    }
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isSend) {
                    byte[] bytes = new byte[]{(byte) 0X55, (byte) 0X03, (byte) 0x01, (byte) 0x00, (byte) selectIndex, (byte) (binding.seekBar.getProgress())};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }
                break;
            case SEL_ONLY_TWO:
                if (selectIndex == 0) {
                    if (stopIndex != 0) {
                        selectIndex = stopIndex;
                    } else {
                        selectIndex = 1;
                    }
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isSend) {
                    byte[] bytes = new byte[]{(byte) 0X55, (byte) 0X03, (byte) 0x02, (byte) 0x00, (byte) selectIndex, (byte) (binding.seekBar.getProgress())};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }
                break;
            case SEL_ALL_NOR:
                // Keeps the running mode in stopIndex so a later output click can resume it.
                if (selectIndex != 0) {
                    stopIndex = selectIndex;
                }
                selectIndex = 0;
                adapter.notifyDataSetChanged(selectIndex);
                if (isSend) {
                    // The stop frame sends output 0, mode 0 and strength 0 after the header.
                    byte[] bytes = new byte[]{(byte) 0X55, (byte) 0X03, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) (0x00)};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }
                break;
        }
    }

    @Override
    public void onSeekBarValueChange(int val) {
        // Strength changes are sent only while playing, reusing the current output choice so the
        // frame matches what is running.
        if (binding.playBtn.isSelected()) {
            onModeIndexChange(sc015AView.getSelectMode(), true);
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }
}
