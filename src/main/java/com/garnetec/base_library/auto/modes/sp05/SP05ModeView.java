/*
 * Shows a grid of modes in single-select form and turns the chosen index into a seven-byte packet.
 * Each packet goes both to the BLE link and to the remote-control channel. Index 0 clears the play
 * button and sends a packet with zero payload, while any other index sets the button and puts the
 * index in byte 4. Remote packets with the same 0x55 0x08 header are replayed through
 * selectModeIndex without resending, so the grid mirrors the remote side.
 */
package com.garnetec.base_library.auto.modes.sp05;

import android.content.Context;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseGridModeView;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.connect.manager.BleManager;

import java.util.ArrayList;

/**
 * SP05 模式界面，强制使用单模式
 */
public class SP05ModeView extends BaseGridModeView {

        public SP05ModeView(Context context) {
            super(context);
        }

        @Override
        public String getToolBarTitleStr() {
            return getContext().getString(R.string.ssms);
        }

        @Override
        public void selectModeIndex(int index, boolean isSendData) {
            // Stored before any sending so the adapter refresh at the end highlights the new cell.
            selectIndex = index;
            if (index == 0) {
                binding.playBtn.setSelected(false);
                if (isSendData) {
                    byte[] bytes = new byte[] {0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                    ShowGifBean.sendOnlyDataGif();
                }
            } else {
                binding.playBtn.setSelected(true);
                if (isSendData) {
                    // The cast keeps the low 8 bits of the index. For example, index 3 gives
                    // {0x55, 0x08, 0, 0, 0x03, 0x05, 0}.
                    byte[] bytes = new byte[] {0x55, 0x08, 0x00, 0x00, (byte) index, 0x05, 0x00};
                    bleManager.sendDataToBle(bytes);
                    sendRemoteControlData(bytes);
                    ShowGifBean.sendOnlyDataGif();
                }
            }
            // Runs even when isSendData is false, so remote-driven changes still update the grid.
            adapter.notifyDataSetChanged(selectIndex);
        }


    @Override
    public ArrayList<ModeBean> getModeBeans() {
        BleManager bleManager = BleManager.getInstance();
        if (bleManager.currConnectBean != null) {
            // Product code 250 gets 5 modes. Any other code, and the disconnected case, get 8.
            if (bleManager.currConnectBean.getProductCode() == 250) {
                return ModeBean.getShenModeBeans(getContext(), 5);
            }
            return ModeBean.getShenModeBeans(getContext(), 8);
        } else {
            return ModeBean.getShenModeBeans(getContext(), 8);
        }

    }

    @Override
    public void setRemoteData(byte[] sendData) {
        // At least 6 bytes are required because byte 4 is read. The header check matches the
        // packets built by selectModeIndex, and false keeps the received value from being echoed
        // back.
        if (sendData.length >= 6
                && (sendData[0] & 0xFF) == 0x55
                && (sendData[1] & 0xFF) == 0x08) {
            selectModeIndex(sendData[4], false);
        }
    }

    //根据子类控制是否强制使用单键模式
    @Override
    public boolean isSingleMode() {
            return true;
        }
}
