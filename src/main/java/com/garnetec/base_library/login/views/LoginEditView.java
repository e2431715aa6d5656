/*
 * Edit text that validates its trimmed content after every change, using the rule chosen by the
 * EditTypeEnum passed to setEditType. Each check swaps the background between a normal and a red
 * drawable, stores the result in isOK and reports it to an optional listener. A separate isEmpty
 * flag makes empty and non-empty transitions reach the listener only when the state flips. No
 * validation runs until setEditType attaches the watcher.
 */
package com.garnetec.base_library.login.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.RegexUtils;
import com.garnetec.base_library.R;

import java.util.Objects;

public class LoginEditView extends AppCompatEditText {
    /**
     * Assigned together with the watcher in setEditType, so it is set whenever the watcher runs,
     * provided a non-null type was passed; the switch would throw on null.
     */
    private EditTypeEnum editType;
    private OnIsOkChangeListener okChangeListener;
    /**
     * Holds the last validation result and is not reset when the text is cleared, so it keeps its
     * previous value while the field is empty.
     */
    private boolean isOK;
    /**
     * Starts true so that the first non-empty text produces an isEmpty(false) report.
     */
    private boolean isEmpty = true;

    public LoginEditView(@NonNull Context context) {
        super(context);
    }

    public LoginEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructors attach no watcher, so this call is what turns validation on.
     */
    public void setEditType(EditTypeEnum et, OnIsOkChangeListener listener) {
        editType = et;
        okChangeListener = listener;
        addTextChangedListener(textWatcher);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the view's current text rather than s and trims it, so whitespace-only input
            // counts as empty; requireNonNull throws if getText returns null.
            String content = Objects.requireNonNull(getText()).toString().trim();
            if (content.isEmpty()) {
                setBackgroundResource(R.drawable.diagnosis_edit_bg);
                // The flag only changes while a listener is set, so a listener added later still
                // sees transitions measured from the last reported state.
                if (okChangeListener != null && !isEmpty) {
                    isEmpty = true;
                    okChangeListener.isEmpty(true);
                }
            } else {
                if (okChangeListener != null && isEmpty) {
                    isEmpty = false;
                    okChangeListener.isEmpty(false);
                }
                // Each branch sets the background, isOK and the listener callback together, so
                // those three always agree after a non-empty edit.
                switch (editType) {
                    case EditTypeEmail:
                        // Validity depends entirely on the email pattern inside the RegexUtils
                        // library.
                        boolean isOkEmail = RegexUtils.isEmail(content);
                        if (isOkEmail) {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg);
                            isOK = true;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(true);
                            }
                        } else {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                            isOK = false;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(false);
                            }
                        }
                        break;
                    case EditTypePsw:
                        // Length is measured after trimming and is inclusive at both ends:
                        // "abc123" (6) passes, while 5 or 19 characters fail; inner spaces count.
                        boolean isOkPsw = content.length() >= 6 && content.length() <= 18;
                        if (isOkPsw) {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg);
                            isOK = true;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(true);
                            }
                        } else {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                            isOK = false;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(false);
                            }
                        }
                        break;
                    case EditTypeCode:
                        // Only the length is checked, so any six characters pass, digits or not.
                        if (content.length() != 6) {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                            isOK = false;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(false);
                            }
                        } else {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg);
                            isOK = true;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(true);
                            }
                        }
                        break;
                    case EditTypeAge:
                        // Exactly two characters: "25" passes, while "7" and "100" fail; the
                        // characters are not checked to be digits.
                        if (content.length() != 2) {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                            isOK = false;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(false);
                            }
                        } else {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg);
                            isOK = true;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(true);
                            }
                        }
                        break;
                    case EditTypeAddress:
                        // Inclusive range: "NY" (2) passes, a single character or 21 characters
                        // fail.
                        boolean isOkAddress = content.length() >= 2 && content.length() <= 20;
                        if (isOkAddress) {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg);
                            isOK = true;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(true);
                            }
                        } else {
                            setBackgroundResource(R.drawable.diagnosis_edit_bg_red);
                            isOK = false;
                            if (okChangeListener != null) {
                                okChangeListener.isOkChange(false);
                            }
                        }
                        break;
                    // A constant added to EditTypeEnum without its own case here leaves the
                    // background, isOK and the listener untouched.
                    default:
                        break;
                }
            }
        }
    };

    /**
     * isOkChange fires on every non-empty edit, even if the result is unchanged, while isEmpty
     * fires only when emptiness flips.
     */
    public interface OnIsOkChangeListener {
        void isOkChange(boolean isOK);

        void isEmpty(boolean isEmpty);
    }

    /**
     * False until a non-empty edit passes its rule, and unchanged by clearing the text.
     */
    public boolean isOK() {
        return isOK;
    }
}
