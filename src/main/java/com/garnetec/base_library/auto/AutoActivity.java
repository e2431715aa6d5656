/*
 * Screen that builds one mode layout for the connected device and then mirrors device and
 * animation events onto it. When the view is created, the active brand flag picks which
 * product-type enum to use. The type comes from the current connection, or falls back to AUTO, and
 * is passed to a BaseAutoModeLayout that is added to the mode container. Two EventBus handlers
 * then run on the main thread: one shows or hides the device name as the BLE link changes, and the
 * other loads or clears the suck and vibrate GIF views.
 */
package com.garnetec.base_library.auto;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.base.BaseAutoModeLayout;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.databinding.AutoActivityBinding;
import com.garnetec.base_library.views.NavigationToolBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoActivity extends BaseBackActivity {

    /**
     * Assigned in getBindRootView; every other method reads views through it, so they rely on that
     * method having run first.
     */
    private AutoActivityBinding binding;

    @Override
    public View getBindRootView() {
        binding = AutoActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        BaseAutoModeLayout autoModeLayout;
        // The LiWuMao flag shares the BeYourLover product enum, and every other case uses the
        // SVAKOM enum. Without a BLE connection the type stays AUTO.
        if (BaseApplication.isBeYourLoverMode || BaseApplication.isLiWuMaoMode) {
            BeYourLoverProductType beYourLoverProductType = BeYourLoverProductType.AUTO;
            if (bleManager.isBleConnected()) {
                beYourLoverProductType = bleManager.currConnectBean.getBeYourLoverProductType();
                // A connected TL278B hides the battery indicator on the toolbar; other types leave
                // the toolbar as it is.
                if (beYourLoverProductType == BeYourLoverProductType.TL278B) {
                    NavigationToolBar toolbar = findViewById(R.id.toolbar);
                    toolbar.setShowBattery(false);
                }
            }
            autoModeLayout = new BaseAutoModeLayout(AutoActivity.this, beYourLoverProductType);
        } else {
            SVAKOMProductType svakomProductType = SVAKOMProductType.AUTO;
            if (bleManager.isBleConnected()) {
                svakomProductType = bleManager.currConnectBean.getSvakomProductType();
                if (svakomProductType == SVAKOMProductType.TL278B) {
                    NavigationToolBar toolbar = findViewById(R.id.toolbar);
                    toolbar.setShowBattery(false);
                }
            }
            autoModeLayout = new BaseAutoModeLayout(AutoActivity.this, svakomProductType);
        }

        binding.modeLayout.addView(autoModeLayout);

        // The name is shown here only if a link already exists at creation; later changes are
        // handled by the BleStateEventBean subscriber.
        if ((BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) && bleManager.isBleConnected()) {
            binding.deviceName.setVisibility(View.VISIBLE);
            binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
        }
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zdms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean bleStateEventBean) {
        switch (bleStateEventBean.getMsgBus()) {
            case BleEvent_Connected: // 设备连接  连接成功返回
                // In BeYourLover mode the name view is left untouched on both connect and
                // disconnect.
                if (!BaseApplication.isBeYourLoverMode) {
                    binding.deviceName.setVisibility(View.VISIBLE);
                    binding.deviceName.setText(bleManager.currConnectBean.getDeviceName());
                }
                break;
            case BleEvent_DisConnect: // 设备断开
                if (!BaseApplication.isBeYourLoverMode) {
                    // INVISIBLE rather than GONE keeps the space the name took, so the surrounding
                    // layout does not shift.
                    binding.deviceName.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(ShowGifBean gifBean) {
        switch (gifBean.getModeEnum()) {
            case GIF_MODE_SUCK:
                // The file name from the event is appended to the asset gif folder, and results
                // are not written to Glide's disk cache.
                Glide.with(AutoActivity.this)
                        .asGif()
                        .load("file:///android_asset/gif/" + gifBean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.suckGif);
                break;
            case GIF_MODE_HIDDEN_SUCK:
                // Clearing the drawable stops showing the animation while the view itself stays in
                // place.
                binding.suckGif.setImageDrawable(null);
                break;
            case GIF_MODE_VIBRATE:
                Glide.with(AutoActivity.this)
                        .asGif()
                        .load("file:///android_asset/gif/" + gifBean.getGifStr())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.modeGif);
                break;
            case GIF_MODE_HIDDEN_VIBRATE:
                binding.modeGif.setImageDrawable(null);
                break;
        }
    }
}
