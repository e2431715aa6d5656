/*
 * A grid of mode tiles for a BLE device. Picking a tile updates the play button and can send a
 * command to the device, which is also copied to the remote room. Index 0 means stopped and any
 * other index means a mode is playing. Packets from the remote side arrive through setRemoteData
 * and replay the selection with sending turned off, so a command is not echoed back. Tearing the
 * view down sends stop data to the device.
 */
package com.torverix.sva.activity.auto.modes.sp05;

import android.content.Context;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.base.BaseGridModeView;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.activity.connect.ble.BleManager;
import com.torverix.sva.tools.ByteToString;

import java.util.ArrayList;

public class SP05ModeView extends BaseGridModeView {

    public SP05ModeView(Context context) {
        super(context);
    }

    @Override
    public String getToolBarTitleStr() {
        return getContext().getString(R.string.ssms);
    }

    @Override
    public void selectModeIndex(int selectIndex, boolean sendCmd) {
        // Stored before branching so that both the command path and the adapter refresh at the end
        // see the new index.
        this.selectIndex = selectIndex;
        if (selectIndex == 0) {
            binding.playBtn.setSelected(false);
            // sendCmd is false when the selection comes from a remote packet, so nothing is sent
            // back to the device or the room in that case.
            if (sendCmd) {
                byte[] stopData = new byte[]{};
                bleManager.sendDataToBle(stopData);
                // The room copy is sent only in remote mode and only once a room manager exists.
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(stopData), true);
                }
                ShowGifBean.sendOnlyDataGif();
            }

        } else {
            binding.playBtn.setSelected(true);
            if (sendCmd) {
                byte[] selectMode = new byte[]{};
                bleManager.sendDataToBle(selectMode);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(selectMode), true);
                }
                ShowGifBean.sendOnlyDataGif();
            }
        }
        adapter.notifyDataSetChanged(this.selectIndex);
    }

    @Override
    public ArrayList<ModeBean> getModeBeans() {
        BleManager bleManager = BleManager.getInstance();
        // Product code 250 gets five mode tiles. Any other product, or no known product yet, gets
        // eight.
        if (bleManager.currProductBean != null) {
            if (bleManager.currProductBean.productCode == 250) {
                return ModeBean.getShenModeBeans(getContext(), 5);
            }
            return ModeBean.getShenModeBeans(getContext(), 8);
        }
        return ModeBean.getShenModeBeans(getContext(), 8);
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Only six-byte packets that start with 0x55 and carry command 0x08 are accepted, and byte
        // 4 is the tile index. For example, {0x55, 0x08, x, x, 3, x} selects tile 3 without
        // sending anything.
        if (data.length == 6) {
            if ((data[0] & 0xFF) == 0x55) {
                if ((data[1] & 0xFF) == 0x08) {
                    selectModeIndex(data[4], false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The stop data goes to the device only after the base teardown, and it is not copied to
        // the room.
        super.onDestroyView();
        byte[] stopData = new byte[]{};
        bleManager.sendDataToBle(stopData);
    }
}
