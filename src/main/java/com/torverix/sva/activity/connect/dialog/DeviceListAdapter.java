/*
 * Feeds a ListView from BleManager's shared map of devices. The adapter keeps an ArrayList copy of
 * the map's values and reads only that copy. notifyDataSetChanged takes a fresh copy before
 * telling the list to redraw, so map changes show up only after that call.
 */
package com.torverix.sva.activity.connect.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torverix.sva.R;
import com.torverix.sva.activity.connect.ble.bean.ProductBean;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceListAdapter extends BaseAdapter {

    /**
     * Live map keyed by device address and changed elsewhere. This class only reads its values.
     */
    private final ConcurrentHashMap<String, ProductBean> productBeans;
    private ArrayList<ProductBean> deviceList;

    public DeviceListAdapter(ConcurrentHashMap<String, ProductBean> productBeans) {
        this.productBeans = productBeans;
        deviceList = new ArrayList<>(productBeans.values());
    }

    @Override
    public void notifyDataSetChanged() {
        // Row order follows the map's iteration order, not insertion order, so rows can move after
        // each refresh.
        deviceList = new ArrayList<>(productBeans.values());
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a row only until the next refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, null);
            holder = new ViewHolder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.ble_name);
            holder.conImg = (ImageView) convertView.findViewById(R.id.connect_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductBean productBean = deviceList.get(position);
        holder.nameTxt.setText(productBean.getDeviceName());
        // A non-null GATT handle marks the device as connected: the row shows the connect icon and
        // the accent name color. INVISIBLE hides the icon but keeps its space, so the row layout
        // does not shift.
        if (productBean.mBluetoothGatt != null) {
            holder.conImg.setVisibility(View.VISIBLE);
            holder.nameTxt.setTextColor(Color.parseColor("#E94061"));
        } else {
            holder.conImg.setVisibility(View.INVISIBLE);
            holder.nameTxt.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView nameTxt;
        private ImageView conImg;
    }

}
