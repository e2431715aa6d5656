/*
 * Feeds a ListView with the scanned devices held in a shared concurrent map, highlighting the one
 * BleManager reports as connected. The adapter keeps a list snapshot of the map's values, so map
 * changes show only after notifyDataSetChanged rebuilds that snapshot, and every position indexes
 * that snapshot.
 */
package com.garnetec.base_library.connect.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.ItemDeviceListBinding;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceListAdapter extends BaseAdapter {

    private final ConcurrentHashMap<String, DeviceBean> deviceBeans;
    private ArrayList<DeviceBean> deviceList;
    private final BleManager bleManager = BleManager.getInstance();

    public DeviceListAdapter(ConcurrentHashMap<String, DeviceBean> devices) {
        this.deviceBeans = devices;
        // Snapshot order follows the map's iteration order, not the order devices were added.
        deviceList = new ArrayList<>(devices.values());
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before notifying so getCount and getView see the map's current entries; without
        // it, added or removed devices would not appear in the list.
        deviceList = new ArrayList<>(deviceBeans.values());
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
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemDeviceListBinding binding;
        // A recycled row reuses the binding stored in its tag, so no fresh inflate is needed per
        // row.
        if (convertView == null) {
            binding = ItemDeviceListBinding.inflate(LayoutInflater.from(parent.getContext()));
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (ItemDeviceListBinding) view.getTag();
        }
        DeviceBean deviceBean = deviceList.get(position);
        binding.bleName.setText(deviceBean.getDeviceName());
        if (bleManager.isBleConnected()) {
            // Identity comparison: only the exact DeviceBean object held as currConnectBean is
            // highlighted, so an equal but different bean object would not be.
            if (bleManager.currConnectBean == deviceBean) {
                binding.connectImg.setVisibility(View.VISIBLE);
                binding.bleName.setTextColor(Color.parseColor("#E94061"));
            } else {
                binding.connectImg.setVisibility(View.INVISIBLE);
                binding.bleName.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            binding.connectImg.setVisibility(View.INVISIBLE);
            binding.bleName.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }
}
