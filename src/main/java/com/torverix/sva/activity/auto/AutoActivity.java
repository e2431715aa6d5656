/*
 * Hosts the automatic-mode screen. It inflates its layout through view binding, picks a product
 * mode from the connected device, and adds a BaseAutoModeLayout built for that mode into the mode
 * container. It also handles ShowGifBean events, delivered by EventBus on the main thread, by
 * showing or clearing asset GIFs in two image views: one for suck animations and one for vibrate
 * animations.
 */
package com.torverix.sva.activity.auto;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.base.BaseAutoModeLayout;
import com.torverix.sva.activity.auto.modes.bean.ShowGifBean;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.connect.ble.bean.PlayBean;
import com.torverix.sva.databinding.ActivityAutoBinding;
import com.torverix.sva.views.NavigationToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoActivity extends BaseBackActivity {


    private ActivityAutoBinding binding;

    @Override
    public View getBindRootView() {
        // The binding is kept in a field because both onCreateView and the GIF event handler reach
        // their views through it.
        binding = ActivityAutoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zdms);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The mode stays AUTO unless a device is connected and a current product bean exists. So
        // with no device, the layout is always built for AUTO.
        PlayBean.ProductMode productMode = PlayBean.ProductMode.AUTO;
        if (bleManager.isBleConnected() && bleManager.currProductBean != null) {
            productMode = bleManager.currProductBean.getCurrentProductMode();
            // Only the TL278B mode hides the toolbar's battery indicator; every other mode leaves
            // the toolbar as it is.
            if (productMode == PlayBean.ProductMode.TL278B) {
                NavigationToolBar toolBar = findViewById(R.id.toolbar);
                toolBar.setShowBattery(false);
            }
        }

        BaseAutoModeLayout modeLayout = new BaseAutoModeLayout(AutoActivity.this, productMode);
        binding.modeLayout.addView(modeLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(ShowGifBean showGifBean) {
        // Each event either loads a GIF into one view or clears that view. Enum values not listed
        // here are ignored.
        switch (showGifBean.getModeEnum()) {
            case GIF_MODE_SUCK:
                Glide.with(AutoActivity.this)
                        .asGif()
                        .load("file:///android_asset/gif/" + showGifBean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.suckGif);
                break;
            case GIF_MODE_HIDDEN_SUCK:
                // Setting a null drawable blanks the view, which hides the animation without
                // affecting the other GIF view.
                binding.suckGif.setImageDrawable(null);
                break;
            case GIF_MODE_VIBRATE:
                Glide.with(AutoActivity.this)
                        .asGif()
                        .load("file:///android_asset/gif/" + showGifBean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.modeGif);
                break;
            case GIF_MODE_HIDDEN_VIBRATE:
                binding.modeGif.setImageDrawable(null);
                break;
        }
    }
}
