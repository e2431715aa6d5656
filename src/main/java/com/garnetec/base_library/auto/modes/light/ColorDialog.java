/*
 * Shows a colour dialog that previews a colour from ColorPickerView and sends it to the device
 * through BleManager. The colour travels as a seven-byte frame with red, green and blue in bytes 3
 * to 5. The dialog keeps a shared ModeBean's open-light flag and its adapter in step. The wheel
 * only updates the preview while turning and sends its colour when it stops. The brightness seek
 * bar scales the picker's colour and sends it on release. Five presets set a full-strength colour
 * and send it at once, and touching any of these turns the flag on if it was off. onCreateView
 * depends on getBindRootView having created binding.
 */
package com.garnetec.base_library.auto.modes.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.garnetec.base_library.auto.modes.adapter.GridViewAdapter;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.base.BaseDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.databinding.AutoDialogColorPickerBinding;

public class ColorDialog extends BaseDialog {
    private AutoDialogColorPickerBinding binding;
    private SharedPreferences sp;
    private final BleManager bleManager = BleManager.getInstance();
    private final GridViewAdapter adapter;
    private final ModeBean lightModeBean;

    public ColorDialog(Context context, GridViewAdapter adapter, ModeBean lightModeBean) {
        super(context);
        this.adapter = adapter;
        this.lightModeBean = lightModeBean;
    }

    @Override
    public View getBindRootView() {
        if (binding == null) {
            binding = AutoDialogColorPickerBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    public void onCreateView() {
        binding.colorClose.setOnClickListener(v -> {
            dismiss();
        });
        binding.colorPicker.setOnWheelColorChangerListener(new ColorPickerView.WheelColorChangerListener() {
            @Override
            public void onWheelColorChange(int color) {
                // Only the preview changes while the wheel turns; nothing is sent until
                // onStopChange.
                binding.colorView.setBackgroundColor(color);
            }

            @Override
            public void onStartChange() {
                // The flag is raised as soon as a turn starts, and the adapter is refreshed only
                // if it was off.
                if (!lightModeBean.isOpenLight()) {
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStopChange(int color) {
                // Byte 1 is 0xa1 here and 0xa2 in BrightnessDialog. For #FF8000, bytes 3 to 5 are
                // 0xFF, 0x80 and 0x00.
                byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
                bleManager.sendDataToBle(b3);
            }
        });

        // While the light is off, the preview shows a fixed grey instead of the picker's colour.
        if (!lightModeBean.isOpenLight()) {
            binding.colorView.setBackgroundColor(Color.rgb(216, 216, 216));
        }
        binding.colorOpenBtn.setOnClickListener(v -> {
            // The flag is flipped first, so the branch below tests the new state.
            lightModeBean.setOpenLight(!lightModeBean.isOpenLight());
            byte[] b3;
            if (lightModeBean.isOpenLight()) {
                // Turning on resends the picker's current colour. Turning off sends zeros in bytes
                // 3 to 5 and greys the preview.
                b3 = new byte[]{(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(binding.colorPicker.getColor()), (byte) Color.green(binding.colorPicker.getColor()), (byte) Color.blue(binding.colorPicker.getColor()), (byte) 0x00};
                binding.colorView.setBackgroundColor(binding.colorPicker.getColor());
            } else {
                b3 = new byte[]{(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
                binding.colorView.setBackgroundColor(Color.rgb(216, 216, 216));
            }
            bleManager.sendDataToBle(b3);
            // The adapter is refreshed on every toggle, because the flag always changes here.
            adapter.notifyDataSetChanged();
        });

        //延时发送进入颜色界面的指令
        new Handler(Looper.getMainLooper()).postDelayed(() -> bleManager.sendDataToBle(new byte[]{(byte) 0x55, (byte) 0xa1}), 120);

        binding.brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, such as those in the presets, are not mirrored
                // here. That is why the presets set colorTxt themselves.
                if (fromUser) {
                    binding.colorTxt.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The label is synced when a drag starts, and the light is turned on before any
                // colour is sent.
                binding.colorTxt.setProgress(seekBar.getProgress());
                if (!lightModeBean.isOpenLight()) {
                    lightModeBean.setOpenLight(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.colorTxt.setProgress(seekBar.getProgress());
                // Progress is divided by 100, so 40 gives 0.4f.
                binding.colorPicker.setColorBrightness((float) seekBar.getProgress() / 100);
                // The colour is read back after scaling, so the frame carries the
                // brightness-adjusted values.
                int color = binding.colorPicker.getColor();
                byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
                bleManager.sendDataToBle(b3);
            }
        });
        binding.colorPreset1.setOnClickListener(v -> {
            // #FF0000 sends 0xFF, 0x00 and 0x00 in bytes 3 to 5. The other presets differ only in
            // their colour.
            int color = Color.parseColor("#FF0000");
            binding.colorPicker.setColor(color);
            // The bar and the label are reset to 100, which matches the full-strength preset
            // colour.
            binding.brightnessSeek.setProgress(100);
            binding.colorTxt.setProgress(100);
            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            }
            // The frame is sent whether or not the light was already on.
            byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
            bleManager.sendDataToBle(b3);
            binding.colorView.setBackgroundColor(color);
        });
        binding.colorPreset2.setOnClickListener(v -> {
            int color = Color.parseColor("#00FF00");
            binding.colorPicker.setColor(color);
            binding.brightnessSeek.setProgress(100);
            binding.colorTxt.setProgress(100);
            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            }
            byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
            bleManager.sendDataToBle(b3);
            binding.colorView.setBackgroundColor(color);
        });
        binding.colorPreset3.setOnClickListener(v -> {
            int color = Color.parseColor("#0000FF");
            binding.colorPicker.setColor(color);
            binding.brightnessSeek.setProgress(100);
            binding.colorTxt.setProgress(100);
            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            }
            byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
            bleManager.sendDataToBle(b3);
            binding.colorView.setBackgroundColor(color);
        });
        binding.colorPreset4.setOnClickListener(v -> {
            int color = Color.parseColor("#FFFF00");
            binding.colorPicker.setColor(color);
            binding.brightnessSeek.setProgress(100);
            binding.colorTxt.setProgress(100);
            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            }
            byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
            bleManager.sendDataToBle(b3);
            binding.colorView.setBackgroundColor(color);
        });
        binding.colorPreset5.setOnClickListener(v -> {
            int color = Color.parseColor("#FF00FF");
            binding.colorPicker.setColor(color);
            binding.brightnessSeek.setProgress(100);
            binding.colorTxt.setProgress(100);
            if (!lightModeBean.isOpenLight()) {
                lightModeBean.setOpenLight(true);
                adapter.notifyDataSetChanged();
            }
            byte[] b3 = {(byte) 0x55, (byte) 0xa1, (byte) 0x00, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color), (byte) 0x00};
            bleManager.sendDataToBle(b3);
            binding.colorView.setBackgroundColor(color);
        });
        // The preferences file is shared with BrightnessDialog, which uses the
        // isLongClickBrightness key instead.
        sp = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
        // The stored state is restored before the listener is attached, so restoring it is not
        // written back.
        if (sp.getBoolean("isLongClick", false)) {
            binding.checkBox.setChecked(true);
        }
        binding.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            sp.edit().putBoolean("isLongClick", isChecked).apply();
        });
    }
}
