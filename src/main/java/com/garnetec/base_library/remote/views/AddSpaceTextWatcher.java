/*
 * Reformats an EditText's text after every change into groups of three characters separated by
 * single spaces, and keeps the cursor after the same number of non-space characters it followed
 * before. The constructor installs the length limit and registers the watcher itself, so creating
 * one is enough. afterTextChanged rewrites the Editable in place, and the isFormatting flag makes
 * the callback triggered by that rewrite return at once.
 */
package com.garnetec.base_library.remote.views;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框自动插入空格: keeps a room code typed as "123 456 789" (a space after every 3 digits) and
 * limits the text to maxLength characters. Attaches itself to the EditText.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean isFormatting;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // This replaces any filters already on the field, and the limit counts the inserted spaces
        // too: a maxLength of 11 fits exactly "123 456 789".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }
        // Strips every space and regroups from the start, so "1234" becomes "123 4" and a
        // character deleted in the middle shifts the later groups.
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // Equal text is left alone; without this check each call would rewrite the content and
        // reset the cursor even when nothing changed.
        if (!formatted.contentEquals(s)) {
            isFormatting = true;
            int selection = editText.getSelectionEnd();
            // Counts the non-space characters left of the cursor in the old text, with the
            // selection clamped into 0..length; typing "4" after "123" with the cursor at 4 gives
            // 4.
            int digitsBefore = s.subSequence(0, Math.max(0, Math.min(selection, s.length()))).toString().replace(" ", "").length();
            s.replace(0, s.length(), formatted);
            int cursor = 0;
            int counted = 0;
            // Walks the new text until that many non-space characters are passed: for "123 4" and
            // a count of 4 it stops at 5, after the "4".
            while (cursor < s.length() && counted < digitsBefore) {
                if (s.charAt(cursor) != ' ') {
                    counted++;
                }
                cursor++;
            }
            editText.setSelection(Math.min(cursor, s.length()));
            isFormatting = false;
        }
    }
}
