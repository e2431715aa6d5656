/*
 * Shows a heat on/off button and keeps it in step with the shared BaseApplication.isOpenHot flag.
 * A tap flips that flag and the button's selected state, then asks bleManager for the stop or
 * start heat bytes. In remote mode it forwards the same bytes to the room through remoteManager,
 * and it then calls ShowGifBean.sendOnlyDataGif. setRemoteData applies an incoming packet to the
 * flag and button without sending anything back.
 */
package com.torverix.sva.activity.auto.modes.heat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torverix.sva.activity.auto.modes.base.BaseModeView;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseApplication;
import com.torverix.sva.databinding.ViewModeHeatBinding;
import com.torverix.sva.tools.ByteToString;

public class HeatView extends BaseModeView {
    private final ViewModeHeatBinding binding;

    public HeatView(Context context) {
        super(context);
        // Inflates without a parent, so explicit full-width, wrap-height params are set before the
        // root is added.
        binding = ViewModeHeatBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.hotBtn.setOnClickListener(v -> {
            byte[] data;
            if (BaseApplication.isOpenHot) {
                BaseApplication.isOpenHot = false;
                binding.hotBtn.setSelected(false);
                data = bleManager.sendStopHeatData();
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(data), true);
                }
                ShowGifBean.sendOnlyDataGif();
            } else {
                BaseApplication.isOpenHot = true;
                binding.hotBtn.setSelected(true);
                data = bleManager.sendHeatData(55);
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(data), true);
                }
                ShowGifBean.sendOnlyDataGif();
            }
        });
    }

    @Override
    public void setRemoteData(byte[] data) {
        // Only a six-byte packet that starts with 0x55, 0x05 is used. A value of 1 in byte 2 turns
        // the state on, and any other value turns it off.
        if (data.length == 6 && (data[0] & 0xff) == 0x55 && (data[1] & 0xff) == 0x05) {
            BaseApplication.isOpenHot = data[2] == 1;
            binding.hotBtn.setSelected(data[2] == 1);
        }
    }
}
