/*
 * Shows a touch dialog with only a close button. Each time it is shown or dismissed it sends stop
 * commands: BleManager's stop-all call runs locally, and in remote mode two fixed stop frames also
 * go to the room. Dismissing it also clears BaseApplication.isIgnoreRemoteData.
 */
package com.garnetec.base_library.remote.dialog;

import android.content.Context;
import android.view.View;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.RemoteDialogTouchBinding;
import com.garnetec.base_library.remote.manager.RemoteManager;

import java.util.ArrayList;

public class RemoteTouchDialog extends BaseDialog {

    private RemoteDialogTouchBinding binding;

    public RemoteTouchDialog(Context context) {
        super(context);
    }

    @Override
    public void onDialogShow() {
        sendStopData();
    }

    @Override
    public void onDialogDismiss() {
        sendStopData();
        // Reset on close, as RemoteMusicDialog also does.
        BaseApplication.isIgnoreRemoteData = false;
    }

    @Override
    public View getBindRootView() {
        binding = RemoteDialogTouchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        binding.closeBtn.setOnClickListener(view -> dismiss());
    }


    private void sendStopData() {
        BleManager bleManager = BleManager.getInstance();
        // The local stop call runs in every mode; only the room copy depends on remote mode.
        bleManager.sendStopAllBytes();
        ArrayList<byte[]> list = new ArrayList<>();
        // Fixed frames sent unchanged to the room as a list, first stopScaleData and then
        // stopHeatData.
        byte[] stopScaleData = {0x55, 0x04, 0x00, 0x00, 0x00, 0x00};
        byte[] stopHeatData = {0x55, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00};
        list.add(stopScaleData);
        list.add(stopHeatData);
        if (BaseApplication.isRemoteMode) {
            RemoteManager remoteManager = RemoteManager.getInstance();
            remoteManager.sendAllBytesList(list);
        }
    }


}
