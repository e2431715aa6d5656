/*
 * Shows a grid of vibration modes and leaves frame building to BleManager, which sends the chosen
 * mode with the current strength on each tap. It keeps the last chosen mode number in modeIndex (0
 * after cancel) for callers of getModeIndex. It also posts a TwoCustomEvent on the default
 * EventBus for each tap. The grid ends with an added cancel button.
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

public class VibrateFragment extends BaseFragment {

    private final BleManager bleManager = BleManager.getInstance();
    private FragmentVibrateBinding binding;
    /**
     * Sent with every mode tap. setStrong only affects taps made after it, not the mode already
     * running.
     */
    private int strong = 5;
    private ArrayList<ModeBean> vibrationBeans;
    private CustomGridAdapter adapter;
    private int modeIndex;

    public void setStrong(int strong) {
        this.strong = strong;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    @Override
    public View getLayoutView() {
        binding = FragmentVibrateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        // 初始化
        if (bleManager.isBleConnected()) {
            if (bleManager.currConnectBean.getSvakomProductType() == SVAKOMProductType.SA297A) {
                // One product type gets a list built with 5, and every other case, including no
                // connection, gets one built with 11. The cancel item then sits at position 5 or
                // 11.
                vibrationBeans = ModeBean.getVibrationModeBeans(getContext(), 5);
            } else {
                vibrationBeans = ModeBean.getVibrationModeBeans(getContext(), 11);
            }
        } else {
            vibrationBeans = ModeBean.getVibrationModeBeans(getContext(), 11);
        }

        // 单独添加关闭
        ModeBean cancelBean = new ModeBean(getString(R.string.cx), R.drawable.reset_img);
        cancelBean.setCancelMode(true);
        vibrationBeans.add(cancelBean);

        // 适配器
        adapter = new CustomGridAdapter(vibrationBeans);
        binding.gridView.setAdapter(adapter);

        // 绑定事件
        binding.gridView.setOnItemClickListener((parent, view1, position, id) -> {
            if (vibrationBeans.get(position).isCancelMode()) {
                // 点击关闭模式，发送关闭数据
                bleManager.sendStopModeData();
                modeIndex = 0;
                TwoCustomEvent customEvent = new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Cancel);
                EventBus.getDefault().post(customEvent);
                adapter.notifyDataSetChanged(0);
            } else {
                int mode = position + 1;
                // Mode numbers start at 1, so position 0 becomes mode 1 and the adapter highlights
                // position 0.
                modeIndex = mode;
                byte[] bytes = bleManager.sendModeData(mode, strong);

                TwoCustomEvent customEvent = new TwoCustomEvent(TwoCustomEvent.CustomEventEnum.Refresh_Mode, bytes);
                EventBus.getDefault().post(customEvent);
                adapter.notifyDataSetChanged(modeIndex);
            }
        });
    }

    /**
     * Passing -1 clears the highlight, as no position + 1 can equal it, but modeIndex keeps its
     * last value.
     */
    public void refreshSelMode() {
        if (adapter != null) {
            adapter.notifyDataSetChanged(-1);
        }
    }

}
