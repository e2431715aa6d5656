/*
 * Shows a single heating toggle button whose on/off state lives in the static
 * BaseApplication.isOpenHot, shared beyond this view. The constructor inflates the layout and adds
 * it at full width. onInitViews wires the click that flips the flag, sends a start or stop through
 * bleManager and relays the returned bytes to the remote channel. setRemoteData applies the state
 * reported from the remote side.
 */
package com.garnetec.base_library.auto.modes.heat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.AutoModeHeatBinding;

public class HeatView extends BaseModeView {

    /**
     * Kept from construction so that both the click handler and setRemoteData can reach hotBtn.
     */
    private final AutoModeHeatBinding binding;

    public HeatView(Context context) {
        super(context);
        this.binding = AutoModeHeatBinding.inflate(LayoutInflater.from(context));
        // Full parent width with height wrapping the content, so the inflated row spans the
        // container.
        this.binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.addView(this.binding.getRoot());
    }

    @Override
    public void setRemoteData(byte[] data) {
        if (data.length >= 6
                && (data[0] & 0xFF) == 0x55
                && (data[1] & 0xFF) == 0x05) {
            // Remote frames 0x55/0x05 of at least 6 bytes update the button, where byte 2
            // equal to 0x01 means on. isOpenHot is kept in step, so the next click toggles from
            // the reported state.
            BaseApplication.isOpenHot = data[2] == 0x01;
            binding.hotBtn.setSelected(BaseApplication.isOpenHot);
        }
    }

    @Override
    public void onInitViews() {
        // The base setup runs before the click listener is attached.
        super.onInitViews();
        binding.hotBtn.setOnClickListener(view -> {
            // Each branch sets the flag and the button's selected state together, so after a tap
            // they always agree.
            if (BaseApplication.isOpenHot) {
                BaseApplication.isOpenHot = false;
                binding.hotBtn.setSelected(false);
                sendRemoteControlData(bleManager.sendStopHeatData());
                ShowGifBean.sendOnlyDataGif();
            } else {
                BaseApplication.isOpenHot = true;
                binding.hotBtn.setSelected(true);
                // Start is built with the argument 55, stop with sendStopHeatData. Both branches
                // then call sendOnlyDataGif.
                sendRemoteControlData(bleManager.sendHeatData(55));
                ShowGifBean.sendOnlyDataGif();
            }
        });
    }
}
