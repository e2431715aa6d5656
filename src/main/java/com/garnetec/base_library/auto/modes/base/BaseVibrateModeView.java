/*
 * Vibration-mode screen on the random grid: it supplies the title, tiles and slider, and
 * implements selectModeIndex to send a mode or stop command and show the matching gif. Byte frames
 * posted on the event bus are parsed for light on/off, mode/strength and hot feedback. They update
 * the grid and slider without issuing new commands and are passed to the room. Frames from the
 * room arrive through setRemoteData and are applied the same way without forwarding. The last
 * light frame and last mode frame are cached and replayed when a member joins a remote room.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.light.BrightnessDialog;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseVibrateModeView extends BaseGridRandomView {

    public BaseVibrateModeView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getVibrationModeBeans(getContext(), 11);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // The light query is delayed by 120 ms per entry in the connected device's stop-all list
        // plus 120 ms; for example, 3 entries give 480 ms. Version 2.0 devices get a 7-byte frame
        // and others a 6-byte frame.
        if (isSendLightCheck() && bleManager.isBleConnected()) {
            //获取光
            if (bleManager.currConnectBean.getProductVer() == ProductVerEnum.PRODUCT_VER_2_0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0xA0, 0x00, 0x00, 0x00, 0x00, 0x00});
                }, bleManager.currConnectBean.getStopAllByteList().size() * 120L + 120);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0xA0, 0x00, 0x00, 0x00, 0x00});
                }, bleManager.currConnectBean.getStopAllByteList().size() * 120L + 120);
            }
        }
    }

    /**
     * Created lazily by the first light on/off frame and appended to modeBeans, then reused, so
     * these handlers add at most one light tile.
     */
    public ModeBean lightModeBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus events) {
        //用户数变化通知
        if (events.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            // Only in remote mode, the cached light and mode frames are resent after 500 and 700
            // ms so a new member gets the current state; then onRemoteHasJoin runs.
            if (BaseApplication.isRemoteMode) {
                if (cacheSendByte != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte), 500);
                }
                if (cacheSendByte2 != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte2), 700);
                }
                onRemoteHasJoin();
            }
        }
    }

    public void onRemoteHasJoin() {

    }

    public void onReceiveRemoteData(byte[] bytes) {

    }

    public void onKeystrokeFeedbackHot(boolean open) {

    }

    public void onReceiveBleData(byte[] bytes) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] bytes) {
        // Only 6- and 7-byte frames are handled; anything else is ignored.
        if (bytes.length != 6 && bytes.length != 7) {
            return;
        }
        if ((bytes[0] & 0XFF) == 0X55) {
            if ((bytes[1] & 0xFF) == 0xA0) { //光开关指令
                // Kept for replay when someone joins.
                cacheSendByte = bytes;
                sendRemoteControlData(bytes);
                // A third byte of 0x01 turns the light tile on and 0x02 turns it off; other values
                // change nothing.
                if (bytes[2] == 0x01) {
                    if (lightModeBean == null) {
                        lightModeBean = new ModeBean(true);
                        if (BaseApplication.isSvakomMode && bleManager.isBleConnected()) {
                            // For one product type the new light tile is flagged as brightness, so
                            // a tap routes to onBrightnessModeSelect.
                            if (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.S94P) {
                                lightModeBean.setBrightnessLight(true);
                            }
                        }
                        modeBeans.add(lightModeBean);
                    }
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (bytes[2] == 0x02) {
                    if (lightModeBean == null) {
                        lightModeBean = new ModeBean(true);
                        if (BaseApplication.isSvakomMode && bleManager.isBleConnected()) {
                            if (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.S94P) {
                                lightModeBean.setBrightnessLight(true);
                            }
                        }
                        modeBeans.add(lightModeBean);
                    }
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
            } else if ((bytes[1] & 0xFF) == 0xFE) { //设置模式和强度命令
                if (bytes[2] == 0x03) {//如果是改变震动模块的和强度
                    // The fourth byte is the mode index and the fifth the strength.
                    // selectModeIndex gets isSend false so no command is sent out, while the frame
                    // itself goes to sendRemoteControlData.
                    byte newGearIndex = bytes[3];
                    byte newStrongValue = bytes[4];
                    if (selectIndex != newGearIndex) {
                        selectModeIndex(newGearIndex, false);
                    }
                    if (binding.seekBar.getProgress() != newStrongValue) {
                        binding.seekBar.setProgress(newStrongValue);
                    }
                    cacheSendByte2 = bytes;
                    sendRemoteControlData(bytes);
                } else if (bytes[2] == (byte) 0x05) { //如果是热感回复
                    onKeystrokeFeedbackHot(bytes[3] == 0x01);
                    sendRemoteControlData(bytes);
                }
            } else {
                // Frames with the 0x55 first byte but another second byte go to onReceiveBleData;
                // frames with another first byte are dropped.
                onReceiveBleData(bytes);
            }
        }
    }

    public byte[] cacheSendByte, cacheSendByte2;

    @Override
    public void setRemoteData(byte[] bytes) {
        // At least 6 bytes are needed because the 0x03 branch reads up to the sixth byte.
        if (bytes.length < 6) {
            return;
        }
        if ((bytes[0] & 0XFF) == 0X55) {
            if ((bytes[1] & 0xFF) == 0x03) {//如果是改变震动模块
                // Here the mode sits in the fifth byte and the strength in the sixth; the strength
                // is applied, animated, only for a nonzero mode.
                selectModeIndex(bytes[4], false);
                if (bytes[4] != 0) {
                    binding.seekBar.setProgress(bytes[5], true);
                }
            } else if ((bytes[1] & 0xFF) == 0xFE) {//如果是改变强度和震动模块
                if (bytes[2] == 0x03) {//如果是改变震动模块的和强度
                    byte newGearIndex = bytes[3];
                    byte newStrongValue = bytes[4];
                    if (selectIndex != newGearIndex) {
                        selectModeIndex(newGearIndex, false);
                    }
                    if (binding.seekBar.getProgress() != newStrongValue) {
                        binding.seekBar.setProgress(newStrongValue);
                    }
                } else if (bytes[2] == (byte) 0x05) { //如果是热感调节
                    onKeystrokeFeedbackHot(bytes[3] == 0x01);
                }
            } else if ((bytes[1] & 0xFF) == 0xA0) { //光开关指令
                if (bytes[2] == 0x01) {
                    if (lightModeBean == null) {
                        lightModeBean = new ModeBean(true);
                        modeBeans.add(lightModeBean);
                    }
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (bytes[2] == 0x02) {
                    if (lightModeBean == null) {
                        lightModeBean = new ModeBean(true);
                        modeBeans.add(lightModeBean);
                    }
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Unrecognised second bytes go to onReceiveRemoteData.
                onReceiveRemoteData(bytes);
            }
        }
    }


    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    /**
     * Subclasses return false to skip the light query on init.
     */
    public boolean isSendLightCheck() {
        return true;
    }

    @Override
    public void onBrightnessModeSelect(boolean open) {
        // The dialog opens on turning the light on only when the long-press preference is off;
        // with the flag set, it comes from the long press instead.
        if (open) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
            if (!sharedPreferences.getBoolean("isLongClickBrightness", false)) {
                new BrightnessDialog(getContext(), adapter, lightModeBean).show();
            }
        }
    }

    @Override
    public void onSeekBarValueChange(int value) {
        // Strength changes are sent only while a mode is playing, using the current selection.
        if (binding.playBtn.isSelected()) {
            sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean isSend) {
        // Stored before branching, so selectIndex is 0 after a stop.
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            // Stopping also ends random mode and clears the play button.
            stopRandomMode();
            binding.playBtn.setSelected(false);
            if (isSend) {
                sendRemoteControlData(bleManager.sendStopModeData());
            }
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                sendRemoteControlData(bleManager.sendModeData(this.selectIndex, binding.seekBar.getProgress()));
            }
            // The gif comes from tile selectIndex - 1, so index 3 uses the third tile; indexes
            // past the list skip the gif.
            if (selectIndex > 0 && selectIndex - 1 < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex - 1).getGifImg(), isSend);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }
}
