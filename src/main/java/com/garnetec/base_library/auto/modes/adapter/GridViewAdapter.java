/*
 * Adapter that fills a grid of mode tiles from a list of ModeBean and marks which tile is
 * selected. Each instance uses one of two item layouts. The single layout shows only a name and a
 * highlight, while the full layout adds an icon and treats hot and light entries specially. The
 * caller moves the highlight through notifyDataSetChanged(int), which stores the index and
 * redraws, and each getView compares its position against that stored value. Hot and light tiles
 * ignore the stored index and are lit from their own on/off flags instead.
 */
package com.garnetec.base_library.auto.modes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewbinding.ViewBinding;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.databinding.AutoItemGridBinding;
import com.garnetec.base_library.databinding.AutoItemGridSingleBinding;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {

    /**
     * Starts at 0, which matches no position, so no tile is highlighted until
     * notifyDataSetChanged(int) is called.
     */
    private int selectIndex;
    /**
     * Kept by reference, so changes the caller makes to this list appear after the next redraw.
     */
    private final ArrayList<ModeBean> modeBeans;
    private final boolean isSingleMode;
    private final Context context;

    public GridViewAdapter(Context context, ArrayList<ModeBean> modeBeans, boolean isSingleMode) {
        this.modeBeans = modeBeans;
        this.isSingleMode = isSingleMode;
        this.context = context;
    }

    /**
     * Call this instead of the plain notifyDataSetChanged to move the highlight; for example,
     * index 3 lights the tile at position 2.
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
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewBinding binding;
        ModeBean modeBean = modeBeans.get(position);
        if (isSingleMode) {
            // A new view stores its binding as the tag, so a recycled convertView can reuse it
            // without inflating again. Because isSingleMode never changes, a recycled view always
            // holds the binding type cast here.
            if (convertView == null) {
                binding = AutoItemGridSingleBinding.inflate(LayoutInflater.from(context));
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                view = convertView;
                binding = (AutoItemGridSingleBinding) view.getTag();
            }

            ((AutoItemGridSingleBinding) binding).modeTxt.setText(modeBean.getModeName());

            // selectIndex is 1-based
            if (position + 1 == selectIndex) {
                ((AutoItemGridSingleBinding) binding).modeTxt.setSelected(true);
                ((AutoItemGridSingleBinding) binding).modeBg.setSelected(true);
            } else {
                ((AutoItemGridSingleBinding) binding).modeTxt.setSelected(false);
                ((AutoItemGridSingleBinding) binding).modeBg.setSelected(false);
            }
        } else {
            if (convertView == null) {
                binding = AutoItemGridBinding.inflate(LayoutInflater.from(context));
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                view = convertView;
                binding = (AutoItemGridBinding) view.getTag();
            }
            ((AutoItemGridBinding) binding).modeBg.setVisibility(View.VISIBLE);
            // Normal entries only hide the background; text and icon are not set in this branch.
            if (modeBean.isNormalMode()) {
                ((AutoItemGridBinding) binding).modeBg.setVisibility(View.INVISIBLE);
            } else if (modeBean.isHotMode()) {
                ((AutoItemGridBinding) binding).modeTxt.setText(parent.getContext().getString(R.string.jrms));
                ((AutoItemGridBinding) binding).modeImg.setImageResource(R.drawable.auto_mode_hot);
                // The hot tile's lit state follows isOpenHot rather than selectIndex, so it can be
                // lit at the same time as a selected mode tile.
                if (modeBean.isOpenHot()) {
                    ((AutoItemGridBinding) binding).modeTxt.setSelected(true);
                    ((AutoItemGridBinding) binding).modeImg.setSelected(true);
                    ((AutoItemGridBinding) binding).modeBg.setSelected(true);
                } else {
                    ((AutoItemGridBinding) binding).modeTxt.setSelected(false);
                    ((AutoItemGridBinding) binding).modeImg.setSelected(false);
                    ((AutoItemGridBinding) binding).modeBg.setSelected(false);
                }
            } else if (modeBean.isLightMode()) {
                ((AutoItemGridBinding) binding).modeTxt.setText(parent.getContext().getString(R.string.dgkg));
                // Lights that support colour or brightness get the colour icon; all others get the
                // plain light icon.
                if (modeBean.isColorLight() || modeBean.isBrightnessLight()) {
                    ((AutoItemGridBinding) binding).modeImg.setImageResource(R.drawable.light_color_btn);
                } else {
                    ((AutoItemGridBinding) binding).modeImg.setImageResource(R.drawable.light_btn);
                }
                // Like the hot tile, this follows its own open flag instead of selectIndex.
                if (modeBean.isOpenLight()) {
                    ((AutoItemGridBinding) binding).modeTxt.setSelected(true);
                    ((AutoItemGridBinding) binding).modeImg.setSelected(true);
                    ((AutoItemGridBinding) binding).modeBg.setSelected(true);
                } else {
                    ((AutoItemGridBinding) binding).modeTxt.setSelected(false);
                    ((AutoItemGridBinding) binding).modeImg.setSelected(false);
                    ((AutoItemGridBinding) binding).modeBg.setSelected(false);
                }
            } else {
                ((AutoItemGridBinding) binding).modeTxt.setText(modeBean.getModeName());
                ((AutoItemGridBinding) binding).modeImg.setImageResource(modeBean.getModeSrc());
                // Regular modes compare against the 1-based selectIndex, the same way the single
                // layout does.
                if (position + 1 == selectIndex) {
                    ((AutoItemGridBinding) binding).modeTxt.setSelected(true);
                    ((AutoItemGridBinding) binding).modeImg.setSelected(true);
                    ((AutoItemGridBinding) binding).modeBg.setSelected(true);
                } else {
                    ((AutoItemGridBinding) binding).modeTxt.setSelected(false);
                    ((AutoItemGridBinding) binding).modeImg.setSelected(false);
                    ((AutoItemGridBinding) binding).modeBg.setSelected(false);
                }
            }
        }
        return view;
    }
}
