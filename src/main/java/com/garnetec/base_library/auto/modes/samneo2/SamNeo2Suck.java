/*
 * Shows a grid of suction modes with a strength slider, sending 0x09 frames to the device and to
 * the remote room. Grid choices made with save true send frames. Device reports (0x55 0xfe 0x09
 * over EventBus) and room frames pass save false, so nothing goes to the device. Through
 * SamNeo2EventBus it works with ExtendedView: opening the extended mode stores and stops the
 * running mode, closing restores it, and any non-zero mode posts SuckSelectEvent. In remote mode
 * the last device report is cached and replayed to a joining peer.
 */
package com.garnetec.base_library.auto.modes.samneo2;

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

public class SamNeo2Suck extends BaseGridModeView {

    /**
     * Last device report seen in remote mode; it is replayed 500 ms after a peer joins.
     */
    private byte[] cacheSendByte;

    public SamNeo2Suck(Context context) {
        super(context);
    }

    @Override
    public void onSeekBarValueChange(int progress) {

        // Slider moves are sent only while a mode is running. The frame is 55 09 00 00 mode
        // progress 00, so mode 2 at progress 4 gives 55 09 00 00 02 04 00.
        if (binding.playBtn.isSelected()) {
            byte[] mData = new byte[]{(byte) 0x55, (byte) 0x9, (byte) 0, (byte) 0, (byte) selectIndex, (byte) (binding.seekBar.getProgress()), (byte) (0)};
            bleManager.sendDataToBle(mData);
            sendRemoteControlData(mData);
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        return ModeBean.getSuckGifModeBeans(getContext(),5);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        initStrongSeekBar();
    }

    public void initStrongSeekBar(){
        // Progress runs from 0 to 5 and starts at 3, which bounds the progress byte in every frame
        // built from it.
        binding.seekBar.setMax(5);
        binding.seekBar.setProgress(3);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.sxms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus event) {
        if(event.getEvent() == SocketEvent.SocketEvent_RoomNumJoin && BaseApplication.isRemoteMode){
            if(cacheSendByte != null){
                new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte),500);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        if(data.length >= 6 && (data[0] & 0xff) == 0x55 && (data[1] & 0xff) == 0xfe && data[2] == 0x9){
            // Device reports put the mode in byte 3 and the progress in byte 4, one position
            // earlier than in 0x09 command frames.
            byte index = data[3];
            byte progress = data[4];

            // Both checks skip updates when the report already matches the view.
            if(selectIndex != index){
                selectModeIndex(index,false);
            }

            if(binding.seekBar.getProgress() != progress){
                binding.seekBar.setProgress(progress);
            }

            if(BaseApplication.isRemoteMode){
                cacheSendByte = data;
            }
            // Forwarded to the room whether or not remote mode is set; only the cache depends on
            // it.
            sendRemoteControlData(data);
        }
    }


    @Override
    public void setRemoteData(byte[] data) {
        if(data.length >= 6){

            if ((data[0] & 0xff) == 0x55){
                // A peer's 0x09 command puts the mode at byte 4 and progress at byte 5, and
                // progress is ignored when the mode is 0.
                if(data[1] == 0x9){
                    selectModeIndex(data[4],false);

                    if(data[4] != 0x00){
                        binding.seekBar.setProgress(data[5]);
                    }
                }
            }
            // This is a separate if rather than else-if, but a frame's second byte can match only
            // one of the two layouts.
            if ((data[0] & 0xff) == 0x55 && (data[1] & 0xff) == 0xfe) {
                if (data[2] == 0x9) {
                    byte index = data[3];
                    byte progress = data[4];

                    if(selectIndex != index){
                        selectModeIndex(index,false);
                    }

                    if(binding.seekBar.getProgress() != progress){
                        binding.seekBar.setProgress(progress);
                    }
                }
            }
        }
    }


    @Override
    public void selectModeIndex(int index, boolean save) {
        selectIndex = index;
        // Index 0 means stopped: the play button clears, and a zero frame is sent only when
        // saving.
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            if (save) {
                byte[] mData = new byte[]{(byte) 0x55, (byte) 0x9, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
                bleManager.sendDataToBle(mData);
                sendRemoteControlData(mData);
            }
            ShowGifBean.sendHiddenVibrateGif(save);
        } else {
            binding.playBtn.setSelected(true);
            if (save) {
                byte[] mData = new byte[]{(byte) 0x55, (byte) 0x9, (byte) 0, (byte) 0, (byte) selectIndex, (byte) (binding.seekBar.getProgress()), (byte) (0)};
                bleManager.sendDataToBle(mData);
                sendRemoteControlData(mData);
            }

            // Posted even with save false, for example on a device report or a restore, so
            // ExtendedView unselects its button whenever suction starts.
            EventBus.getDefault().post(new SamNeo2EventBus(SamNeo2EventBus.SamNeo2Event.SuckSelectEvent));

            // Modes are one-based against modeBeans, so mode 3 shows the GIF of element 2; an
            // index past the list shows no GIF.
            int tempIndex = index - 1;
            if (tempIndex < modeBeans.size()) {
                ModeBean bean = modeBeans.get(tempIndex);
                ShowGifBean.sendVibrateGif(bean.getGifImg(),save);
            }
        }
        adapter.notifyDataSetChanged(selectIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SamNeo2EventBus event) {
        if(event.getEvent() == SamNeo2EventBus.SamNeo2Event.OpenExtendedEvent){
            // Remember the running mode so it can be restored when the extended mode closes
            stopIndex = selectIndex;
            selectModeIndex(0,false);
        }else if(event.getEvent() == SamNeo2EventBus.SamNeo2Event.CloseExtendedEvent){
            // A stopIndex of 0 means nothing was running, so closing leaves suction stopped. A
            // positive value is resent to the device and the room because save is true.
            if (stopIndex>0){
                selectModeIndex(stopIndex,true);
            }
        }
    }

    @Override
    public int getGridNumColumns() {
        return 3;
    }

    @Override
    public boolean isShowStrongSlider() {
        return true;
    }
}
