/*
 * A single-field input dialog at 80% of the screen width, set up from the title, hint and tip
 * passed to the constructor. isAge picks the numeric keyboard with a two-character cap, or a
 * twenty-character cap otherwise, plus the matching edit type. The edit view reports validity
 * through OnIsOkChangeListener, which enables or disables OK. OK checks isOK once more, trims the
 * text, dismisses the dialog and then passes the text to the listener, if one is set.
 */
package com.garnetec.base_library.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garnetec.base_library.databinding.LoginDialogUserInfoBinding;
import com.garnetec.base_library.login.views.EditTypeEnum;
import com.garnetec.base_library.login.views.LoginEditView;

import java.util.Objects;

/**
 * Input dialog for one profile value: the age (two digits) or the address (2 to 20 characters).
 * OK is enabled only for a valid value; it hands the trimmed text to the listener and closes.
 */
public class UserInfoDialog extends Dialog {

    /**
     * Receives the trimmed text after the dialog has been dismissed.
     */
    public interface OnOkButtonClickListener {
        void onOkClick(String text);
    }

    private final String titleStr;
    private final String hintStr;
    private final String tipStr;
    /**
     * Chooses both the input filters and the edit type passed to editView.
     */
    private final boolean isAge;
    /**
     * Read only when OK is tapped, so it may be set any time before that; null makes OK just
     * close.
     */
    private OnOkButtonClickListener okButtonClickListener;

    public UserInfoDialog(@NonNull Context context, String titleStr, String hintStr, String tipStr, boolean isAge) {
        super(context);
        this.titleStr = titleStr;
        this.hintStr = hintStr;
        this.tipStr = tipStr;
        this.isAge = isAge;
    }

    public void setOkButtonClickListener(OnOkButtonClickListener listener) {
        okButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginDialogUserInfoBinding binding = LoginDialogUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Width is 80% of the screen width, truncated: a 1080 px wide screen gives 864 px.
            layoutParams.width = (int) (0.80f * displayMetrics.widthPixels);
            getWindow().setAttributes(layoutParams);
        }
        binding.titleTxt.setText(titleStr);
        binding.editView.setHint(hintStr);
        binding.tipTxt.setText(tipStr);
        // OK starts disabled so it can't be tapped before the edit view first reports a valid
        // value.
        binding.okButton.setEnabled(false);
        if (isAge) {
            binding.editView.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The cap of 2 limits age input to at most two digits; any lower bound is left to
            // editView's own isOK check.
            binding.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        } else {
            // Caps the text at 20 characters as typed or pasted; the InputFilter array replaces
            // any filters set before.
            binding.editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        binding.editView.setEditType(isAge ? EditTypeEnum.EditTypeAge : EditTypeEnum.EditTypeAddress,
                new LoginEditView.OnIsOkChangeListener() {
                    @Override
                    public void isOkChange(boolean isOK) {
                        // OK follows each validity change reported by the edit view, in both
                        // directions.
                        binding.okButton.setEnabled(isOK);
                    }

                    @Override
                    public void isEmpty(boolean isEmpty) {
                        // Emptying the field only ever disables OK; re-enabling is left to
                        // isOkChange.
                        if (isEmpty) {
                            binding.okButton.setEnabled(false);
                        }
                    }
                });
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.okButton.setOnClickListener(v -> {
            // Rechecks validity at tap time and does nothing if invalid, so a button state out of
            // step with the text can't pass bad input.
            if (!binding.editView.isOK()) {
                return;
            }
            // Leading and trailing spaces are dropped: " 12 " becomes "12". requireNonNull throws
            // if the edit view returns no text.
            String text = Objects.requireNonNull(binding.editView.getText()).toString().trim();
            // The dialog is dismissed before the listener runs, so the listener may show another
            // dialog without this one on top.
            dismiss();
            if (okButtonClickListener != null) {
                okButtonClickListener.onOkClick(text);
            }
        });
    }
}
