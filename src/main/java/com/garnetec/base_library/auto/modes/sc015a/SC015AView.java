/*
 * Holds which of two outputs are chosen, as one of four SC015ModeEnum states, and shows it on two
 * toggle buttons. Each button flips its own output and keeps the other as it was. Button clicks
 * update the state and then tell the listener with isSend true, while setSelectMode only updates
 * the state and buttons, so changes applied in code send nothing. The layout is inflated in the
 * constructor, and the click handlers are attached in onInitViews.
 */
package com.garnetec.base_library.auto.modes.sc015a;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.databinding.AutoModeSc015aBinding;

public class SC015AView extends BaseModeView {


    public interface SC015ModeEnumChangeListener {
        void onModeIndexChange(SC015ModeEnum modeEnum, boolean isSend);
    }

    /**
     * Starts with neither output chosen.
     */
    private SC015ModeEnum selectMode = SC015ModeEnum.SEL_ALL_NOR;

    public SC015ModeEnum getSelectMode() {
        return selectMode;
    }

    private SC015ModeEnumChangeListener changeListener;

    public void setChangeListener(SC015ModeEnumChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Updates only the state and button highlights; it never calls the listener.
     */
    public void setSelectMode(SC015ModeEnum selectMode) {
        this.selectMode = selectMode;
        switch (selectMode) {
            case SEL_ALL_NOR:
                binding.chu1Play.setSelected(false);
                binding.chu2Play.setSelected(false);
                break;
            case SEL_ONLY_ONE:
                binding.chu1Play.setSelected(true);
                binding.chu2Play.setSelected(false);
                break;
            case SEL_ONLY_TWO:
                binding.chu1Play.setSelected(false);
                binding.chu2Play.setSelected(true);
                break;
            case SEL_ALL_SEL:
                binding.chu1Play.setSelected(true);
                binding.chu2Play.setSelected(true);
                break;
        }
    }

    private final AutoModeSc015aBinding binding;

    public SC015AView(@NonNull Context context) {
        super(context);
        // Inflated without a parent and then added as this view's only child.
        binding = AutoModeSc015aBinding.inflate(LayoutInflater.from(context));
        this.addView(binding.getRoot());
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        binding.chu1Play.setOnClickListener(v -> {
            // The first button toggles output one: none becomes one, one becomes none, two becomes
            // both, and both becomes two.
            switch (selectMode) {
                case SEL_ALL_NOR:
                    setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                    break;
                case SEL_ONLY_ONE:
                    setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                    break;
                case SEL_ONLY_TWO:
                    setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    break;
                case SEL_ALL_SEL:
                    setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                    break;
            }
            // The listener hears of the new state with isSend true; with no listener set, only
            // this view's state changes.
            if (changeListener != null)
                changeListener.onModeIndexChange(selectMode, true);
        });
        binding.chu2Play.setOnClickListener(v -> {
            // The second button mirrors the first for output two: none becomes two, two becomes
            // none, one becomes both, and both becomes one.
            switch (selectMode) {
                case SEL_ALL_NOR:
                    setSelectMode(SC015ModeEnum.SEL_ONLY_TWO);
                    break;
                case SEL_ONLY_ONE:
                    setSelectMode(SC015ModeEnum.SEL_ALL_SEL);
                    break;
                case SEL_ONLY_TWO:
                    setSelectMode(SC015ModeEnum.SEL_ALL_NOR);
                    break;
                case SEL_ALL_SEL:
                    setSelectMode(SC015ModeEnum.SEL_ONLY_ONE);
                    break;
            }
            if (changeListener != null)
                changeListener.onModeIndexChange(selectMode, true);
        });
    }
}
