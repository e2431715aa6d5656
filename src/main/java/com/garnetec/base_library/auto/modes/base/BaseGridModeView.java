/*
 * Builds a grid of mode tiles from the list a subclass returns and routes each tap by tile kind.
 * Normal tiles do nothing, and hot and light tiles toggle their own state. Every other tile starts
 * or stops a mode through selectModeIndex, using a 1-based index where 0 means stop. The play
 * button and the optional slider feed the same hooks. All wiring happens in onInitViews, which
 * BaseModeView calls on attach, so setters such as setShowSeekHint must run before attachment. In
 * room mode the controls are locked or unlocked from the socket manager's roles, both at init and
 * when permission events arrive.
 */
package com.garnetec.base_library.auto.modes.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.garnetec.base_library.auto.modes.adapter.GridViewAdapter;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.bean.ShowGifBean;
import com.garnetec.base_library.auto.modes.light.BrightnessDialog;
import com.garnetec.base_library.auto.modes.light.ColorDialog;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.databinding.AutoModeGridBinding;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>产品类型：自动模式</p>
 * <p>公共-宫格模式</p>
 */
public class BaseGridModeView extends BaseModeView {

    /**
     * Read only in onInitViews; setting it after attachment has no effect until the view is
     * attached again.
     */
    private boolean isShowSeekHint;

    public void setShowSeekHint(boolean isShowSeekHint) {
        this.isShowSeekHint = isShowSeekHint;
    }

    /**
     * Filled from getModeBeans in onInitViews; the click and long-click handlers index straight
     * into it, so a subclass must return a non-null list.
     */
    public ArrayList<ModeBean> modeBeans;
    /**
     * 1-based index of the active mode, 0 when stopped; tile position p maps to index p + 1.
     */
    public int selectIndex;
    /**
     * Set to the current selection when its tile is tapped a second time, just before the mode is
     * stopped.
     */
    public int stopIndex;

    public GridViewAdapter adapter;

    public AutoModeGridBinding binding;

    public BaseGridModeView(Context context) {
        super(context);
        binding = AutoModeGridBinding.inflate(LayoutInflater.from(context));
        this.addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.titleTxt.setText(getToolBarTitleStr());
        if (isShowSeekHint) {
            binding.vibrateHintLab.setVisibility(VISIBLE);
        }
        modeBeans = getModeBeans();
        adapter = new GridViewAdapter(getContext(), modeBeans, isSingleMode());
        binding.gridView.setNumColumns(getGridNumColumns());
        binding.gridView.setAdapter(adapter);

        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            ModeBean modeBean = modeBeans.get(position);
            if (modeBean.isNormalMode()) {
                return;
            }
            if (modeBean.isHotMode()) {
                modeBean.setOpenHot(!modeBean.isOpenHot());
                onHotModeSelect(modeBean.isOpenHot());
                // The new state is also written to the static BaseApplication.isOpenHot, which
                // outlives this view.
                BaseApplication.isOpenHot = modeBean.isOpenHot();
                adapter.notifyDataSetChanged();
            } else if (modeBean.isLightMode()) {
                modeBean.setOpenLight(!modeBean.isOpenLight());
                // The byte array returned by sendLightData goes to sendRemoteControlData, which
                // drops it when neither remote flag is set.
                sendRemoteControlData(bleManager.sendLightData(modeBean.isOpenLight()));
                if (BaseApplication.isRemoteMode) {
                    ShowGifBean.sendOnlyDataGif();
                }
                if (modeBean.isColorLight()) {
                    onColorModeSelect(modeBean.isOpenLight());
                } else if (modeBean.isBrightnessLight()) {
                    onBrightnessModeSelect(modeBean.isOpenLight());
                }
                adapter.notifyDataSetChanged();
            } else {
                // Converts the 0-based grid position to a mode index. Example: tapping the third
                // tile gives 3; if 3 is already selected the mode stops via index 0, otherwise 3
                // becomes the selection.
                position = position + 1;
                if (position == selectIndex) {
                    stopIndex = selectIndex;
                    selectModeIndex(0, true);
                } else {
                    selectIndex = position;
                    selectModeIndex(selectIndex, true);
                }
            }
        });

        // The long-press listener is installed only if the flag is set and BLE is already
        // connected when onInitViews runs; a later connection gets it only on the next attach.
        if (BaseApplication.isSvakomMode && bleManager.isBleConnected()) {
            binding.gridView.setOnItemLongClickListener((parent, view, position, id) -> {

                ModeBean modeBean = modeBeans.get(position);
                if (modeBean.isColorLight() || modeBean.isBrightnessLight()) {
                    SVAKOMProductType svakomProductType = bleManager.currConnectBean.getSvakomProductType();
                    if (svakomProductType == SVAKOMProductType.SA299AV2 || svakomProductType == SVAKOMProductType.S94P || svakomProductType == SVAKOMProductType.SG574A) {
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("color_setting", Context.MODE_PRIVATE);
                        // Both preference keys default to false, so the dialog opens on long press
                        // only once the matching flag is stored; the first product type reads
                        // isLongClick, the other two isLongClickBrightness.
                        if (svakomProductType == SVAKOMProductType.SA299AV2 ? sharedPreferences.getBoolean("isLongClick", false) : sharedPreferences.getBoolean("isLongClickBrightness", false)) {
                            // An unlit light is switched on and the change sent before its dialog
                            // opens.
                            if (!modeBean.isOpenLight()) {
                                modeBean.setOpenLight(true);
                                adapter.notifyDataSetChanged();
                                sendRemoteControlData(bleManager.sendLightData(modeBean.isOpenLight()));
                                if (BaseApplication.isRemoteMode) {
                                    ShowGifBean.sendOnlyDataGif();
                                }
                            }
                            if (svakomProductType == SVAKOMProductType.SA299AV2) {
                                new ColorDialog(getContext(), adapter, modeBean).show();
                            } else {
                                new BrightnessDialog(getContext(), adapter, modeBean).show();
                            }
                            // Returning true consumes the long press so the click listener does
                            // not also fire; false lets a normal click follow.
                            return true;
                        }
                    }
                }

                return false;
            });
        }

        if (isShowStrongSlider()) {
            binding.seekBarLayout.setVisibility(View.VISIBLE);
            // Only the release of the thumb reports a value, so a drag sends one update rather
            // than one per step.
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    onSeekBarValueChange(seekBar.getProgress());
                }
            });
        }
        binding.playBtn.setOnClickListener(v -> {
            binding.playBtn.setSelected(!binding.playBtn.isSelected());
            if (binding.playBtn.isSelected()) {
                // With nothing selected, play starts the first mode.
                if (selectIndex == 0) {
                    selectIndex = 1;
                }
                selectModeIndex(selectIndex, true);
            } else {
                selectModeIndex(0, true);
            }
        });
        //处理异地模式中的操作权限
        if (BaseApplication.isLoginRemoteMode) { //异地模式
            // socketManager is set on attach only when the login-room flag is on and the other
            // remote flag is off, so it can be null here.
            if (socketManager != null) {
                // Locking applies only to rooms of type 2 and only to members who are not the
                // homeowner; the overlay covers the disabled controls.
                if (socketManager.getLongDistanceBean().getType() == 2) {
                    if (!socketManager.isHomeowner()) { //不是房主
                        binding.gridView.setEnabled(false);
                        binding.playBtn.setEnabled(false);
                        binding.seekBar.setEnabled(false);
                        binding.overlayView.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * On open permission the authorized controller is unlocked and everyone else locked. On close,
     * non-controllers are locked and a controller is unlocked only if also the homeowner;
     * otherwise its state is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean msgBusEvent) {
        if (msgBusEvent.getEvent() == LongDistanceEvent.LongDistance_Room_OpenPermission) { //开启操作权限
            if (socketManager.isRoomController()) { //是被授权人
                binding.gridView.setEnabled(true);
                binding.playBtn.setEnabled(true);
                binding.seekBar.setEnabled(true);
                binding.overlayView.setVisibility(GONE);
            } else { //非被授权人
                binding.gridView.setEnabled(false);
                binding.playBtn.setEnabled(false);
                binding.seekBar.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            }
        } else if (msgBusEvent.getEvent() == LongDistanceEvent.LongDistance_Room_ClosePermission) { //关闭操作权限
            if (!socketManager.isRoomController()) {//非被授权人
                binding.gridView.setEnabled(false);
                binding.playBtn.setEnabled(false);
                binding.seekBar.setEnabled(false);
                binding.overlayView.setVisibility(VISIBLE);
            } else {
                if (socketManager.isHomeowner()) {//是房主
                    binding.gridView.setEnabled(true);
                    binding.playBtn.setEnabled(true);
                    binding.seekBar.setEnabled(true);
                    binding.overlayView.setVisibility(GONE);
                }
            }
        }
    }

    public String getToolBarTitleStr() {
        return "";
    }

    public boolean isSingleMode() {
        return false;
    }

    public boolean isShowStrongSlider() {
        return false;
    }

    public int getGridNumColumns() {
        return 4;
    }

    /**
     * The default has no tiles; subclasses supply the list used by the adapter and the handlers.
     */
    public ArrayList<ModeBean> getModeBeans() {
        return null;
    }

    public void onHotModeSelect(boolean open) {
    }

    public void onColorModeSelect(boolean open) {
    }

    public void onBrightnessModeSelect(boolean open) {
    }

    public void onSeekBarValueChange(int value) {
    }

    /**
     * Index 0 means stop; subclasses receive isSend false for changes parsed from incoming data,
     * so no command is sent back out.
     */
    public void selectModeIndex(int selectIndex, boolean isSend) {
    }
}
