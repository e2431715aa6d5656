/*
 * Grid of selectable modes with a play button and an optional strength slider, built as a template
 * whose hooks subclasses override. onInitViews, called by BaseModeView on attach, fills the grid
 * from getModeBeans and wires item taps, the slider and the play button, which all route mode
 * changes through selectModeIndex. selectIndex holds the running mode as a 1-based index, and 0
 * means stopped.
 */
package com.torverix.sva.activity.auto.modes.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import com.torverix.sva.activity.auto.modes.adapter.GridViewAdapter;
import com.torverix.sva.activity.auto.modes.bean.ModeBean;
import com.torverix.sva.databinding.ViewModeGridBinding;

import java.util.ArrayList;

public class BaseGridModeView extends BaseModeView {

    public ViewModeGridBinding binding;
    /**
     * Filled from getModeBeans on each attach; the adapter and the click handler index into this
     * same list.
     */
    public ArrayList<ModeBean> modeBeans;
    public GridViewAdapter adapter;
    public int selectIndex = 0;
    /**
     * Records which mode was stopped by tapping it a second time.
     */
    public int stopIndex;


    public BaseGridModeView(Context context) {
        super(context);
        // Inflated without a parent and then added, so the binding's root becomes this view's only
        // child.
        binding = ViewModeGridBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.titleTxt.setText(getToolBarTitleStr());
        // getModeBeans returns null here, so a subclass must override it for the grid to work.
        modeBeans = getModeBeans();
        adapter = new GridViewAdapter(modeBeans);
        binding.gridView.setNumColumns(getGridNumColumns());
        binding.gridView.setAdapter(adapter);
        // Normal, hot and light beans are handled in place and return without touching
        // selectIndex; only other beans start or stop a mode.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            ModeBean modeBean = modeBeans.get(position);
            if (modeBean.isNormalMode()) {
                return;
            }
            // Hot beans flip their own flag and report the new state through onHotModeSelect.
            if (modeBean.isHotMode()) {
                modeBean.setOpenHot(!modeBean.isOpenHot());
                onHotModeSelect(modeBean.isOpenHot());
                adapter.notifyDataSetChanged();
                return;
            }
            if (modeBean.isLightMode()) {
                // Light beans flip their flag and send the matching on or off packet straight to
                // BLE.
                modeBean.setOpenLight(!modeBean.isOpenLight());
                byte[] onByte = new byte[]{};
                byte[] offByte = new byte[]{};
                byte[] sendBytes = modeBean.isOpenLight() ? onByte : offByte;
                bleManager.sendDataToBle(sendBytes);
                adapter.notifyDataSetChanged();
                return;
            }
            // Mode indices are 1-based; tapping the running mode stops it
            if (position + 1 == selectIndex) {
                // Example: with mode 3 running, tapping position 2 stores stopIndex = 3 and stops;
                // tapping position 4 instead starts mode 5.
                stopIndex = selectIndex;
                selectModeIndex(0, true);
            } else {
                selectIndex = position + 1;
                selectModeIndex(selectIndex, true);
            }
        });
        if (isShowStrongSlider()) {
            binding.seekBarLayout.setVisibility(VISIBLE);
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Strength is reported only when the finger lifts, so one drag yields one
                    // onSeekBarValueChange call.
                    onSeekBarValueChange(seekBar.getProgress());
                }
            });
        }
        // Turning play on resumes the last mode, or mode 1 if none was chosen; turning it off
        // sends a stop through selectModeIndex(0, true).
        binding.playBtn.setOnClickListener(v -> {
            binding.playBtn.setSelected(!binding.playBtn.isSelected());
            if (binding.playBtn.isSelected()) {
                if (selectIndex == 0) {
                    selectIndex = 1;
                }
                selectModeIndex(selectIndex, true);
            } else {
                selectModeIndex(0, true);
            }
        });
    }

    /**
     * This and the hooks below do nothing here; subclasses override the ones they need.
     */
    public void onHotModeSelect(boolean isOpen) {

    }

    public void onSeekBarValueChange(int progress) {

    }

    /**
     * isSend tells an override whether to transmit the change or only update the screen.
     */
    public void selectModeIndex(int selectIndex, boolean isSend) {

    }

    public ArrayList<ModeBean> getModeBeans() {
        return null;
    }

    public boolean isShowStrongSlider() {
        return false;
    }

    public String getToolBarTitleStr() {
        return "";
    }

    public int getGridNumColumns() {
        return 4;
    }

}
