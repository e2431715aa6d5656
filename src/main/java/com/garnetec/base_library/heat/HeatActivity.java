/*
 * Screen that sends each heat level picked on heatProgress to the device through bleManager and
 * copies it into switchLayout. On creation it sends a starting level of 44, the same default
 * SwitchLayout holds.
 */
package com.garnetec.base_library.heat;

import android.os.Bundle;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.databinding.HeatActivityBinding;

public class HeatActivity extends BaseBackActivity {

    private HeatActivityBinding binding;

    @Override
    public View getBindRootView() {
        binding = HeatActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle mSavedInstanceState) {
        binding.heatProgress.setValueChangeListener(value -> {
            bleManager.sendHeatData(value);
            // This only turns the switch on without sending, because the level was already sent on
            // the line above.
            binding.switchLayout.setValue(value);
        });
        bleManager.sendHeatData(44);
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.jrms);
    }
}
