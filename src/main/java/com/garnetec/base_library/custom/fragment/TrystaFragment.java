/*
 * Shows a grid of mode buttons, picks the mode list and frame layout from the product type read
 * once in initViews, and writes a frame to the device on each tap. Each tap also posts a
 * TwoCustomEvent on the default EventBus and tells CustomGridAdapter which cell to highlight. The
 * added cancel button is always last, and refreshSelMode clears the highlight from outside.
 */
package com.garnetec.base_library.custom.fragment;

import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.fragment.adapter.CustomGridAdapter;
import com.garnetec.base_library.custom.fragment.event.TwoCustomEvent;
import com.garnetec.base_library.databinding.FragmentVibrateBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TrystaFragment extends BaseFragment {

    private final BleManager bleManager = BleManager.getInstance();
    private FragmentVibrateBinding binding;
    private ArrayList<ModeBean> vibrationBeans;
    private CustomGridAdapter adapter;
    /**
     * Stays null when no device was connected at initViews time, which sends later taps down the
     * six-byte frame path.
     */
    private SVAKOMProductType productMode;

    @Override
    public View getLayoutView() {
        binding = FragmentVibrateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        // 初始化
        if (bleManager.isBleConnected()) {
            // Read once here, so a device connecting or changing later does not alter the list or
            // the frame layout.
            productMode = bleManager.currConnectBean.getSvakomProductType();
            if (productMode == SVAKOMProductType.TrystaNeo) {
                vibrationBeans = ModeBean.getTrystaNeoModeBeans(requireContext());
            } else if (productMode == SVAKOMProductType.SA297A) {
                vibrationBeans = ModeBean.getShenModeBeans(getContext(), 5);
            } else if (productMode == SVAKOMProductType.SP05A && bleManager.currConnectBean.getProductCode() != 250) {
                vibrationBeans = ModeBean.getShenModeBeans(getContext(), 8);
            } else {
                vibrationBeans = ModeBean.getMoraNeoModeBeans(requireContext());
            }
        } else {
            vibrationBeans = ModeBean.getMoraNeoModeBeans(requireContext());
        }

        // 单独添加关闭
        ModeBean cancelBean = new ModeBean(getString(R.string.cx), R.drawable.reset_img);
        cancelBean.setCancelMode(true);
        // Added last, so its position never maps to a mode.
        vibrationBeans.add(cancelBean);

        // 适配器
        if (bleManager.isBleConnected() && productMode == SVAKOMProductType.SP05A && bleManager.currConnectBean.getProductCode() != 250) {
            adapter = new CustomGridAdapter(vibrationBeans, true);
        } else {
            adapter = new CustomGridAdapter(vibrationBeans);
        }
        binding.gridView.setAdapter(adapter);

        // 绑定事件
        binding.gridView.setOnItemClickListener((parent, view1, position, id) -> {
            if (vibrationBeans.get(position).isCancelMode()) {
                // 点击关闭模式，发送关闭数据
                byte[] bytes;
                if (productMode == SVAKOMProductType.SA297A || productMode == SVAKOMProductType.SP05A) {
                    bytes = new byte[]{0x55, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00};
                } else {
                    bytes = new byte[]{0x55, 0x09, 0x00, 0x00, 0x00, 0x00};
                }
                bleManager.sendDataToBle(bytes);

                TwoCustomEvent customEvent = new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Cancel);
                EventBus.getDefault().post(customEvent);
                // Index 0 matches no cell, since the adapter compares against position + 1, so
                // this clears the highlight.
                adapter.notifyDataSetChanged(0);
            } else {
                byte[] bytes;
                // Grid positions are zero-based and mode numbers start at 1. Tapping position 2
                // gives mode 3, which goes into the fifth byte of the frame and makes the adapter
                // highlight position 2 again.
                int mode = (position + 1);
                if (productMode == SVAKOMProductType.SA297A || productMode == SVAKOMProductType.SP05A) {
                    bytes = new byte[]{0x55, 0x08, 0x00, 0x00, (byte) mode, 0x05, 0x00};
                } else {
                    bytes = new byte[]{0x55, 0x09, 0x00, 0x00, (byte) mode, 0x00};
                }
                bleManager.sendDataToBle(bytes);

                TwoCustomEvent customEvent = new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Mode, bytes);
                EventBus.getDefault().post(customEvent);
                adapter.notifyDataSetChanged(mode);
            }
        });
    }

    /**
     * Clears the highlight without sending anything to the device.
     */
    public void refreshSelMode() {
        if (adapter != null) {
            adapter.notifyDataSetChanged(0);
        }
    }

}
