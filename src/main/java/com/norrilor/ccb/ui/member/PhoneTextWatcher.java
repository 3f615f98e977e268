/*
 * Formats a phone number field as "3 4 4" groups while the user types, for example "13812345678"
 * becomes "138 1234 5678". It keeps the cursor next to the edited character, moves focus to the
 * next field once 13 characters are present, and empties the next field when the phone field is
 * cleared. All of this runs in onTextChanged, which rewrites the field itself.
 */
package com.norrilor.ccb.ui.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norrilor.ccb.util.TextFormatUtils;

public class PhoneTextWatcher implements TextWatcher {

    private EditText phoneEt;
    private EditText nextEt;
    private EditText mirrorEt;
    private boolean mirrorEnabled;

    public PhoneTextWatcher(EditText phoneEt, EditText nextEt) {
        this.phoneEt = phoneEt;
        this.nextEt = nextEt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text returns early, so neither reformatting nor the focus jump runs for it.
        if (s == null || s.length() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Rebuilds the text: spaces are dropped except at input positions 3 and 8. When the
            // builder reaches length 4 or 9 with a non-space last character, a space goes in
            // before that character, so "1381" becomes "138 1".
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)) {
                    char c = sb.charAt(sb.length() - 1);
                    if (c != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }
        if (!sb.toString().equals(s.toString())) {
            // Cursor fix-up. When typing the fourth digit, s="1381" with start=3 and before=0;
            // sb="138 1" has a space at 3, so index goes from 4 to 5, just after the new digit. A
            // deletion (before=1) moves it back by one instead.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            // setText calls this method again, but the rebuilt text then equals s, so the nested
            // call skips this block and the recursion stops.
            phoneEt.setText(sb.toString());
            // The min with the length keeps setSelection inside the text.
            phoneEt.setSelection(Math.min(index, sb.length()));
        }

        // 13 characters is 11 digits plus the two separators, which completes the number.
        if (phoneEt.getText().toString().trim().length() == 13) {
            phoneEt.clearFocus();
            nextEt.setFocusable(true);
            nextEt.setFocusableInTouchMode(true);
            nextEt.requestFocus();
        }
        if (mirrorEnabled) {
            mirrorEt.setText(TextFormatUtils.getStrippedText(phoneEt));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the phone field also clears the next field.
        if (phoneEt.getText().toString().trim().length() == 0) {
            nextEt.setText("");
        }
    }

}
