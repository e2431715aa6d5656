/*
 * Vibration mode grid that drives the BLE device and mirrors changes to a remote room.
 * selectModeIndex is where modes start or stop: it updates the play button, sends the mode with
 * the slider strength or a stop packet when isSend is true, forwards that packet to the room in
 * remote mode and shows or hides the matching GIF. Light reports from the bus add a light bean to
 * the grid, remote frames select modes without sending, and detaching posts a delayed stop.
 */
package com.torverix.sva.activity.auto.modes.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.tools.ByteToString;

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
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Sends one packet on every attach unless a subclass turns isSendLightCheck off.
        if (isSendLightCheck()) {
            bleManager.sendDataToBle(new byte[]{});
        }
    }

    /**
     * Created by the first light report and appended to modeBeans once, so later reports only
     * change its state.
     */
    private ModeBean lightModeBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        if (data.length != 6) {
            return;
        }
        // Light state report: header 85, function 160; 1 = on, 2 = off
        if (((data[0] & 0xff) != 85) || ((data[1] & 0xff) != 160)) {
            return;
        }
        // Values other than 1 and 2 leave the grid unchanged.
        if (data[2] == 1) {
            if (lightModeBean == null) {
                lightModeBean = new ModeBean(true);
                modeBeans.add(lightModeBean);
            }
            lightModeBean.setOpenLight(true);
            adapter.notifyDataSetChanged();
        } else if (data[2] == 2) {
            if (lightModeBean == null) {
                lightModeBean = new ModeBean(true);
                modeBeans.add(lightModeBean);
            }
            lightModeBean.setOpenLight(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRemoteData(byte[] remoteBytes) {
        if (remoteBytes.length != 6) {
            return;
        }
        // Accepts only frames with header 85 and function 3; bytes[4] carries the mode and
        // bytes[5] the strength.
        if ((remoteBytes[0] & 0xff) != 85 ||
                (remoteBytes[1] & 0xff) != 3) {
            return;
        }
        if (remoteBytes[4] < 0) {
            return;
        }

        // isSend false applies the mode on screen without sending it to BLE or back to the room;
        // mode 0 stops.
        selectModeIndex(remoteBytes[4], false);
        // Strength is applied only for a running mode, so a remote stop leaves the slider where it
        // is.
        if (remoteBytes[4] != 0) {
            binding.seekBar.setProgress(remoteBytes[5], true);
        }
    }

    @Override
    public void onSeekBarValueChange(int progress) {
        // Strength changes while stopped stay in the slider and are sent with the next start.
        if (binding.playBtn.isSelected()) {
            byte[] sendBytes = bleManager.sendModeData(selectIndex, binding.seekBar.getProgress());
            if (BaseApplication.isRemoteMode && remoteManager != null) {
                remoteManager.sendDataToRoom(ByteToString.getRemoteStr(sendBytes), true);
            }
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean isSend) {
        this.selectIndex = selectIndex;
        // Mode 0 also ends any random run, so a stop from any source cancels its timer.
        if (selectIndex == 0) {
            stopRandomMode();
            binding.playBtn.setSelected(false);
            if (isSend) {
                byte[] sendBytes = bleManager.sendStopModeData();
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(sendBytes), true);
                }
            }
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend) {
                byte[] sendBytes = bleManager.sendModeData(this.selectIndex, binding.seekBar.getProgress());
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(sendBytes), true);
                }
            }
            // The bounds check skips the GIF for an index with no bean, e.g. mode 12 when the list
            // holds 11 beans.
            if (selectIndex > 0 && selectIndex - 1 < modeBeans.size()) {
                ModeBean modeBean = modeBeans.get(selectIndex - 1);
                ShowGifBean.sendVibrateGif(modeBean.getGifImg(), isSend);
            }

        }
        // The adapter gets the current index, 0 included, after every change.
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    public boolean isSendLightCheck() {
        return true;
    }

    public boolean isSendStop() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isSendStop()) {
            // The stop packet is posted to the main looper 120 ms after detach rather than sent at
            // once; subclasses can skip it through isSendStop.
            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendStopModeData(), 120);
        }
    }
}
