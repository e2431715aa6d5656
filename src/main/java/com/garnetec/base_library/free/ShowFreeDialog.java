/*
 * Replays a saved list of scale points in a dialog. While playing, the runnable sends one point
 * every 120 ms through BleManager and, in remote mode, also to the room as a string, wrapping back
 * to the start after the last point. A stop is sent when the dialog shows, when it is dismissed
 * and when playback is toggled off. onDialogShow calls sendStopData, which uses bleManager, so it
 * relies on onCreateView having run first.
 */
package com.garnetec.base_library.free;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.DialogFreePlayBinding;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;

import java.util.ArrayList;

public class ShowFreeDialog extends BaseDialog {
    private DialogFreePlayBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleManager bleManager;
    private RemoteManager remoteManager;
    /**
     * The list must be non-empty before play starts, because the runnable reads points.get(index)
     * starting at index 0.
     */
    private final ArrayList<Float> points;
    /**
     * Taken once in the constructor, so later changes to the list's length are not reflected in
     * the wrap-around.
     */
    private final int size;
    /**
     * Next point to play; reset to 0 on every play or stop toggle.
     */
    private int index;

    public ShowFreeDialog(Context context, ArrayList<Float> ps) {
        super(context);
        points = ps;
        size = points.size();
    }

    public void sendStopData() {
        // sendStopScaleData returns the bytes it sent, and those bytes are forwarded to the room
        // in remote mode.
        byte[] bs = bleManager.sendStopScaleData();
        if (BaseApplication.isRemoteMode && remoteManager != null)
            remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bs),true);
    }

    @Override
    public void onDialogShow() {
        sendStopData();
    }

    @Override
    public void onDialogDismiss() {
        // The callback is removed before the stop is sent, so no further point can follow the
        // stop.
        handler.removeCallbacks(runnable);
        sendStopData();
    }

    @Override
    public View getBindRootView() {
        return (binding = DialogFreePlayBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void onCreateView() {
        bleManager = BleManager.getInstance();
        if (BaseApplication.isRemoteMode)
            remoteManager = RemoteManager.getInstance();

        binding.playLineView.setStateChangeListener(isPlay -> binding.freePlay.setSelected(isPlay));

        binding.closeBtn.setOnClickListener(v -> dismiss());
        // The stop branch resets the line and sends a stop. The start branch removes any pending
        // callback before posting, so only one loop runs at a time, and the first point goes out
        // 120 ms after the tap.
        binding.freePlay.setOnClickListener(v -> {
            if (binding.playLineView.isPlayLineView()) {
                handler.removeCallbacks(runnable);
                index = 0;
                binding.playLineView.setPlayLineView(false);
                binding.playLineView.resetData();
                sendStopData();
            }else {
                index = 0;
                handler.removeCallbacks(runnable);
                binding.playLineView.setPlayLineView(true);
                handler.postDelayed(runnable,120);
            }
        });
    }

    // Plays the stored points in a loop, one every 120 ms
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            float p = points.get(index);
            binding.playLineView.setTouchPoint(p);
            byte[] bs = bleManager.sendScaleData(p);
            if (BaseApplication.isRemoteMode && remoteManager != null)
                remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bs),true);
            index++;
            // Wraps around: with size 3 the indexes run 0, 1, 2, then 3 > 2 resets the index to 0.
            if (index > size - 1) index = 0;
            handler.postDelayed(this,120);

        }
    };
}
