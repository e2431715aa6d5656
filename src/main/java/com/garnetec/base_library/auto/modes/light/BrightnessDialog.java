/*
 * Shows a brightness dialog that drives the device through BleManager and keeps a shared
 * ModeBean's open-light flag and its grid adapter in step. Dragging the wheel, the on/off button
 * and five preset buttons all build the same seven-byte frame, differing only in bytes 4 and 5,
 * and send it with sendDataToBle. The wheel reports a level through its listener. The presets move
 * the wheel with setBrightness, which reports nothing, so each preset sends its own frame.
 * onCreateView relies on getBindRootView having already created binding.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.garnetec.base_library.auto.modes.adapter.GridViewAdapter;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.AutoDialogBrightnessPickerBinding;

/**
 * 调光窗口
 */
public class BrightnessDialog extends BaseDialog {
    /**
     * Created lazily by getBindRootView and reused on every later call.
     */
    private AutoDialogBrightnessPickerBinding binding;
    private SharedPreferences sp;
    private final BleManager bleManager = BleManager.getInstance();
    /**
     * Every change this dialog makes to the open-light flag is followed by
     * adapter.notifyDataSetChanged().
     */
    private final ModeBean lightModeBean;
    private final GridViewAdapter adapter;

    public BrightnessDialog(Context context, GridViewAdapter adapter, ModeBean modeBean) {
        super(context);
        this.lightModeBean = modeBean;
        this.adapter = adapter;
    }

    @Override
    public View getBindRootView() {
        if (binding == null) {
            binding = AutoDialogBrightnessPickerBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        // The same preferences file is used by ColorDialog, which stores its own key there.
        sp = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
        // The stored state is restored before the change listener is attached, so restoring it
        // does not write the value back.
        if (sp.getBoolean("isLongClickBrightness", false)) {
            binding.checkBox.setChecked(true);
        }
        binding.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            sp.edit().putBoolean("isLongClickBrightness", isChecked).apply();
        });
        binding.colorClose.setOnClickListener(v -> {
            dismiss();
        });
        binding.brightnessPicker.setOnWheelBrightnessChangerListener(new BrightnessPickerView.WheelBrightnessChangerListener() {
            @Override
            public void onWheelBrightnessChange(int color) {
                byte[] b;
                // From a touch the wheel reports 0 to 9, because its angle stays below 360 and
                // (angle / 360) * 10 is truncated. Level 0 is treated as off.
                if (color == 0) {
                    b = new byte[]{(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                    // The adapter is refreshed only when the flag actually changes, not on every
                    // wheel report.
                    if (lightModeBean.isOpenLight()) {
                        lightModeBean.setOpenLight(false);
                        adapter.notifyDataSetChanged();
                    }
                    binding.brightnessOpen.setSelected(false);
                } else {
                    // For level 4, byte 4 becomes 1 and byte 5 becomes 4.
                    b = new byte[]{(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) color, (byte) 0x00};
                    if (!lightModeBean.isOpenLight()) {
                        lightModeBean.setOpenLight(true);
                        adapter.notifyDataSetChanged();
                    }
                    binding.brightnessOpen.setSelected(true);
                }
                bleManager.sendDataToBle(b);
            }

            @Override
            public void onStartChange() {

            }
        });
        // The button starts out matching the flag the dialog was opened with.
        binding.brightnessOpen.setSelected(lightModeBean.isOpenLight());
        binding.brightnessOpen.setOnClickListener(v -> {
            // The flag is flipped first, so the branch below tests the new state.
            lightModeBean.setOpenLight(!lightModeBean.isOpenLight());
            if (lightModeBean.isOpenLight()) {
                // Level 10 maps to 10 / 10 * 360 - 90 = 270 degrees, the top of the track.
                // setBrightness does not call the listener, so the frame is sent here.
                binding.brightnessPicker.setBrightness(10);
                //点击开灯就默认是最大亮度
                byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 10, (byte) 0x00};
                bleManager.sendDataToBle(b3);
            } else {
                //点击关灯亮度自然为0了啊
                byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                bleManager.sendDataToBle(b3);
            }
            // Both branches end with the button and the grid matching the new flag.
            binding.brightnessOpen.setSelected(lightModeBean.isOpenLight());
            adapter.notifyDataSetChanged();
        });
        // The five presets send levels 10, 7, 5, 3 and 1. Each one moves the wheel point, sends
        // its frame and turns the flag on.
        binding.text5Img.setOnClickListener(v -> {
            binding.brightnessPicker.setBrightness(10);
            //点击开灯就默认是最大亮度
            byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 10, (byte) 0x00};
            bleManager.sendDataToBle(b3);

            // The frame is sent even when the light is already on. The flag, the adapter and the
            // button change only when it was off.
            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
                binding.brightnessOpen.setSelected(true);
            }
        });
        binding.text4Img.setOnClickListener(v -> {
            binding.brightnessPicker.setBrightness(7);
            byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 7, (byte) 0x00};
            bleManager.sendDataToBle(b3);

            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
                binding.brightnessOpen.setSelected(true);
            }
        });
        binding.text3Img.setOnClickListener(v -> {
            binding.brightnessPicker.setBrightness(5);
            byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 5, (byte) 0x00};
            bleManager.sendDataToBle(b3);

            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
                binding.brightnessOpen.setSelected(true);
            }
        });
        binding.text2Img.setOnClickListener(v -> {
            binding.brightnessPicker.setBrightness(3);
            byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 3, (byte) 0x00};
            bleManager.sendDataToBle(b3);

            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
                binding.brightnessOpen.setSelected(true);
            }
        });
        binding.text1Img.setOnClickListener(v -> {
            binding.brightnessPicker.setBrightness(1);
            byte[] b3 = {(byte) 0x55, (byte) 0xa2, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 1, (byte) 0x00};
            bleManager.sendDataToBle(b3);

            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
                binding.brightnessOpen.setSelected(true);
            }
        });
    }
}
