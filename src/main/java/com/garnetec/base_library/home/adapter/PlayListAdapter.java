/*
 * A ListView adapter that draws one row per PlayBean, showing its label with its drawable on top.
 * It highlights the row at selectIndex and shows a badge only on LONG_DISTANCE_MODE entries. Rows
 * reuse recycled views, and the item binding is cached in the view's tag.
 */
package com.garnetec.base_library.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetec.base_library.databinding.ItemPlayListBinding;
import com.garnetec.base_library.home.PlayBean;

import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter {

    /**
     * Stored by reference. Later changes to the caller's list appear once the list view is
     * refreshed.
     */
    private final ArrayList<PlayBean> playBeans;
    /**
     * -1 matches no position, because positions start at 0, so no row starts out highlighted.
     */
    private int selectIndex = -1;

    public PlayListAdapter(ArrayList<PlayBean> playBeans) {
        this.playBeans = playBeans;
    }

    /**
     * Only records the index. Rows change on their next getView, so the caller must trigger a
     * redraw, for example with notifyDataSetChanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return playBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return playBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPlayListBinding binding;
        // A new row is inflated only when there is no recycled view. Its binding is kept in the
        // tag so a recycled row can skip findViewById.
        if (convertView == null) {
            binding = ItemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemPlayListBinding) convertView.getTag();
        }

        PlayBean bean = playBeans.get(position);

        binding.playItemName.setText(bean.getNameStr());
        binding.playItemName.setCompoundDrawablesWithIntrinsicBounds(null, bean.getTopDrawable(), null, null);

        // Both branches are needed because a recycled view still carries the selected state of the
        // position it last showed.
        if(selectIndex == position){

            binding.playItemName.setSelected(true);

        }else {
            binding.playItemName.setSelected(false);
        }
        // INVISIBLE, not GONE, keeps the badge's space in the layout, and the else branch clears a
        // badge left over from a recycled row.
        if (bean.getType() == PlayBean.TypeMode.LONG_DISTANCE_MODE){
            binding.playBeta.setVisibility(View.VISIBLE);
        }else {
            binding.playBeta.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
