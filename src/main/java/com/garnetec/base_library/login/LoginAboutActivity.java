/*
 * Shows a fixed four-row list (about, privacy, terms, rate the app) built from SettingBean entries
 * and rendered by SettingListAdapter. A tap looks up the bean at the tapped position and switches
 * on its mode. The first three modes open WebViewActivity with a title and URL taken from string
 * resources. The rating mode opens the app's store page through a market: URI, and only when some
 * installed app can handle it.
 */
package com.garnetec.base_library.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.databinding.LoginActivityAboutBinding;
import com.garnetec.base_library.setting.adapter.SettingListAdapter;
import com.garnetec.base_library.setting.bean.SettingBean;
import com.garnetec.base_library.setting.bean.SettingMode;
import com.garnetec.base_library.web.WebViewActivity;

import java.util.ArrayList;

public class LoginAboutActivity extends BaseActivity {
    private LoginActivityAboutBinding binding;
    /**
     * List order is display order; the click listener indexes this same list by position, so the
     * adapter and the click handler must share it.
     */
    private final ArrayList<SettingBean> settingBeans = new ArrayList<>();

    @Override
    public View getBindRootView() {
        binding = LoginActivityAboutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        //数据
        SettingBean gypp = new SettingBean(SettingMode.ABOUT, getString(R.string.gypp), R.drawable.set_about, "");
        settingBeans.add(gypp);

        SettingBean privacy = new SettingBean(SettingMode.PRIVACY, getString(R.string.ysxy), R.drawable.set_privacy, "");
        settingBeans.add(privacy);

        SettingBean agreement = new SettingBean(SettingMode.AGREEMENT, getString(R.string.fwtk), R.drawable.set_agreement, "");
        settingBeans.add(agreement);

        SettingBean star = new SettingBean(SettingMode.STAR, getString(R.string.gwmpf), R.drawable.setting_star, "");
        settingBeans.add(star);

        //设置列表适配器
        SettingListAdapter adapter = new SettingListAdapter(settingBeans);
        binding.listView.setAdapter(adapter);
        //设置列表的条目点击事件
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes settingBeans directly; the row order in the list determines which
            // mode each tap resolves to.
            SettingBean bean = settingBeans.get(position);
            switch (bean.getSettingMode()) {
                case ABOUT:{
                    //关于
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("Web_title", getString(R.string.gypp));
                    intent.putExtra("Web_url", getString(R.string.android_about_url));
                    startActivity(intent);
                }
                break;
                case PRIVACY:{
                    //隐私协议
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("Web_url", getString(R.string.android_privacy_url));
                    intent.putExtra("Web_title", getString(R.string.ysxy));
                    startActivity(intent);
                }
                break;
                case AGREEMENT: {
                    //用户协议
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("Web_url", getString(R.string.android_agreement_url));
                    intent.putExtra("Web_title", getString(R.string.fwtk));
                    startActivity(intent);
                }
                break;
                case STAR: {
                    //跳转应用商店
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    // resolveActivity returns null when no app handles market: links; the tap then
                    // does nothing instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
        });
    }

    @Override
    public void initToolbar() {
        // Same system-bar setup as the other login screens: hidden navigation bar, toolbar padded
        // below the status bar, themed status icons.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).titleBar(R.id.toolbar).statusBarDarkFont(getResources().getBoolean(R.bool.is_dark)).navigationBarColor(R.color.transparent).init();
    }
}
