/*
 * Binds a list of ModeBean items to grid cells and highlights at most one cell, the one whose
 * position + 1 equals selectIndex. The list is the caller's own object, not a copy. Each cell
 * shows an icon plus a label, except that non-cancel items are text-only when isSingleText is set.
 * How the highlight looks depends on the global BaseApplication.isLiWuMaoMode flag.
 */
package com.garnetec.base_library.custom.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.databinding.ItemCustomModeBinding;

import java.util.ArrayList;

/**
 * <p>
 * 按摩棒模式 适配器
 */
public class CustomGridAdapter extends BaseAdapter {

    private final ArrayList<ModeBean> modeBeans;
    /**
     * Starts at 0, so no cell is highlighted until notifyDataSetChanged(int) is called with a mode
     * number.
     */
    private int selectIndex;
    private boolean isSingleText;

    public CustomGridAdapter(ArrayList<ModeBean> modeBeans, boolean isSingleText) {
        this.modeBeans = modeBeans;
        this.isSingleText = isSingleText;
    }

    public CustomGridAdapter(ArrayList<ModeBean> modeBeans) {
        this.modeBeans = modeBeans;
    }

    /**
     * Callers pass a one-based mode number, or 0 or -1 to clear. The selection is stored before
     * the redraw so getView reads the new value.
     */
    public void notifyDataSetChanged(int selectIndex) {
        this.selectIndex = selectIndex;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return modeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCustomModeBinding binding;
        // The binding is stored as the view tag, so recycled cells skip inflation and reuse their
        // bound views.
        if (convertView == null) {
            binding = ItemCustomModeBinding.inflate(LayoutInflater.from(parent.getContext()));
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemCustomModeBinding) convertView.getTag();
        }

        ModeBean modeBean = modeBeans.get(position);
        // Both branches set all three visibilities, because a recycled cell may have been the
        // cancel cell or a text-only cell before.
        if (isSingleText) {
            if (modeBean.isCancelMode()) {
                binding.modeTxt.setVisibility(View.VISIBLE);
                binding.modeImg.setVisibility(View.VISIBLE);
                binding.singleModeTxt.setVisibility(View.INVISIBLE);

                binding.modeTxt.setText(modeBean.getModeName());
                binding.modeImg.setImageResource(modeBean.getModeSrc());
            } else {
                binding.modeTxt.setVisibility(View.INVISIBLE);
                binding.modeImg.setVisibility(View.INVISIBLE);
                binding.singleModeTxt.setVisibility(View.VISIBLE);

                binding.singleModeTxt.setText(modeBean.getModeName());
            }
        } else {
            binding.modeTxt.setText(modeBean.getModeName());
            binding.modeImg.setImageResource(modeBean.getModeSrc());
        }

        if (BaseApplication.isLiWuMaoMode) {
            if (position + 1 == selectIndex) {
                binding.modeBg.setSelected(true);
                binding.modeTxt.setSelected(true);
                binding.modeImg.setSelected(true);
            } else {
                binding.modeBg.setSelected(false);
                binding.modeTxt.setSelected(false);
                binding.modeImg.setSelected(false);
            }
        } else {
            // Here the look is inverted: the chosen cell is drawn unselected with white text,
            // while all others are drawn selected with black text.
            if (position + 1 == selectIndex) {
                binding.modeBg.setSelected(false);
                binding.modeTxt.setTextColor(0xFFFFFFFF);
                binding.singleModeTxt.setTextColor(0xFFFFFFFF);
                binding.modeImg.setSelected(false);
            } else {
                binding.modeBg.setSelected(true);
                binding.modeTxt.setTextColor(0xFF000000);
                binding.singleModeTxt.setTextColor(0xFF000000);
                binding.modeImg.setSelected(true);
            }
        }
        return convertView;
    }
}
