/*
 * Shows a bubble popup attached to a view, listing the product names that RemoteManager last
 * received. onCreate sizes the arrow, sets a translucent black background and binds an adapter.
 * That adapter reads the manager's shared product list directly, so the rows show whatever the
 * list holds when they are drawn, numbered from 1.
 */
package com.torverix.sva.activity.remote.popview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.torverix.sva.R;
import com.torverix.sva.activity.remote.manager.RemoteManager;
import com.torverix.sva.databinding.ItemRemoteProductBinding;

import java.util.ArrayList;

public class CustomBubbleAttachPopup extends BubbleAttachPopupView {

    public CustomBubbleAttachPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setArrowWidth(XPopupUtils.dp2px(getContext(), 8));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 6));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 2));
        setBubbleBgColor(Color.argb(120, 0, 0, 0));
        ListView listView = findViewById(R.id.pop_listView);
        listView.setAdapter(new PopListAdapter());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bubble_attach_popup;
    }


    private class PopListAdapter extends BaseAdapter {

        /**
         * Refers to RemoteManager's own list rather than a copy, so server refills of that list
         * appear here.
         */
        private final ArrayList<String> productList;

        public PopListAdapter() {
            productList = RemoteManager.getInstance().getProductList();
        }

        @Override
        public int getCount() {
            return productList.size();
        }

        @Override
        public Object getItem(int i) {
            return productList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ItemRemoteProductBinding binding;
            // A recycled row reuses the binding stored in its tag; a new row inflates a binding
            // and stores it as the tag so the next reuse can fetch it.
            if (convertView == null) {
                binding = ItemRemoteProductBinding.inflate(
                        LayoutInflater.from(CustomBubbleAttachPopup.this.getContext()));
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (ItemRemoteProductBinding) convertView.getTag();
            }
            // Numbers rows from 1: position 0 shows as 1、 followed by the first name.
            binding.itemTxt.setText((position + 1) + "、" + productList.get(position));
            return convertView;
        }
    }
}
