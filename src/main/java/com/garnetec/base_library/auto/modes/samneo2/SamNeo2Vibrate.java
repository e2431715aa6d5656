/*
 * Shows a three-column grid of vibration modes plus a strength slider, and keeps it in step with
 * 6-byte command frames arriving on the EventBus and from the remote side. Grid index 0 means
 * stopped; index n plays modeBeans[n-1], sets the play button and shows that mode's gif. Frames
 * that change the UI call selectModeIndex with isSend false, so they are not echoed back, while
 * user actions send bleManager frames through sendRemoteControlData. In remote mode the last
 * device frame is cached and resent 700 ms after a room-join event. Opening the extended panel
 * stops the mode into stopIndex, and closing it restarts that mode 150 ms later.
 */
package com.garnetec.base_library.auto.modes.samneo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.samneo2.bean.SamNeo2EventBus;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SamNeo2Vibrate extends BaseGridModeView {

    public SamNeo2Vibrate(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @NonNull
    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // The list order sets the grid numbering: tile n of the grid is element n-1 of this list,
        // because index 0 is kept for stop.
        return ModeBean.getSuckVibrationBeans(getContext());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus event) {
        // Only a room-join event while in remote mode triggers the resend, and only once a device
        // frame has been cached.
        if (event.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            if (BaseApplication.isRemoteMode) {
                //连接成功，延时发送脉冲的数据
                if (cacheSendByte2 != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The lambda reads cacheSendByte2 when it runs, so a frame cached during the
                    // 700 ms wait is the one sent.
                    handler.postDelayed(() -> sendRemoteControlData(cacheSendByte2), 700);
                }
            }
        }
    }

    /**
     * Last 0x55 0xFE 0x03 frame received while in remote mode; stays null until one arrives.
     */
    private byte[] cacheSendByte2;

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] bytes) {
        // Frames shorter than 6 bytes are dropped, so bytes[3] and bytes[4] below always exist.
        if (bytes.length < 6) return;
        // Bytes are signed in Java, so 0xFE arrives as -2; masking with 0xFF is what lets the
        // header match.
        if ((bytes[0] & 0XFF) == 0X55 && (bytes[1] & 0XFF) == 0XFE && bytes[2] == 0X03) {
            byte index = bytes[3];
            byte speed = bytes[4];
            // isSend is false so a frame coming from the device only updates the UI and is not
            // sent back to it.
            if (selectIndex != index) {
                selectModeIndex(index, false);
            }
            // The speed byte is used directly as slider progress, e.g. a speed byte of 0x05 sets
            // progress 5.
            if (binding.seekBar.getProgress() != speed) {
                binding.seekBar.setProgress(speed);
            }
            if (BaseApplication.isRemoteMode) {
                cacheSendByte2 = bytes;
            }
            // The frame is forwarded unchanged whether or not remote mode is on; it is only cached
            // in remote mode.
            sendRemoteControlData(bytes);
        }
    }

    @Override
    public void onSeekBarValueChange(int val) {
        // The play button is selected only while a nonzero mode is active, so moving the slider
        // while stopped sends nothing.
        if (binding.playBtn.isSelected()) {
            sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public void setRemoteData(byte[] bytes) {
        if (bytes.length < 6) return;
        // Two layouts are accepted. 0x55 0x03 puts the mode at [4] and strength at [5]. 0x55 0xFE
        // 0x03 puts the mode at [3] and speed at [4].
        if ((bytes[0] & 0XFF) == 0X55) {
            if (bytes[1] == 0X03) {
                selectModeIndex(bytes[4], false);
                // A mode of 0 stops playback and leaves the slider where it was.
                if (bytes[4] != 0) {
                    binding.seekBar.setProgress(bytes[5]);
                }
            }
        }
        // This layout is checked separately; a frame can match at most one of the two, since their
        // second bytes differ.
        if ((bytes[0] & 0XFF) == 0X55 && (bytes[1] & 0XFF) == 0XFE && bytes[2] == 0X03) {
            byte index = bytes[3];
            byte speed = bytes[4];
            if (selectIndex != index) {
                selectModeIndex(index, false);
            }
            if (binding.seekBar.getProgress() != speed) {
                binding.seekBar.setProgress(speed);
            }
        }
    }


    @Override
    public void selectModeIndex(int index, boolean isSend) {
        selectIndex = index;
        // Index 0 is the stop state: it clears the play button and hides the gif instead of
        // showing one.
        if (index == 0) {
            binding.playBtn.setSelected(false);
            // Only user-driven calls pass isSend true; calls made for incoming frames pass false
            // so nothing is resent.
            if (isSend)
                sendRemoteControlData(bleManager.sendStopModeData());
            ShowGifBean.sendHiddenVibrateGif(isSend);
        } else {
            binding.playBtn.setSelected(true);
            if (isSend)
                sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            // ModeSelectEvent is posted for every nonzero selection, including those from incoming
            // frames.
            EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.ModeSelectEvent));
            // Maps grid index to list position, e.g. index 3 shows the gif of modeBeans[2]; an
            // index past the list end shows no gif.
            if (selectIndex - 1 < modeBeans.size()) {
                ModeBean modeBean = modeBeans.get(selectIndex - 1);
                ShowGifBean.sendVibrateGif(modeBean.getGifImg(), isSend);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SamNeo2EventBus event) {
        if (event.getEvent() == SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent) {
            //打开扩展
            stopIndex = selectIndex;
            selectModeIndex(0, false);
        } else if (event.getEvent() == SamNeo2EventBus.SamNeo2Event.CloseExtendedEvent) {
            //关闭扩展
            if (stopIndex > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> selectModeIndex(stopIndex, true), 150);
            }
        }
    }


}
