/*
 * Shows the home screen: six buttons that open the play screen or in-app web pages, and a toolbar
 * title that follows the Bluetooth connection. getBindRootView inflates the binding that
 * onCreateView later wires with click listeners, so it must run first. Connection changes arrive
 * as BleStateEventBean messages on the main thread. When either brand mode flag is on, these set
 * or clear the device name and its icon in the toolbar. getViewTitleStr supplies the same name as
 * the starting title.
 */
package com.garnetec.beyourlover.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.base_library.web.WebViewActivity;
import com.garnetec.beyourlover.R;
import com.garnetec.beyourlover.databinding.HomeActivityBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseBackActivity {

    private HomeActivityBinding binding;

    @Override
    public View getBindRootView() {
        // binding is assigned only here, and onCreateView dereferences it, so it stays null unless
        // this runs first.
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the toolbar view calls below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean data) {
        switch (data.getMsgBus()) {
            case BleEvent_Connected:
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    NavigationToolBar toolBar = findViewById(R.id.toolbar);
                    // Rechecks the connection before reading currConnectBean, so a connected event
                    // while nothing is connected leaves the title unchanged.
                    if (bleManager.isBleConnected()) {
                        toolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.device_name_round), null, null, null);
                        toolBar.titleTxt.setText(bleManager.currConnectBean.getDeviceName());
                    }
                }
                break;
            case BleEvent_DisConnect:
                if (BaseApplication.isBeYourLoverMode || BaseApplication.isSvakomMode) {
                    NavigationToolBar toolBar = findViewById(R.id.toolbar);
                    // Clears both the icon and the name, undoing what the connected case sets.
                    toolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    toolBar.titleTxt.setText("");
                }
                break;
            // Other BLE events leave the toolbar as it is.
            default:
                break;
        }
    }

    @Override
    public void initToolbar() {
        // Because super runs first, this drawable replaces any left drawable the base setup puts
        // on the title; it is set whether or not a device is connected.
        super.initToolbar();
        NavigationToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.titleTxt.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.device_name_round), null, null, null);
    }


    @Override
    public String getViewTitleStr() {
        // Returns the connected device's name, or an empty string when nothing is connected, the
        // same text the disconnect case sets.
        if (bleManager.isBleConnected()) {
            return bleManager.currConnectBean.getDeviceName();
        }
        return "";
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {

        // Buttons one to four work as a group: each click selects the clicked button and deselects
        // the other three before opening its screen, so after any of these clicks exactly one of
        // the four is selected.
        binding.oneBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(true);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            startActivity(new Intent(this, PlayActivity.class));
        });

        binding.twoBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(true);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(false);
            // WebViewActivity receives the page address and its title as extras under the keys
            // Web_url and Web_title; every web button here uses these two keys.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", "https://social.example/brandaccount");
            intent.putExtra("Web_title", getString(R.string.xw));
            startActivity(intent);

        });

        binding.threeBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(true);
            binding.fourBtn.setSelected(false);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", "https://www.brand.example/");
            intent.putExtra("Web_title", getString(R.string.cp));
            startActivity(intent);
        });

        binding.fourBtn.setOnClickListener(v -> {
            binding.oneBtn.setSelected(false);
            binding.twoBtn.setSelected(false);
            binding.threeBtn.setSelected(false);
            binding.fourBtn.setSelected(true);
            Intent intent = new Intent(this, WebViewActivity.class);
            // Unlike buttons two and three, this address comes from a string resource, so it can
            // vary with the resource configuration.
            intent.putExtra("Web_url", getString(R.string.android_about_url));
            intent.putExtra("Web_title", getString(R.string.gypp));
            startActivity(intent);
        });

        // Buttons five and six open pages without changing the selected state of buttons one to
        // four.
        binding.fiveBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", getString(R.string.android_agreement_url));
            intent.putExtra("Web_title", getString(R.string.fwtk));
            startActivity(intent);
        });


        binding.sixButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Web_url", getString(R.string.android_privacy_url));
            intent.putExtra("Web_title", getString(R.string.ysxy));
            startActivity(intent);
        });

    }

    @Override
    public int getNavigationBarColorRes() {
        // Returns a color resource id, not a resolved color value.
        return R.color.activity_bg_color;
    }
}
