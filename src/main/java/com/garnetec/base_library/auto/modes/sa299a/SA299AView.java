/*
 * Drives a vibration device whose mode list ends with a colour-light tile and a heating tile,
 * sending seven-byte frames over Bluetooth and mirroring them to the remote room. Heating state
 * arrives as a frame whose second byte is 0x10, either from the device (onReceiveBleData) or from
 * a peer (onReceiveRemoteData). Both paths update hotBean, the shared BaseApplication.isOpenHot
 * flag and the adapter. getModeBeans must run before any frame arrives, because it creates
 * hotBean.
 */
package com.garnetec.base_library.auto.modes.sa299a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.light.ColorDialog;
import com.garnetec.base_library.base.BaseApplication;

import java.util.ArrayList;

public class SA299AView extends BaseVibrateModeView {

    /**
     * Heating tile. It is created in getModeBeans and toggled by every heating report.
     */
    private ModeBean hotBean;
    /**
     * Last 0x10 frame from the device seen while BaseApplication.isRemoteMode was set. It stays
     * null until one arrives, and onRemoteHasJoin replays it.
     */
    private byte[] cacheSendByte3;

    public SA299AView(Context context) {
        super(context);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // After a 480 ms delay on the main thread, sends a frame with second byte 0x10, the same
        // byte onReceiveBleData reads as a heating report.
        new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{0x55, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00}), 480);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {

        ArrayList<ModeBean> modeBeans = ModeBean.getVibrationModeBeans(getContext(), 11);
        // The light tile is appended after the vibration modes and the heating tile after it, so
        // both sit at the end of the grid.
        lightModeBean= new ModeBean(true);
        lightModeBean.setColorLight(true);
        modeBeans.add(lightModeBean);
        hotBean = new ModeBean();
        hotBean.setHotMode(true);
        modeBeans.add(hotBean);
        return modeBeans;
    }

    @Override
    public void onHotModeSelect(boolean select) {
        byte[] sendByte;
        if(select){
            // On uses second byte 0x05 with byte 2 set to 0x01; off sends 0x05 followed by zeros.
            // The same frame goes to the device and to the room.
            sendByte = new byte[]{0x55, 0x05, 0x01, 0x37, 0x00, 0x00, 0x00};
        }else {
            sendByte = new byte[]{0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        }
        bleManager.sendDataToBle(sendByte);
        sendRemoteControlData(sendByte);
    }

    @Override
    public void onReceiveBleData(byte[] data) {
        // Byte 2 of 0x01 means on and 0x00 means off. Any other value leaves the tile unchanged,
        // but the frame is still forwarded to the room.
        if ((data[1] & 0xff) == 0x10) {
            if (data[2] == 0x01) {
                hotBean.setOpenHot(true);
                BaseApplication.isOpenHot = true;
                adapter.notifyDataSetChanged();
            } else if (data[2] == 0x00) {
                hotBean.setOpenHot(false);
                BaseApplication.isOpenHot = false;
                adapter.notifyDataSetChanged();
            }

            if (BaseApplication.isRemoteMode) {
                cacheSendByte3 = data;
            }
            sendRemoteControlData(data);
        }
    }

    @Override
    public void onKeystrokeFeedbackHot(boolean isHot) {
        // Sets the tile and the global flag straight from the argument; no frame is sent.
        hotBean.setOpenHot(isHot);
        BaseApplication.isOpenHot = isHot;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onColorModeSelect(boolean select) {
        if (select) {
            SharedPreferences preferences = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
            // A stored isLongClick of true suppresses the colour dialog; it defaults to false, so
            // the dialog shows.
            boolean isLongClick = preferences.getBoolean("isLongClick", false);
            if (!isLongClick) {
                ColorDialog dialog = new ColorDialog(getContext(), adapter, lightModeBean);
                dialog.show();
            }
        }
    }


    @Override
    public void onReceiveRemoteData(byte[] data) {
        // Decodes the same way as onReceiveBleData, but a remote frame is neither cached nor
        // forwarded, so it is not echoed back to the room.
        if ((data[1] & 0xff) == 0x10) {
            if (data[2] == 0x01) {
                hotBean.setOpenHot(true);
                BaseApplication.isOpenHot = true;
                adapter.notifyDataSetChanged();
            } else if (data[2] == 0x00) {
                hotBean.setOpenHot(false);
                BaseApplication.isOpenHot = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRemoteHasJoin() {
        // With nothing cached, a join sends nothing; otherwise the cached report goes to the room
        // after 900 ms.
        if (cacheSendByte3 != null){
            new Handler(Looper.getMainLooper()).postDelayed(() -> sendRemoteControlData(cacheSendByte3), 900);
        }
    }
}
