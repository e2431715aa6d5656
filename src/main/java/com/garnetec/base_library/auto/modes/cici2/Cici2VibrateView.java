/*
 * Shows a grid of vibration modes followed by a heat entry and a light entry. It keeps the
 * selected grid index in step with an SC015AView selector, and turns selection, selector and
 * seek-bar changes into seven-byte 0x55 0x03 frames. Each such frame goes both to BLE and to the
 * remote-control channel. Frames come in two ways: as byte[] EventBus events, which update the UI,
 * are cached and are forwarded to the remote side, and through setRemoteData, which only updates
 * the UI. The three cached frames are replayed to the remote side when a room is joined in remote
 * mode. setSc015AView must be called before any selection, because selection and mode handling
 * dereference sc015AView.
 */
package com.garnetec.base_library.auto.modes.cici2;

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

public class Cici2VibrateView extends BaseGridModeView implements SC015AView.SC015ModeEnumChangeListener {

    /**
     * Created in getModeBeans and kept so incoming frames can flip their open state. They stay
     * null until getModeBeans has run.
     */
    private ModeBean hotModeBean, lightModeBean;
    private SC015AView sc015AView;
    /**
     * The last frame of each kind, replayed on room join. cacheSendByte holds 0xA0 frames.
     * cacheSendByte2 holds 0x10 frames and also onHotModeSelect frames, so the newer of the two
     * wins. cacheSendByte3 holds 0xFE 0x03 frames.
     */
    private byte[] cacheSendByte, cacheSendByte2, cacheSendByte3;

    public Cici2VibrateView(Context context) {
        super(context);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Connection is checked only now. The same 0x10 frame is then sent twice, at 360 ms and
        // 480 ms, and the delayed lambdas do not re-check the connection.
        if (bleManager.isBleConnected()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                bleManager.sendDataToBle(new byte[]{0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00});
            }, 360);

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                bleManager.sendDataToBle(new byte[]{0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00});
            }, 480);
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        // Heat is appended after the vibration entries, then light, so these two are always the
        // last two items, in that order.
        ArrayList<ModeBean> modeBeans = ModeBean.getVibrationModeBeans(getContext(), 11);

        hotModeBean = new ModeBean();
        hotModeBean.setHotMode(true);
        modeBeans.add(hotModeBean);

        lightModeBean = new ModeBean(true);
        modeBeans.add(lightModeBean);

        return modeBeans;
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }

    /**
     * Registers this view as the selector's listener, so selector taps reach onModeIndexChange
     * with click semantics decided by SC015AView.
     */
    public void setSc015AView(SC015AView sc015AView) {
        this.sc015AView = sc015AView;
        sc015AView.setChangeListener(this);
    }

    @Override
    public void selectModeIndex(int index, boolean click) {
        // Index 0 means stopped. The last non-zero index is saved in stopIndex so a later start
        // can resume it. Example: with selectIndex 4, selecting 0 sets stopIndex to 4, and a later
        // SEL_ALL_SEL restores 4.
        if (index == 0 && selectIndex != 0) stopIndex = selectIndex;
        selectIndex = index;

        if (index == 0) {
            binding.playBtn.setSelected(false);
            sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
            // With click true, this sends the all-zero 0x03 stop frame.
            onModeIndexChange(SC015ModeEnum.SEL_ALL_NOR, click);

            ShowGifBean.sendHiddenVibrateGif(click);
        } else {
            binding.playBtn.setSelected(true);
            // Starting a mode while the selector shows SEL_ALL_NOR switches it to SEL_ALL_SEL, so
            // a running frame rather than a stop frame is sent. SEL_ONLY_ONE and SEL_ONLY_TWO are
            // kept as they are.
            if (sc015AView.getSelectMode() == SC015ModeEnum.SEL_ALL_NOR)
                sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
            onModeIndexChange(sc015AView.getSelectMode(), click);

            // Grid index is one-based against modeBeans: index 1 shows the gif of
            // modeBeans.get(0). Indices past the list show no gif.
            if (index - 1 < modeBeans.size())
                ShowGifBean.sendVibrateGif(modeBeans.get(index - 1).getGifImg(), click);
        }

        adapter.notifyDataSetChanged(selectIndex);
    }

    @Override
    public void onHotModeSelect(boolean isOpen) {
        byte[] sendByte;
        // Open sends 0x05 with third byte 1 and fourth byte 0x37; close sends 0x05 followed by
        // zeros.
        if (isOpen) sendByte = new byte[]{0x55, 0x05, 0x01, 0x37, 0x00, 0x00, 0x00};
        else sendByte = new byte[]{0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        cacheSendByte2 = sendByte;
        bleManager.sendDataToBle(sendByte);
        sendRemoteControlData(sendByte);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.zhenms);
    }

    /**
     * Null caches are skipped. Each lambda reads its field when it fires, so a frame cached during
     * the 500, 700 or 900 ms delay is the one sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus socketEventBus) {
        if (socketEventBus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin && BaseApplication.isRemoteMode) {
            if (cacheSendByte != null)
                new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte), 500);

            if (cacheSendByte2 != null)
                new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte2), 700);

            if (cacheSendByte3 != null)
                new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte3), 900);
        }
    }

    /**
     * Only seven-byte frames starting with 0x55 are handled. The & 0xFF mask compares bytes as
     * unsigned, since a Java byte 0xA0 is -96.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] sendByte) {
        if (sendByte.length == 7 && (sendByte[0] & 0xFF) == 0x55) {
            if ((sendByte[1] & 0xFF) == 0xA0) {
                // Third byte 1 turns the light entry on and 2 turns it off. Any other value leaves
                // it unchanged but is still cached and forwarded.
                if (sendByte[2] == 1) {
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (sendByte[2] == 2) {
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
                cacheSendByte = sendByte;
                sendRemoteControlData(sendByte);
            } else if ((sendByte[1] & 0xFF) == 0x10) {
                // Here 1 means on and 0 means off. The global BaseApplication.isOpenHot is kept
                // equal to the heat entry.
                if (sendByte[2] == 1) {
                    hotModeBean.setOpenHot(true);
                    BaseApplication.isOpenHot = true;
                    adapter.notifyDataSetChanged();
                } else if (sendByte[2] == 0) {
                    hotModeBean.setOpenHot(false);
                    BaseApplication.isOpenHot = false;
                    adapter.notifyDataSetChanged();
                }
                cacheSendByte2 = sendByte;
                sendRemoteControlData(sendByte);
            } else if ((sendByte[1] & 0xFF) == 0xFE && sendByte[2] == (byte) 0x03) {
                // Fourth byte is the mode index and fifth is the progress. Both are signed bytes,
                // so values above 127 arrive negative.
                byte index = sendByte[3];
                byte progress = sendByte[4];

                // click is true, so onModeIndexChange sends a new 0x03 frame to BLE and remote.
                // That frame uses the seek bar's old progress, because the progress is updated
                // only afterwards.
                if (selectIndex != index) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    selectModeIndex(index, true);
                }

                if (binding.seekBar.getProgress() != progress)
                    binding.seekBar.setProgress(progress);
                cacheSendByte3 = sendByte;
                sendRemoteControlData(sendByte);
            }
        }
    }

    /**
     * Frames from the remote side need at least six bytes. Every call passes click false, so
     * nothing is sent back to BLE or remote.
     */
    @Override
    public void setRemoteData(byte[] message) {
        if (message.length >= 6 && (message[0] & 0xFF) == 0x55) {
            if ((message[1] & 0xFF) == 0x03) {
                // Fifth byte is the mode index and third byte the selector mode: 0 means all (or
                // none when the index is 0), 1 means only one, any other value only two. The
                // selector is set after selectModeIndex, overriding what that call chose.
                selectModeIndex(message[4], false);
                if (message[2] == 0) {
                    if (message[4] == 0) sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                    else sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                } else if (message[2] == 1) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                } else {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                }
                // Progress comes from the sixth byte, animated, and only when a mode is running.
                if (message[4] != 0) binding.seekBar.setProgress(message[5], true);
            } else if ((message[1] & 0xFF) == 0x10) {
                if (message[2] == 1) {
                    hotModeBean.setOpenHot(true);
                    BaseApplication.isOpenHot = true;
                    adapter.notifyDataSetChanged();
                } else if (message[2] == 0) {
                    hotModeBean.setOpenHot(false);
                    BaseApplication.isOpenHot = false;
                    adapter.notifyDataSetChanged();
                }
            } else if ((message[1] & 0xFF) == 0xFE && message[2] == (byte) 0x03) {
                byte index = message[3];
                byte progress = message[4];

                if (selectIndex != index) {
                    sc015AView.setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    selectModeIndex(index, false);
                }

                if (binding.seekBar.getProgress() != progress)
                    binding.seekBar.setProgress(progress);
            }
        }
    }

    /**
     * Each running mode resolves selectIndex 0 to stopIndex, or to 1 when none is saved. On click
     * it sends 0x03 with third byte 0, 1 or 2, the mode in the fifth byte and progress in the
     * sixth. Example: selectIndex 0, stopIndex 3, progress 60 under SEL_ONLY_ONE sends
     * {0x55,0x03,0x01,0x00,0x03,60,0x00}. Progress above 127 wraps negative in the byte cast.
     */
    @Override
    public void onModeIndexChange(SC015ModeEnum mode, boolean click) {
        switch (mode) {
            case SEL_ALL_SEL:
                if (selectIndex == 0) {
                    if (stopIndex != 0) selectIndex = stopIndex;
                    else selectIndex = 1;
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (click) {
                    byte[] sendByte = new byte[]{
                            (byte) 0x55,
                            (byte) 0x03,
                            (byte) 0x00,
                            (byte) 0x00,
                            (byte) selectIndex,
                            (byte) (binding.seekBar.getProgress()),
                            (byte) 0x00,
                    };
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);
                }
                break;
            case SEL_ONLY_ONE:
                if (selectIndex == 0) {
                    if (stopIndex != 0) selectIndex = stopIndex;
                    else selectIndex = 1;
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (click) {
                    byte[] sendByte = new byte[]{
                            (byte) 0x55,
                            (byte) 0x03,
                            (byte) 0x01,
                            (byte) 0x00,
                            (byte) selectIndex,
                            (byte) (binding.seekBar.getProgress()),
                            (byte) 0x00,
                    };
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);
                }
                break;
            case SEL_ONLY_TWO:
                if (selectIndex == 0) {
                    if (stopIndex != 0) selectIndex = stopIndex;
                    else selectIndex = 1;
                    adapter.notifyDataSetChanged(selectIndex);
                }
                if (click) {
                    byte[] sendByte = new byte[]{
                            (byte) 0x55,
                            (byte) 0x03,
                            (byte) 0x02,
                            (byte) 0x00,
                            (byte) selectIndex,
                            (byte) (binding.seekBar.getProgress()),
                            (byte) 0x00,
                    };
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);
                }
                break;
            // Saves the running index before clearing it, so the next running mode resumes it.
            case SEL_ALL_NOR:
                if (selectIndex != 0) stopIndex = selectIndex;
                selectIndex = 0;
                adapter.notifyDataSetChanged(selectIndex);
                if (click) {
                    byte[] sendByte = new byte[]{0x55, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(sendByte);
                    sendRemoteControlData(sendByte);
                }
                break;
        }
    }

    /**
     * Progress changes are sent only while playing. They reuse the current selector mode, so each
     * change emits a fresh 0x03 frame.
     */
    @Override
    public void onSeekBarValueChange(int value) {
        if (binding.playBtn.isSelected())
            onModeIndexChange(sc015AView.getSelectMode(), true);
    }
}
