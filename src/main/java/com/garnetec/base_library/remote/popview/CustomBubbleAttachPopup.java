/*
 * Shows a bubble popup, attached to an anchor view through the XPopup library, that lists the
 * remote products as numbered text rows. onCreate styles the arrow and the translucent background,
 * then binds the ListView to an inner adapter. The adapter reads the product list from the
 * RemoteManager singleton once, when it is constructed, and serves every row from that list.
 */
package com.garnetec.base_library.remote.popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.databinding.ItemRemoteProductBinding;
import com.garnetec.base_library.remote.manager.RemoteManager;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {

    public CustomBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bubble_attach_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Sizes are converted from dp to pixels so the arrow keeps the same visual size on screens
        // of different density.
        setArrowWidth(XPopupUtils.dp2px(getContext(), 8));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 6));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2));
        // An alpha of 120 out of 255 gives a black bubble that is roughly half transparent.
        setBubbleBgColor(Color.argb(120, 0, 0, 0));

        ListView pop_listView = findViewById(R.id.pop_listView);
        PopListAdapter adapter = new PopListAdapter();
        pop_listView.setAdapter(adapter);
    }

    private class PopListAdapter extends BaseAdapter {

        private final ArrayList<String> productList;

        public PopListAdapter() {
            // The list is taken once per adapter, and getCount, getItem and getView all index into
            // this same reference.
            this.productList = RemoteManager.getInstance().getProductList();
        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemRemoteProductBinding binding;
            // Rows are recycled. A new row is inflated and its binding stored as the view tag,
            // while a reused row gets its binding back from that tag instead of binding again.
            if (convertView == null) {
                binding = ItemRemoteProductBinding.inflate(LayoutInflater.from(getContext()));
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (ItemRemoteProductBinding) convertView.getTag();
            }
            // Numbering is 1-based: position 0 holding product "A" is shown as "1、A".
            binding.itemTxt.setText((position + 1) + "、" + productList.get(position));
            return convertView;
        }
    }

}
