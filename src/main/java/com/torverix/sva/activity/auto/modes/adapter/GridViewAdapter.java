/*
 * Feeds a grid of mode tiles from a list of ModeBean. getView reuses recycled views by keeping
 * their binding in the view tag. Normal-mode beans show with their background hidden. Hot and
 * light beans show a fixed label and icon, selected according to their own on flag. All other
 * beans show their own name and icon, and are selected when their 1-based position equals the
 * index passed to notifyDataSetChanged(int).
 */
package com.torverix.sva.activity.auto.modes.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torverix.sva.R;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.databinding.ItemGridModeBinding;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    /**
     * This index is 1-based against list positions. The default of 0 selects no ordinary tile, and
     * 3 highlights the tile at position 2.
     */
    private int selectIndex;
    /**
     * The caller's list is held by reference, so changes to it appear on the next redraw.
     */
    private final ArrayList<ModeBean> modeBeans;

    public GridViewAdapter(ArrayList<ModeBean> modeBeans) {
        this.modeBeans = modeBeans;
    }

    /**
     * The index is stored before the redraw is requested, so every getView call made by that
     * redraw sees the new value.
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
        // The ID is the position itself, so it does not stay attached to an item when the list
        // changes.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModeBean modeBean = modeBeans.get(position);
        ItemGridModeBinding binding;
        // The binding is stored in the tag on first inflation, so recycled views skip inflation
        // and findViewById.
        if (convertView == null) {
            binding = ItemGridModeBinding.inflate(LayoutInflater.from(parent.getContext()));
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemGridModeBinding) convertView.getTag();
        }
        if (modeBean.isNormalMode()) {
            binding.modeBg.setVisibility(View.INVISIBLE);
        } else {
            binding.modeBg.setVisibility(View.VISIBLE);
            if (modeBean.isHotMode()) {
                binding.modeTxt.setText(parent.getContext().getString(R.string.jrms));
                binding.modeImg.setImageResource(R.drawable.auto_mode_hot);
                // Each branch sets the selected state on all three views, whether true or false,
                // so a recycled view never keeps another tile's highlight.
                if (modeBean.isOpenHot()) {
                    binding.modeTxt.setSelected(true);
                    binding.modeImg.setSelected(true);
                    binding.modeBg.setSelected(true);
                } else {
                    binding.modeTxt.setSelected(false);
                    binding.modeImg.setSelected(false);
                    binding.modeBg.setSelected(false);
                }
            } else if (modeBean.isLightMode()) {
                binding.modeTxt.setText(parent.getContext().getString(R.string.dgkg));
                binding.modeImg.setImageResource(R.drawable.light_btn);
                if (modeBean.isOpenLight()) {
                    binding.modeTxt.setSelected(true);
                    binding.modeImg.setSelected(true);
                    binding.modeBg.setSelected(true);
                } else {
                    binding.modeTxt.setSelected(false);
                    binding.modeImg.setSelected(false);
                    binding.modeBg.setSelected(false);
                }
            } else {
                binding.modeTxt.setText(modeBean.getModeName());
                binding.modeImg.setImageResource(modeBean.getModeSrc());
                // The position is shifted by one to match the 1-based selectIndex.
                if (position + 1 == selectIndex) {
                    binding.modeTxt.setSelected(true);
                    binding.modeImg.setSelected(true);
                    binding.modeBg.setSelected(true);
                } else {
                    binding.modeTxt.setSelected(false);
                    binding.modeImg.setSelected(false);
                    binding.modeBg.setSelected(false);
                }
            }
        }
        return convertView;
    }
}
