/*
 * Drives a flap-mode grid screen. It turns the selected mode index and a 1–5 strength slider into
 * seven-byte 0x55 0x07 frames, which go to the BLE device and are mirrored to the remote room.
 * Local taps go through selectModeIndex and onSeekBarValueChange, which build the frame. Remote
 * input arrives as an event-bus byte array or through setRemoteData, and both update the view with
 * sending off so the frame is not echoed back.
 */
package com.garnetec.base_library.auto.modes.ikerneo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IKerNeoFlap extends BaseGridModeView {
    public IKerNeoFlap(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getIKerNeoFlapModeBeans(getContext());
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.pdms);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Strength runs from 1 to 5 and starts at 3, and the slider's progress becomes byte 5 of
        // each outgoing active-mode frame.
        binding.seekBar.setMax(5);
        binding.seekBar.setMin(1);
        binding.seekBar.setProgress(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        if (socketEventBus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            //房间成功连接
            if (BaseApplication.isRemoteMode && cacheSendByte != null) {
                // Replays the cached remote-control frame to the room as a string 500 ms after the
                // join, without going through the BLE link; nothing is replayed until a frame has
                // been cached in remote mode.
                new Handler(Looper.getMainLooper()).postDelayed(() -> RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte), true), 500);
            }
        }
    }

    private byte[] cacheSendByte;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] sendByte) {
        // Only seven-byte 0x55 0xFE 0x07 frames are handled here; e.g. {55,FE,07,02,04,..} selects
        // mode 2 at strength 4.
        if (sendByte.length == 7 && (sendByte[0] & 0xFF) == 0x55) {
            if ((sendByte[1] & 0xFF) == 0xFE && sendByte[2] == 0x07) {
                //远程控制
                byte index = sendByte[3];
                byte value = sendByte[4];

                // Each update is skipped when the view already matches, so a repeated frame does
                // not redraw or resend the hint; false keeps selectModeIndex from sending its own
                // BLE frame.
                if (selectIndex != index) selectModeIndex(index, false);
                if (binding.seekBar.getProgress() != value) binding.seekBar.setProgress(value);

                sendRemoteControlData(sendByte);
                if (BaseApplication.isRemoteMode)
                    cacheSendByte = sendByte;
            }
        }
    }

    @Override
    public void setRemoteData(byte[] data) {
        // There are two shapes. A 0x55 0x07 frame carries the index at byte 4 and strength at byte
        // 5. A 0x55 0xFE 0x07 frame carries the index at byte 3 and strength at byte 4.
        if (data.length >= 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if (data[1] == 0x07) {
                    selectModeIndex(data[4], false);
                    // Strength is applied only for a non-zero index, since a stop frame carries 0
                    // in byte 5, below the slider's minimum.
                    if (data[4] != 0) binding.seekBar.setProgress(data[5]);
                }
            }
            if ((data[0] & 0xFF) == 0x55 && (data[1] & 0xFF) == 0xFE && data[2] == 0x07) {
                byte index = data[3];
                byte value = data[4];
                //远程控制
                if (selectIndex != index) selectModeIndex(index, false);
                if (binding.seekBar.getProgress() != value) binding.seekBar.setProgress(value);
            }
        }
    }

    @Override
    public void onSeekBarValueChange(int newValue) {
        // selectModeIndex selects the play button only for a non-zero mode, so slider moves while
        // stopped send nothing. The frame reads the slider rather than newValue; e.g. mode 2 at
        // strength 4 sends {55,07,00,00,02,04,00}.
        if (binding.playBtn.isSelected()) {
            byte[] pData = new byte[]{0x55, 0x07, 0, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
            bleManager.sendDataToBle(pData);
            sendRemoteControlData(pData);
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public void selectModeIndex(int index, boolean isBLESend) {
        selectIndex = index;
        // Index 0 means stopped: the frame zeros both mode and strength, and the hidden vibration
        // hint replaces a mode animation.
        if (index == 0) {
            binding.playBtn.setSelected(false);
            if (isBLESend) {
                byte[] pData = new byte[]{0x55, 0x07, 0, 0, 0, 0, 0};
                bleManager.sendDataToBle(pData);
                sendRemoteControlData(pData);
            }
            // 发送辅助振动
            ShowGifBean.sendHiddenVibrateGif(isBLESend);
        } else {
            binding.playBtn.setSelected(true);
            if (isBLESend) {
                byte[] pData = new byte[]{0x55, 0x07, 0, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                bleManager.sendDataToBle(pData);
                sendRemoteControlData(pData);
            }
            // 发送辅助振动
            int vibrateIndex = index - 1;
            if (vibrateIndex < modeBeans.size())
                ShowGifBean.sendVibrateGif(modeBeans.get(vibrateIndex).getGifImg(), isBLESend);
        }
        adapter.notifyDataSetChanged(selectIndex);
    }
}
