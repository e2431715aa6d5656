/*
 * Drives a vibration grid of ten modes plus a trailing light tile. It combines the selected mode,
 * a zone choice held by an attached SC015AView and the strength slider into seven-byte 0x55 0x03
 * frames for the BLE device and the remote room. Mode taps and zone changes both funnel into
 * onModeIndexChange, which builds and sends the frame and resumes the last stopped mode when a
 * zone is turned on. Light state travels in 0x55 0xA0 frames that flip lightModeBean, and
 * setSc015AView must be called before any mode change or incoming frame, since those paths use
 * sc015AView directly.
 */
package com.garnetec.base_library.auto.modes.ikerneo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.light.BrightnessDialog;
import com.garnetec.base_library.auto.modes.sc015a.SC015AView;
import com.garnetec.base_library.auto.modes.sc015a.SC015ModeEnum;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IKerNeoVibrate extends BaseGridModeView implements SC015AView.SC015ModeEnumChangeListener {
    public ModeBean lightModeBean;
    public SC015AView sc015AView;

    public IKerNeoVibrate(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // The light tile is appended after the ten vibration modes and kept in a field so that
        // light frames can later toggle its on state.
        ArrayList<ModeBean> pModeList = ModeBean.getVibrationModeBeans(getContext(), 10);
        lightModeBean = new ModeBean(true);
        lightModeBean.setBrightnessLight(true);
        pModeList.add(lightModeBean);
        return pModeList;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Sends an 0xA0 light frame 480 ms after setup, with a value byte of 0, which the handlers
        // below treat as neither on nor off.
        new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{0x55, (byte) 0xA0, 0X00, 0x00, 0x00, 0X00, 0x00}), 480);
    }

    @Override
    public void onBrightnessModeSelect(boolean isBright) {
        if (isBright) {
            // The dialog opens only while the isLongClickBrightness preference is false, which is
            // also the result when the preference was never written.
            if (!getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE).getBoolean("isLongClickBrightness", false))
                new BrightnessDialog(getContext(), adapter, lightModeBean).show();
        }
    }

    /**
     * cacheSendByte holds the last 0xA0 light frame and cacheSendByte2 the last 0xFE 0x03 mode
     * frame; both are stored whether or not remote mode is on, but are replayed only in remote
     * mode.
     */
    private byte[] cacheSendByte, cacheSendByte2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        if (socketEventBus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            //房间成功连接
            if (BaseApplication.isRemoteMode) {
                if (cacheSendByte != null) {
                    // The light frame is replayed at 500 ms and the mode frame at 700 ms, so the
                    // room receives them in that order.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte), 500);
                }

                if (cacheSendByte2 != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte2), 700);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] sendByte) {
        if (sendByte.length == 7 && (sendByte[0] & 0xFF) == 0x55) {
            // Value 1 turns the light tile on and 2 turns it off; any other value leaves the light
            // unchanged but is still cached and relayed.
            if ((sendByte[1] & 0xFF) == 0xA0) {
                byte value = sendByte[2];
                if (value == 1) {
                    //开灯
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (value == 2) {
                    //关灯
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }

                cacheSendByte = sendByte;
                sendRemoteControlData(cacheSendByte);
            } else if ((sendByte[1] & 0xFF) == 0xFE && sendByte[2] == 0x03) {
                //远程控制
                byte index = sendByte[3];
                byte value = sendByte[4];

                if (selectIndex != index) selectModeIndex(index, false);
                // Sets the zone view to all-on for any non-zero index, overriding a single-zone
                // choice that selectModeIndex would have kept.
                if (index == 0) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                } else {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                }
                if (binding.seekBar.getProgress() != value) binding.seekBar.setProgress(value);
                cacheSendByte2 = sendByte;
                sendRemoteControlData(cacheSendByte2);
            }
        }
    }

    @Override
    public void setRemoteData(byte[] data) {
        if (data.length >= 6 && (data[0] & 0xFF) == 0x55) {
            if ((data[1] & 0xFF) == 0x03) {
                // Byte 2 carries the zone (0 all, 1 zone one, any other value zone two), byte 4
                // the mode and byte 5 the strength; e.g. {55,03,01,00,04,03,00} selects mode 4 on
                // zone one at strength 3. The zone is set after selectModeIndex, so it replaces
                // the all-on default that call applies.
                selectModeIndex(data[4], false);
                if (data[2] == 0) {
                    if (data[4] == 0) {
                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                    } else {
                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    }
                } else if (data[2] == 1) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                } else {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                }
                if (data[4] != 0) binding.seekBar.setProgress(data[5], true);
            } else if ((data[1] & 0xFF) == 0xFE) {
                if (data[2] == 0x03) {
                    byte index = data[3];
                    byte value = data[4];
                    //远程控制
                    if (selectIndex != index) selectModeIndex(index, false);
                    if (binding.seekBar.getProgress() != value) binding.seekBar.setProgress(value);
                }
            } else if ((data[1] & 0xFF) == 0xA0) {
                byte value = data[2];
                if (value == 1) {
                    //开灯
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (value == 2) {
                    //关灯
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void selectModeIndex(int index, boolean isBLESend) {
        // Remembers the running mode before stopping, so a later zone tap can resume it.
        if (index == 0 && selectIndex != 0) stopIndex = selectIndex;
        selectIndex = index;
        if (index == 0) {
            binding.playBtn.setSelected(false);
            sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            onModeIndexChange(SC015ModeEnum.SEL_ALL_NOR, isBLESend);
            // 发送辅助振动
            ShowGifBean.sendHiddenVibrateGif(isBLESend);
        } else {
            binding.playBtn.setSelected(true);
            // A fully-off zone view is switched to all zones on, while a single-zone choice made
            // earlier is kept.
            if (sc015AView.getSelectMode() == SC015ModeEnum.SEL_ALL_NOR)
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
            onModeIndexChange(sc015AView.getSelectMode(), isBLESend);
            // 发送辅助振动
            int vibrateIndex = index - 1;
            if (vibrateIndex < modeBeans.size())
                ShowGifBean.sendVibrateGif(modeBeans.get(vibrateIndex).getGifImg(), isBLESend);
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    public void setSc015AView(SC015AView scAView) {
        sc015AView = scAView;
        sc015AView.setChangeListener(this);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @Override
    public void onSeekBarValueChange(int newValue) {
        // While playing, each slider move resends the whole frame with the current zone and mode.
        if (binding.playBtn.isSelected()) {
            onModeIndexChange(sc015AView.getSelectMode(), true);
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public void onModeIndexChange(SC015ModeEnum sc015ModeEnum, boolean isBLESend) {
        // Reached from selectModeIndex and from zone taps, because this view is the zone view's
        // listener; the zone becomes byte 2 of the frame.
        switch (sc015ModeEnum) {
            case SEL_ALL_SEL:
                // Turning a zone on while stopped resumes stopIndex, or mode 1 if none was saved;
                // e.g. after stopping mode 5, a zone-one tap sends {55,03,01,00,05,strength,00}.
                if (selectIndex == 0) {
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isBLESend) {
                    byte[] pData = new byte[]{0x55, 0x03, 0, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                    bleManager.sendDataToBle(pData);
                    sendRemoteControlData(pData);
                }
                break;
            case SEL_ONLY_ONE:
                if (selectIndex == 0) {
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isBLESend) {
                    byte[] pData = new byte[]{0x55, 0x03, 0x01, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                    bleManager.sendDataToBle(pData);
                    sendRemoteControlData(pData);
                }
                break;
            case SEL_ONLY_TWO:
                if (selectIndex == 0) {
                    selectIndex = stopIndex != 0 ? stopIndex : 1;
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isBLESend) {
                    byte[] pData = new byte[]{0x55, 0x03, 0x02, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                    bleManager.sendDataToBle(pData);
                    sendRemoteControlData(pData);
                }
                break;
            case SEL_ALL_NOR:
                // Saves the running mode before zeroing it, and the stop frame zeros both mode and
                // strength.
                if (selectIndex != 0) stopIndex = selectIndex;
                selectIndex = 0;
                adapter.notifyDataSetChanged(selectIndex);
                if (isBLESend) {
                    byte[] pData = new byte[]{0x55, 0x03, 0, 0, 0, 0, 0};
                    bleManager.sendDataToBle(pData);
                    sendRemoteControlData(pData);
                }
                break;
        }
    }
}
