/*
 * Feeds a list of settings rows to an Android list view from the caller's list of SettingBean.
 * getView inflates a row binding once and stores it in the row's tag, so a recycled view reuses it
 * without inflating again. It then fills in the icon, name and content text, and shows the "new"
 * badge only on a TOYS_INFO row whose preference flag is still unset.
 */
package com.garnetec.base_library.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetec.base_library.R;
import com.garnetec.base_library.databinding.SettingItemListBinding;
import com.garnetec.base_library.setting.bean.SettingBean;
import com.garnetec.base_library.setting.bean.SettingMode;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter {

    /**
     * The list is kept exactly as the caller passed it, so getCount and getView always read its
     * current contents.
     */
    private final ArrayList<SettingBean> settingBeans;

    public SettingListAdapter(ArrayList<SettingBean> settingBeans) {
        this.settingBeans = settingBeans;
    }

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
        // The position is also the item id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SettingItemListBinding binding;

        View rootView;

        // Recycled views always come from this adapter, so the tag of any convertView holds the
        // binding set on the inflate path.
        if (convertView == null) {
            binding = SettingItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            rootView = binding.getRoot();
            rootView.setTag(binding);
        } else {
            binding = (SettingItemListBinding) convertView.getTag();
            rootView = convertView;
        }

        SettingBean settingBean = settingBeans.get(position);

        if (settingBean.getSettingMode() == SettingMode.TOYS_INFO) {
            // The flag is read from the "setting" preferences. While it is unset (default false),
            // the badge shows; once it is set, a recycled row hides it.
            boolean isHiddenImg = parent.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isHiddenNewImg", false);
            if (!isHiddenImg) {
                binding.newImg.setVisibility(View.VISIBLE);
                binding.newImg.setImageResource(R.drawable.set_login_toy_new);
            } else {
                binding.newImg.setVisibility(View.INVISIBLE);
            }
        } else {
            // Every row that is not TOYS_INFO must hide the badge explicitly, because a recycled
            // view may still show it from an earlier TOYS_INFO row.
            binding.newImg.setVisibility(View.INVISIBLE);
        }

        binding.iconImg.setImageResource(settingBean.getItemImgSrc());
        binding.nameTxt.setText(settingBean.getItemStr());
        binding.versionTxt.setText(settingBean.getContentStr());

        return rootView;
    }
}
