/*
 * Controls a device with vibration modes plus a heating tile and a light tile, and keeps the tiles
 * in step with three sources: user selection, device frames delivered as byte arrays over
 * EventBus, and room frames through setRemoteData. On init it sends frames with second bytes 0xA0
 * and 0x10, the same bytes its handlers read as light and heating reports. In remote mode it
 * registers with EventBus; onDetachedFromWindow unregisters. The last light and heating frames are
 * cached and resent to the room when a peer joins.
 */
package com.garnetec.base_library.auto.modes.sa512a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SA512AView extends BaseVibrateModeView {

    /**
     * Private field that hides the inherited light bean of the same name. Every light update in
     * this class goes through this one, which getModeBeans creates.
     */
    private ModeBean lightModeBean;
    private ModeBean hotModeBean;
    /**
     * Last light frame (second byte 0xA0) received from the device.
     */
    private byte[] cacheSendByte;
    /**
     * Last heating frame. It is either a device report (0x10) or a command sent by onHotModeSelect
     * (0x05).
     */
    private byte[] cacheSendByte2;

    public SA512AView(Context context) {
        super(context);
    }

    @Override
    public boolean isSendLightCheck() {
        return false;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // Both frames are sent only over a live Bluetooth link, and the 0x10 frame follows the
        // 0xA0 frame by 120 ms.
        if(bleManager.isBleConnected()){
            bleManager.sendDataToBle(new byte[]{0x55, (byte) 0xA0, 0x00, 0x00, 0x00, 0x00, 0x00});

            new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00}), 120);
        }

        // The isRegistered check keeps a repeated onInitViews from registering twice, which
        // EventBus refuses with an exception.
        if(BaseApplication.isRemoteMode && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the superclass detach stops the bus from delivering frames to a
        // view that is leaving the window.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus event) {
        // When a peer joins in remote mode, the light frame is resent after 500 ms and the heating
        // frame after 700 ms, so they arrive in that order; a null cache is skipped.
        if(event.getEvent() == SocketEvent.SocketEvent_RoomNumJoin && BaseApplication.isRemoteMode){
            if(cacheSendByte != null){
                new Handler(Looper.getMainLooper()).postDelayed(() -> RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte),true),500);
            }

            if(cacheSendByte2 != null){
                new Handler(Looper.getMainLooper()).postDelayed(() -> RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte2),true),700);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(byte[] data) {
        // Frames shorter than six bytes, or not starting with 0x55, are dropped. Each cache is
        // filled before byte 2 is checked, so even an unrecognised state is replayed later.
        if(data.length >= 6 && (data[0] & 0xff) == 0x55){
            if((data[1] & 0xff) == 0xA0){
                //灯
                cacheSendByte = data;
                // For light, 0x01 means on and 0x02 means off, whereas heating uses 0x00 for off.
                if(data[2] == 0x01){
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                }else if (data[2] == 0x02){
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
            }else if((data[1] & 0xff) == 0x10){
                //加热
                cacheSendByte2 = data;
                if (data[2] == 0x01) {
                    hotModeBean.setOpenHot(true);
                    BaseApplication.isOpenHot = true;
                    adapter.notifyDataSetChanged();
                } else if (data[2] == 0x00) {
                    hotModeBean.setOpenHot(false);
                    BaseApplication.isOpenHot = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        ArrayList<ModeBean> tempArrs = ModeBean.getVibrationModeBeans(getContext(), 11);
        // The heating tile is placed before the light tile here, the reverse of SA299AView's
        // order.
        hotModeBean = new ModeBean();
        hotModeBean.setHotMode(true);
        tempArrs.add(hotModeBean);

        lightModeBean= new ModeBean(true);
        tempArrs.add(lightModeBean);
        return tempArrs;
    }

    @Override
    public void setRemoteData(byte[] data) {
        if(data.length >= 6 && (data[0] & 0xff) == 0x55){
            // A 0x03 frame carries the mode in byte 4 and the slider progress in byte 5. Progress
            // is applied only for a non-zero mode, and save is false so nothing is sent back. For
            // example, 55 03 xx xx 02 04 selects mode 2 at progress 4.
            if ((data[1] & 0xff) == 0x03) {
                selectModeIndex(data[4],false);

                if((data[4] & 0xff) != 0x00){
                    binding.seekBar.setProgress(data[5],true);
                }
            } else if ((data[1] & 0xff) == 0xA0) {
                //灯
                if (data[2] == 0x01) {
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                } else if (data[2] == 0x02) {
                    lightModeBean.setOpenLight(false);
                    adapter.notifyDataSetChanged();
                }
            }else if (((data[1] & 0xff) == 0x05) || ((data[1] & 0xff) == 0x10)) {
                if (data[2] == 0x01) {
                    hotModeBean.setOpenHot(true);
                    BaseApplication.isOpenHot = true;
                    adapter.notifyDataSetChanged();
                } else if (data[2] == 0x00) {
                    hotModeBean.setOpenHot(false);
                    BaseApplication.isOpenHot = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onHotModeSelect(boolean select) {
        byte[] sendByte;
        if(select){
            sendByte = new byte[]{0x55, 0x05, 0x01, 0x37, 0x00, 0x00, 0x00};
        }else {
            sendByte = new byte[]{0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        }

        // Caching the command lets a later room join replay the user's own choice until a newer
        // device report replaces it.
        cacheSendByte2 = sendByte;

        bleManager.sendDataToBle(sendByte);
        sendRemoteControlData(sendByte);
    }
}
