/*
 * Shows a grid of 11 vibration modes plus a light cell and a heat cell, linked to an SC015AView
 * selector whose enum value becomes byte 2 of the 0x55 0x03 packet. Grid picks go through
 * selectModeIndex, which syncs the selector and calls onModeIndexChange. That method builds the
 * packet from selectIndex, the enum and the seek bar progress, then sends it to BLE and the remote
 * channel. Device packets arrive as EventBus byte arrays and remote packets through setRemoteData,
 * and both update the beans, selector and seek bar without sending to BLE. setSc015AView must be
 * called before any selection, because sc015AView is dereferenced without a null check.
 */
package com.garnetec.base_library.auto.modes.spm03e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.sc015a.SC015AView;
import com.garnetec.base_library.auto.modes.sc015a.SC015ModeEnum;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SPM03EV2View extends BaseGridModeView implements SC015AView.SC015ModeEnumChangeListener {

    /**
     * Registers this view as its listener, so selector changes come back through
     * onModeIndexChange.
     */
    private SC015AView sc015AView;
    /**
     * Both are created in getModeBeans and stay null until it runs. The byte handlers toggle their
     * flags.
     */
    private ModeBean hotBean, lightModeBean;
    /**
     * Hold the last light (0xA0) packet, the last heat packet, and the last 0xFE 0x03 pass-through
     * packet. They are replayed when a room join event arrives.
     */
    private byte[] cacheSendByte,cacheSendByte2,cacheSendByte3;

    public SPM03EV2View(Context context) {
        super(context);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // BLE connection is checked only once at init; the delayed posts at 360 ms and 480 ms send
        // without checking again.
        if(bleManager.isBleConnected()){
            //延迟发送2次，间隔120毫秒
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00}), 120 * 3);
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00}), 120 * 4);
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // Grid index i from 1 to 11 maps to modeBeans.get(i - 1). The light and heat beans follow
        // the vibration beans in the list.
        ArrayList<ModeBean> modeBeans = ModeBean.getVibrationModeBeans(getContext(), 11);
        lightModeBean = new ModeBean(true);
        modeBeans.add(lightModeBean);
        hotBean = new ModeBean();
        hotBean.setHotMode(true);
        modeBeans.add(hotBean);
        return modeBeans;
    }

    public void setSc015AView(SC015AView sc015AView) {
        this.sc015AView = sc015AView;
        sc015AView.setChangeListener(this);
    }

    @Override
    public void selectModeIndex(int index, boolean isSendData) {
        // Remembers the last running index when stopping, so a later selector change can restore
        // it. For example, picking 4 and then 0 leaves stopIndex at 4.
        if (index == 0 && selectIndex != 0){
            stopIndex = selectIndex;
        }
        selectIndex = index;
        if (index == 0) {
            // 隐藏
            binding.playBtn.setSelected(false);
            // The selector is set first, and the SEL_ALL_NOR branch of onModeIndexChange then
            // zeroes selectIndex and sends the stop packet.
            sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            onModeIndexChange(SC015ModeEnum.SEL_ALL_NOR, isSendData);
            ShowGifBean.sendHiddenVibrateGif(isSendData);
        } else {
            binding.playBtn.setSelected(true);
            // Starting from the stopped state switches the selector to SEL_ALL_SEL, so byte 2 of
            // the sent packet is 0. Any other selector state is kept.
            if (sc015AView.getSelectMode() == SC015ModeEnum.SEL_ALL_NOR) {
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);

            }
            onModeIndexChange(sc015AView.getSelectMode(), isSendData);
            // Indexes past the list skip the gif instead of throwing.
            if (index - 1 < modeBeans.size()){
                ShowGifBean.sendVibrateGif(modeBeans.get(index - 1).getGifImg(), isSendData);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public void onHotModeSelect(boolean isChecked) {
        byte[]  bytes;
        if (isChecked) {
            // Cached whether or not remote mode is on, unlike the EventBus heat branch.
            bytes = new byte[]{0x55, 0x05, 0x01, 0x37, 0x00, 0x00, 0x00};
        } else {
            bytes = new byte[]{0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        }
        cacheSendByte2 = bytes;
        bleManager.sendDataToBle(bytes);
        sendRemoteControlData(bytes);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus event) {
        // In remote mode, cached packets are replayed in the order light, heat, pass-through, at
        // 500, 700 and 900 ms.
        if (event.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            if (BaseApplication.isRemoteMode){
                if (cacheSendByte != null){
                    // The lambda reads the field when it runs, so a newer packet cached during the
                    // delay is the one sent.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte), 500);
                }

                if (cacheSendByte2 != null){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte2), 700);
                }

                if (cacheSendByte3 != null){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte3), 900);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] sendByte) {
        // Only 7-byte packets starting with 0x55 are handled, and byte 1 picks the branch.
        if (sendByte.length == 7
                && (sendByte[0] & 0xFF) == 0x55) {
            if ((sendByte[1] & 0xFF) == 0xA0) {
                // A byte 2 value of 0x01 turns the light flag on and 0x02 turns it off. Any other
                // value leaves the flag as it is, but the packet is still cached and forwarded.
                if (sendByte[2] == (byte)0x01) {
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (sendByte[2] == (byte)0x02) {
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
                if (BaseApplication.isRemoteMode){
                    cacheSendByte = sendByte;
                }
                sendRemoteControlData(sendByte);
            } else if ((sendByte[1] & 0xFF) == 0x10) {
                if (sendByte[2] == (byte)0x01) {
                    hotBean.setOpenHot(true);
                    // Also sets the shared BaseApplication.isOpenHot flag, not just the bean.
                    BaseApplication.isOpenHot = true;
                    adapter.notifyDataSetChanged();
                }else if (sendByte[2] == (byte)0x00) {
                    hotBean.setOpenHot(false);
                    BaseApplication.isOpenHot = false;
                    adapter.notifyDataSetChanged();
                }
                if (BaseApplication.isRemoteMode){
                    cacheSendByte2 = sendByte;
                }
                sendRemoteControlData(sendByte);
            } else if ((sendByte[1] & 0xFF) == 0xFE && sendByte[2] == (byte)0x03) {  // 透传遥控数据
                // Byte 3 is the mode index and byte 4 the strength. Forcing SEL_ALL_SEL first
                // means a nonzero index keeps that selector, and a zero index still switches it to
                // SEL_ALL_NOR inside selectModeIndex.
                byte modeIndex = sendByte[3];
                byte stength = sendByte[4];
                if (selectIndex != modeIndex) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    selectModeIndex(modeIndex, false);
                }
                // Compared first so the seek bar is only set when the value differs.
                if (binding.seekBar.getProgress() != stength) {
                    binding.seekBar.setProgress(stength);
                }
                if (BaseApplication.isRemoteMode){
                    cacheSendByte3 = sendByte;
                }
                sendRemoteControlData(sendByte);
            }
        }
    }


    @Override
    public void setRemoteData(byte[] bytes) {
        // A byte 1 value of 0x03 mirrors onModeIndexChange packets: byte 2 is the selector, byte 4
        // the index and byte 5 the progress. For example, {0x55, 0x03, 0x01, 0, 0x02, 0x30, 0}
        // selects index 2 with SEL_ONLY_ONE and progress 48.
        if (bytes.length >= 6 && (bytes[0] & 0xFF) == 0x55) {
            if ((bytes[1] & 0xFF) == 0x03) {
                // 模式
                selectModeIndex(bytes[4], false);
                // STR 不同的 Mode
                if (bytes[2] == 0x00){
                    // Byte 2 of 0 encodes both SEL_ALL_NOR and SEL_ALL_SEL, so the index decides
                    // which. Setting the selector here overrides the one picked inside
                    // selectModeIndex.
                    if (bytes[4] == 0x00){
                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                    } else {
                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    }
                } else if (bytes[2] == 0x01){
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                } else {
                    // Any byte 2 value other than 0 or 1 maps to SEL_ONLY_TWO.
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                }
                // Progress
                if (bytes[4] != 0x00) {
                    // Progress is applied only for a running index, because the stop packet
                    // carries 0.
                    binding.seekBar.setProgress(bytes[5], true);
                }

            } else if ((bytes[1] & 0xFF) == 0x10) {
                // Same handling as the EventBus heat branch, but nothing is cached or forwarded.
                if (bytes[2] == (byte) 0x01) {
                    hotBean.setOpenHot(true);
                    BaseApplication.isOpenHot = true;
                    adapter.notifyDataSetChanged();
                } else if (bytes[2] == (byte) 0x00) {
                    hotBean.setOpenHot(false);
                    BaseApplication.isOpenHot = false;
                    adapter.notifyDataSetChanged();
                }
            } else if ((bytes[1] & 0xFF) == 0xFE) {  // 透传遥控数据
                // Same handling as the EventBus pass-through branch, without caching or
                // forwarding.
                if (bytes[2] == (byte)0x03) {
                    byte modeIndex = bytes[3];
                    byte stength = bytes[4];
                    if (selectIndex != modeIndex) {
                        sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                        selectModeIndex(modeIndex, false);
                    }
                    if (binding.seekBar.getProgress() != stength) {
                        binding.seekBar.setProgress(stength);
                    }
                }
            }
        }
    }

    @Override
    public void onModeIndexChange(SC015ModeEnum modeEnum, boolean isSendData) {
        // The three running cases differ only in byte 2, which is 0, 1 or 2.
        switch (modeEnum) {
            case SEL_ALL_SEL:
                // A stopped view resumes at stopIndex, or at 1 if nothing was stopped before.
                if (selectIndex == 0) {
                    if (stopIndex != 0){
                        selectIndex = stopIndex;
                    } else {
                        selectIndex = 1;
                    }
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isSendData){
                    // For example, selectIndex 3 with progress 60 gives {0x55, 0x03, 0x00, 0x00,
                    // 0x03, 0x3C, 0x00}. Both values keep only their low 8 bits.
                    byte[] bytes = new byte[] {0x55, 0x03,0x00,0x00, (byte) selectIndex,  (byte) binding.seekBar.getProgress(), 0x00};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }

               break;
            case SEL_ONLY_ONE:
                if (selectIndex == 0) {
                    if (stopIndex != 0){
                        selectIndex = stopIndex;
                    } else {
                        selectIndex = 1;
                    }
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isSendData){
                    byte[] bytes = new byte[] {0x55, 0x03,0x01,0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }

                break;
            case SEL_ONLY_TWO:
                if (selectIndex == 0) {
                    if (stopIndex != 0){
                        selectIndex = stopIndex;
                    } else {
                        selectIndex = 1;
                    }
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (isSendData){
                    byte[] bytes = new byte[] {0x55, 0x03,0x02,0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }

                break;
            case SEL_ALL_NOR:
                // Saves the running index before zeroing it, so the running cases above can
                // restore it.
                if (selectIndex != 0){
                    stopIndex = selectIndex;
                }
               selectIndex = 0;
               adapter.notifyDataSetChanged(selectIndex);
                if (isSendData){
                    byte[] bytes = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                }

                break;
            default:

                break;
        }
    }

    @Override
    public void onSeekBarValueChange(int progress) {
        // Slider changes resend only while play is active, using the current selector mode.
        if (binding.playBtn.isSelected()) {
            onModeIndexChange(sc015AView.getSelectMode(), true);
        }
    }
}
