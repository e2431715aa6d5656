/*
 * Draws the grid of mode cells for the custom-pattern screen and highlights at most one of them.
 * selectIndex is set through notifyDataSetChanged(int) and compared against position + 1, so it
 * holds a mode number, and 0 leaves every cell in the normal look.
 */
package com.torverix.sva.activity.custom.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.databinding.ItemCustomModeBinding;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so getCount and getView read the caller's list as it is at draw time.
     */
    private  final ArrayList<ModeBean> modeBeans;
    private int selectIndex;
    public CustomGridAdapter(ArrayList<ModeBean> modeBeans){
        this.modeBeans=modeBeans;
    }

    /**
     * Stores the mode number to highlight before the redraw, e.g. index 3 highlights position 2;
     * the plain notifyDataSetChanged keeps the previous index.
     */
    public void notifyDataSetChanged(int index) {
        selectIndex = index;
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
        // item的唯一标识
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCustomModeBinding itemCustomModeBinding;
        if (convertView == null) {
            itemCustomModeBinding = ItemCustomModeBinding.inflate(LayoutInflater.from(parent.getContext()));
            convertView = itemCustomModeBinding.getRoot();
            convertView.setTag(itemCustomModeBinding);
        }else {
            itemCustomModeBinding = (ItemCustomModeBinding) convertView.getTag();
        }
        ModeBean modeBean = modeBeans.get(position);
        itemCustomModeBinding.modeTxt.setText(modeBean.getModeName());
        // Both branches below set every state, because convertView may come from a cell that last
        // had the other look; the selector drawables then decide how each cell looks.
        itemCustomModeBinding.modeImg.setImageResource(modeBean.getModeSrc());

        // todo: selected和view更新的先后顺序？
        if (position + 1 == selectIndex) {
            // 当前选中的模式：取消 selected 状态，白色文字
            itemCustomModeBinding.modeBg.setSelected(false);
            itemCustomModeBinding.modeTxt.setTextColor(Color.WHITE);
            itemCustomModeBinding.modeImg.setSelected(false);
        } else {
            // 其他模式：selected 状态，黑色文字
            itemCustomModeBinding.modeBg.setSelected(true);
            itemCustomModeBinding.modeTxt.setTextColor(Color.BLACK);
            itemCustomModeBinding.modeImg.setSelected(true);
        }
        return convertView;
    }
}
