/*
 * Shows a three-column vibration mode grid with a strength slider, plus a light tile appended
 * after the vibration beans. 360 ms after init it writes a 7-byte 0x55 0xA0 frame to BLE. Frames
 * posted on the EventBus either switch the light tile (0xA0, byte 2 equal to 1 or 2) or report
 * mode and strength (0xFE 0x03). Each applied frame is relayed to the remote channel and cached,
 * the light frame in cacheSendByte and the mode report in cacheSendByte2, so a room join in remote
 * mode replays them at 500 and 700 ms. OpenExtendedEvent pauses the running mode and
 * CloseExtendedEvent resumes it.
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
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HX126AVibrateView extends BaseGridModeView {

    /**
     * The tile appended by getModeBeans, whose isOpenLight flag mirrors the device's light
     * reports. It is null until getModeBeans has run.
     */
    private ModeBean lightModeBean;
    /**
     * The last relayed light frame and the last mode report; each is null until one is seen.
     */
    private byte[] cacheSendByte,cacheSendByte2;

    public HX126AVibrateView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        ArrayList<ModeBean> modeBeans = ModeBean.getSuckVibrationBeans(getContext());
        // The light tile comes after every vibration bean, so selectIndex n still maps to bean n-1
        // for the vibration modes.
        modeBeans.add((lightModeBean = new ModeBean(true)));
        return modeBeans;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The frame is posted to the main looper with a 360 ms delay instead of being sent inside
        // the base setup.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            byte[] data1 = new byte[]{0x55, (byte) 0xA0, 0x00, 0x00, 0x00, 0x00, 0x00};
            bleManager.sendDataToBle(data1);
        }, 360);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus messageEvent) {
        if (messageEvent.getEvent() == SocketEvent.SocketEvent_RoomNumJoin && BaseApplication.isRemoteMode) {
            // The light frame is replayed 200 ms before the mode frame. Both are cached whether or
            // not remote mode is on; only the replay depends on it.
            if (cacheSendByte != null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    sendRemoteControlData(cacheSendByte);
                }, 500);
            }
            if (cacheSendByte2 != null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    sendRemoteControlData(cacheSendByte2);
                }, 700);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        // Only frames of exactly 6 or 7 bytes are handled here, while setRemoteData accepts any
        // length of 6 or more.
        if ((data.length == 6 || data.length == 7)
                && (data[0] & 0xFF) == 0x55) {
            if ((data[1] & 0xFF) == 0xA0) {
                // Light reports that match the current state are dropped with no refresh, cache or
                // relay. For example, byte 2 = 0x01 while the light is already on does nothing.
                if (data[2] == 0x01 && !lightModeBean.isOpenLight()) {
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                    cacheSendByte = data;
                    sendRemoteControlData(data);
                } else if (data[2] == 0x02 && lightModeBean.isOpenLight()) {
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                    cacheSendByte = data;
                    sendRemoteControlData(data);
                }
            } else if (((data[1] & 0xFF) == 0xFE) && (data[2] == 0x03)) {
                byte index = data[3];
                byte value = data[4];
                // The mode is reselected without sending, so the report is not written back to the
                // device.
                if (selectIndex != index) {
                    selectModeIndex(index, false);
                }
                if (binding.seekBar.getProgress() != value) {
                    binding.seekBar.setProgress(value);
                }
                // Mode reports are cached and relayed even when they change nothing, unlike light
                // reports.
                cacheSendByte2 = data;
                sendRemoteControlData(data);
            }
        }
    }

    @Override
    public void onSeekBarValueChange(int progress) {
        if (binding.playBtn.isSelected()) {
            // Only while a mode runs, the new progress goes out through sendModeData and its bytes
            // are relayed. sendOnlyDataGif is called after that.
            sendRemoteControlData(bleManager.sendModeData(selectIndex, binding.seekBar.getProgress()));
            ShowGifBean.sendOnlyDataGif();
        }
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    @Override
    public void setRemoteData(byte[] data) {
        if (data.length >= 6) {
            if ((data[0] & 0xFF) == 0x55) {
                // Remote 0x03 frames carry the mode at byte 4 and strength at byte 5. Strength is
                // skipped for a stop frame.
                if (data[1] == 0x03) {
                    selectModeIndex(data[4], false);
                    if (data[4] != 0) binding.seekBar.setProgress(data[5]);
                }
            }
            // Relayed device reports carry the mode at byte 3 and strength at byte 4, and are
            // applied only where they differ.
            if ((data[0] & 0xFF) == 0x55 && ((data[1] & 0xFF) == 0xFE) && (data[2] == 0x03)) {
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
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean send) {
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (send) {
                sendRemoteControlData(bleManager.sendStopModeData());
            }
            ShowGifBean.sendHiddenVibrateGif(send);
        } else {
            binding.playBtn.setSelected(true);
            if (send) {
                sendRemoteControlData(bleManager.sendModeData(this.selectIndex, binding.seekBar.getProgress()));
            }
            // A ModeSelectEvent is posted on every non-zero selection, whether it came from a tap
            // or from a frame.
            EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.ModeSelectEvent));
            if ((selectIndex - 1) < modeBeans.size()) {
                ShowGifBean.sendVibrateGif(modeBeans.get(selectIndex - 1).getGifImg(), send);
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SamNeo2EventBus samNeo2EventBus) {
        if (samNeo2EventBus.getEvent() == SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent) {
            // stopIndex keeps the running mode before stopping locally without sending. A value of
            // 0 means there is nothing to resume.
            stopIndex = selectIndex;
            selectModeIndex(0, false);
        } else if (samNeo2EventBus.getEvent() == SamNeo2EventBus.SamNeo2Event.CloseExtendedEvent) {
            if (stopIndex > 0) {
                // After 150 ms the remembered mode is reselected with send true, so the device
                // receives the mode frame again.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    selectModeIndex(stopIndex, true);
                }, 150);
            }
        }
    }
}
