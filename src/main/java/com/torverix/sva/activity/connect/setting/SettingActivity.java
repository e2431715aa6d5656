/*
 * Builds a settings screen as a fixed list of five rows and opens other screens when a row is
 * tapped. Each row is a SettingBean holding a mode, a label, an icon and a right-side text.
 * onCreateView fills settingBeans, and both the inner adapter and the click listener read that
 * same list by position, so a row's position always matches its bean. The click handler switches
 * on the bean's mode: three modes open WebViewActivity with URL and title extras, one opens
 * FeedbackActivity, and the version row has no branch.
 */
package com.torverix.sva.activity.connect.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torverix.sva.R;
import com.torverix.sva.activity.base.BaseBackActivity;
import com.torverix.sva.activity.feedback.FeedbackActivity;
import com.torverix.sva.activity.web.WebViewActivity;
import com.torverix.sva.databinding.ActivitySettingBinding;
import com.torverix.sva.databinding.ItemSettingListBinding;
import com.torverix.sva.tools.SystemTools;

import java.util.ArrayList;

// 设置页
public class SettingActivity extends BaseBackActivity {

    /**
     * Set in getBindRootView, which must run before onCreateView reads binding.helpList.
     */
    private ActivitySettingBinding binding;
    /**
     * Shared by the adapter and the click listener; the order of insertion is the order of the
     * rows on screen.
     */
    private final ArrayList<SettingBean> settingBeans = new ArrayList<>();

    @Override
    public String getViewTitleStr() {
        return getString(R.string.gdxx);
    }

    @Override
    public View getBindRootView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Only the version row carries right-side text, the app version name; every other row
        // passes an empty string.
        SettingBean versionBean = new SettingBean(SettingMode.VERSION, getString(R.string.bbxx), R.drawable.version_img, SystemTools.getAppVersionName(this));
        settingBeans.add(versionBean);
        SettingBean feedbackBean = new SettingBean(SettingMode.FEEDBACK, getString(R.string.lxwm), R.drawable.feedback_img, "");
        settingBeans.add(feedbackBean);

        SettingBean aboutBean = new SettingBean(SettingMode.ABOUT, getString(R.string.gypp), R.drawable.about_img, "");
        settingBeans.add(aboutBean);

        SettingBean privacyBean = new SettingBean(SettingMode.PRIVACY, getString(R.string.ysxy), R.drawable.set_privacy, "");
        settingBeans.add(privacyBean);

        SettingBean agreementBean = new SettingBean(SettingMode.AGREEMENT, getString(R.string.fwtk), R.drawable.set_agreement, "");
        settingBeans.add(agreementBean);

        SettingListAdapter settingListAdapter = new SettingListAdapter();
        binding.helpList.setAdapter(settingListAdapter);
        // position indexes settingBeans directly, because the adapter's getCount and getItem are
        // backed by the same list.
        binding.helpList.setOnItemClickListener((parent, view, position, id) -> {
            SettingBean settingBean = settingBeans.get(position);
            // VERSION matches no case, so tapping that row does nothing.
            switch (settingBean.settingMode) {
                case ABOUT:
                    Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                    // All three web rows use the keys Web_url and Web_title, and each title reuses
                    // the string shown as that row's label.
                    intent.putExtra("Web_url", getString(R.string.about_url));
                    intent.putExtra("Web_title", getString(R.string.gypp));
                    startActivity(intent);
                    break;
                case FEEDBACK:
                    startActivity(new Intent(this, FeedbackActivity.class));
                    break;
                case PRIVACY:
                    Intent intent2 = new Intent(this, WebViewActivity.class);
                    intent2.putExtra("Web_url", getString(R.string.privacy_url));
                    intent2.putExtra("Web_title", getString(R.string.ysxy));
                    startActivity(intent2);
                    break;
                case AGREEMENT:
                    Intent intent3 = new Intent(this, WebViewActivity.class);
                    intent3.putExtra("Web_url", getString(R.string.agreement_url));
                    intent3.putExtra("Web_title", getString(R.string.fwtk));
                    startActivity(intent3);
                    break;
            }
        });
    }

    @Override
    public int getNavigationBarColorRes() {
        return R.color.activity_bg_color;
    }

    /**
     * Plain holder for one row: settingMode drives the click branch, and the other three fields
     * feed getView.
     */
    private static class SettingBean {
        SettingMode settingMode;
        String itemStr;
        int itemImgSrc;
        String contentStr;

        public SettingBean(SettingMode settingMode, String itemStr, int itemImgSrc, String contentStr) {
            this.settingMode = settingMode;
            this.itemStr = itemStr;
            this.itemImgSrc = itemImgSrc;
            this.contentStr = contentStr;
        }
    }

    private enum SettingMode {
        VERSION,  //版本信息
        FEEDBACK,  //问题反馈
        ABOUT,
        PRIVACY,
        AGREEMENT
    }

    private class SettingListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return settingBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return settingBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemSettingListBinding itemSettingListBinding;
            if (convertView == null) {
                // Passing the parent with attachToRoot false gives the row the list's layout
                // params while leaving it to the list to add the view.
                itemSettingListBinding = ItemSettingListBinding.inflate(LayoutInflater.from(SettingActivity.this), parent, false);
                convertView = itemSettingListBinding.getRoot();
                // The binding is kept in the tag so a recycled row reuses it instead of being
                // inflated again.
                convertView.setTag(itemSettingListBinding);
            } else {
                itemSettingListBinding = (ItemSettingListBinding) convertView.getTag();
            }
            SettingBean settingBean = settingBeans.get(position);
            itemSettingListBinding.iconImg.setImageResource(settingBean.itemImgSrc);
            itemSettingListBinding.nameTxt.setText(settingBean.itemStr);
            // Set on every bind, even to an empty string, so a recycled row that showed the
            // version text does not keep it.
            itemSettingListBinding.versionTxt.setText(settingBean.contentStr);
            return convertView;
        }
    }
}
