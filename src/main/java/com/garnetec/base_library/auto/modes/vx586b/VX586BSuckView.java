/*
 * Drives a grid of suction modes for one device. A tapped cell, or a mode frame reported over the
 * event bus, selects a mode and updates the play button, slider, grid and animation. Tapped
 * selections are written to the BLE device and mirrored to the remote room through
 * sendRemoteControlData. Frames arriving from the device or from the remote side only update the
 * screen. In remote mode the last device frame is cached and replayed to the room whenever a room
 * join event arrives.
 */
package com.garnetec.base_library.auto.modes.vx586b;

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

public class VX586BSuckView extends BaseGridModeView {

    /**
     * Last 0x55 0xFE 0x09 frame received from the bus while isRemoteMode was set; it stays null
     * until then, so a join event before any such frame sends nothing.
     */
    private byte[] cacheSendByte;

    public VX586BSuckView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getBeYourLoverSuckModeBeans(getContext(), 8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus event) {
        if (event.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            if (BaseApplication.isRemoteMode && cacheSendByte != null) {
                // The cached frame is converted with ByteToString.getRemoteStr and replayed to the
                // room 500 ms after the join event, on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte), true), 500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {

        // Frames shorter than six bytes are ignored; the header is 0x55 0xFE 0x09, with the mode
        // at index 3 and the slider value at index 4.
        if(data.length >= 6){

            int first_byte = (data[0] & 0xff);
            int second_byte = (data[1] & 0xff);

            if(first_byte == 0x55 && second_byte == 0xfe && data[2] == 0x09){

                byte modeIndex = data[3];
                byte progress = data[4];

                if(selectIndex != modeIndex){
                    // isClick is false, so nothing is written back to the device; only the view
                    // and the animation follow the reported mode.
                    selectModeIndex(modeIndex, false);
                }
                if(binding.seekBar.getProgress() != progress){
                    binding.seekBar.setProgress(progress);
                }
                if (BaseApplication.isRemoteMode){
                    cacheSendByte = data;
                }
                // Forwarded to the room on every matching frame, whether or not the mode or slider
                // changed.
                sendRemoteControlData(data);
            }
        }
    }

    @Override
    public void setRemoteData(byte[] data) {

        if(data.length >= 6){

            int first_byte = (data[0] & 0xff);
            // Two layouts are accepted. The first is 0x55 0x09, with the mode at index 4 and the
            // slider at index 5, the same layout selectModeIndex sends. The second is the 0x55
            // 0xFE 0x09 layout read in busMessageEventBus. Byte 1 differs between them, so a frame
            // matches at most one.
            if(first_byte == 0x55){

                //第一种配置
                if(data[1] == 0x09){

                    selectModeIndex(data[4], false);
                    // The slider keeps its value when the remote side reports mode 0.
                    if(data[4] != 0){
                        binding.seekBar.setProgress(data[5]);
                    }
                }
            }
            if(first_byte == 0x55){

                int second_byte = (data[1] & 0xff);
                //第二种配置
                if(second_byte == 0xfe && data[2] == 0x09){

                    byte modeIndex = data[3];
                    byte progress = data[4];

                    if(selectIndex != modeIndex){
                        selectModeIndex(modeIndex, false);
                    }
                    if(binding.seekBar.getProgress() != progress){
                        binding.seekBar.setProgress(progress);
                    }
                }
            }
        }
    }

    @Override
    public void selectModeIndex(int index, boolean isClick) {
        // selectIndex is stored before index is shifted below, so the frame and the adapter use
        // the grid position while the animation uses the zero-based bean position.
        selectIndex = index;
        if(index == 0){

            binding.playBtn.setSelected(false);
            if (isClick){

                byte[] bytes = new byte[]{0x55, 0x09, 0, 0, 0, 0, 0};
                bleManager.sendDataToBle(bytes);
                sendRemoteControlData(bytes);
            }

            ShowGifBean.sendHiddenVibrateGif(isClick);
        }else{

            binding.playBtn.setSelected(true);
            if (isClick){

                // Example: tapping grid cell 3 with the slider at 40 sends {0x55, 0x09, 0, 0, 3,
                // 40, 0} and shows the animation of modeBeans.get(2).
                byte[] bytes = new byte[]{0x55, 0x09, 0, 0, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0};
                bleManager.sendDataToBle(bytes);
                sendRemoteControlData(bytes);
            }

            index = index - 1;
            // Grid positions past the bean list still select the cell but show no animation.
            if(index < modeBeans.size()){
                ShowGifBean.sendVibrateGif(modeBeans.get(index).getGifImg(), isClick);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }
}
