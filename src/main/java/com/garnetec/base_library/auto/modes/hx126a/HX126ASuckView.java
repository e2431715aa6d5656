/*
 * Shows a three-column suction mode grid with a strength slider narrowed to 1..3. It sends 7-byte
 * 0x09 frames carrying the mode index in byte 4 and the slider progress in byte 5. State arrives
 * three ways: local taps and slider moves, device frames posted on the EventBus (0x55 0xFE 0x09
 * with index and value), and remote frames through setRemoteData. Device frames are relayed to the
 * remote channel. In remote mode they are also cached, so a room-join event resends the last one
 * after 500 ms. Each non-zero selection posts a SuckSelectEvent.
 */
package com.garnetec.base_library.auto.modes.hx126a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.samneo2.bean.SamNeo2EventBus;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HX126ASuckView extends BaseGridModeView {

    /**
     * Holds the last device frame seen while BaseApplication.isRemoteMode was true. It stays null
     * until one arrives, and while null nothing is replayed on a join.
     */
    private byte[] cacheSendByte;

    public HX126ASuckView(Context context) {
        super(context);
    }

    @Override
    public void onSeekBarValueChange(int progress) {
        // Sends only while a mode runs, that is while the play button is selected. With index 0,
        // slider moves reach neither BLE nor the remote channel.
        if (binding.playBtn.isSelected()) {
            // For example, mode 2 at strength 3 gives 55 09 00 00 02 03 00.
            byte[] data = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
            bleManager.sendDataToBle(data);
            sendRemoteControlData(data);
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckGifModeBeans(getContext(),5);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // isCustomStrongSlider returns true in this class, so the slider is narrowed to 1..3 and
        // starts at 2.
        if (isCustomStrongSlider()) {
            binding.seekBar.setMax(3);
            binding.seekBar.setMin(1);
            binding.seekBar.setProgress(2);
        }
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus messageEvent) {
        if (messageEvent.getEvent() == SocketEvent.SocketEvent_RoomNumJoin && BaseApplication.isRemoteMode && cacheSendByte != null) {
            // The replay runs 500 ms after the join on the main looper. It sends the cached frame
            // as converted by ByteToString.getRemoteStr, with the second argument true.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte), true);
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        if (data.length >= 6 && ((data[0] & 0xFF) == 0x55)
                && ((data[1] & 0xFF) == 0xFE)
                && (data[2] == 0x09)) {
            byte index = data[3];
            byte value = data[4];
            // Mode and strength are applied only when they differ from what is shown.
            // selectModeIndex gets send false, so the report is not written back to BLE.
            if (selectIndex != index) {
                selectModeIndex(index, false);
            }
            if (binding.seekBar.getProgress() != value) {
                binding.seekBar.setProgress(value);
            }
            if (BaseApplication.isRemoteMode) {
                this.cacheSendByte = data;
            }
            // The frame is relayed whether or not remote mode is on; only the caching depends on
            // the flag.
            sendRemoteControlData(data);
        }
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Two frame shapes are accepted. The first is the 0x09 command frame this view sends, with
        // the mode at byte 4 and strength at byte 5. The second is the relayed device report, with
        // the mode at byte 3 and strength at byte 4.
        if (data.length >= 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if (data[1] == 0x09) {
                    selectModeIndex(data[4], false);
                    // Strength is taken only when a mode is running, so a stop frame leaves the
                    // slider where it was.
                    if (data[4] != 0) binding.seekBar.setProgress(data[5]);
                }
            }
            if ((data[0] & 0xFF) == 0x55 && ((data[1] & 0xFF) == 0xFE) && (data[2] == 0x09)) {
                byte index = data[3];
                byte value = data[4];
                if (selectIndex != index) {
                    selectModeIndex(index, false);
                }
                if (binding.seekBar.getProgress() != value) {
                    binding.seekBar.setProgress(value);
                }
            }
        }
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean send) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (send) {
                byte[] data = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            ShowGifBean.sendHiddenVibrateGif(send);
        } else {
            binding.playBtn.setSelected(true);
            if (send) {
                byte[] data = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) this.selectIndex, (byte) binding.seekBar.getProgress(), 0x00};
                bleManager.sendDataToBle(data);
                sendRemoteControlData(data);
            }
            // Posted for every non-zero selection, including ones from remote or device frames,
            // because it sits outside the send check.
            EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.SuckSelectEvent));
            // Index n shows bean n-1; indices past the list show no animation.
            if ((selectIndex - 1) < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex - 1).getGifImg(), send);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    public boolean isCustomStrongSlider() {
        return true;
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }
}
