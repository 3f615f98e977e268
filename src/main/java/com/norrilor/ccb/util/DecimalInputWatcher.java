/*
 * Corrects an EditText's text as it is typed so it stays a plain decimal number: a second dot is
 * merged away, an extra trailing dot is dropped, digits past maxDecimals are cut, a lone dot
 * becomes "0." and a leading zero not followed by a dot is kept alone. Each correction calls
 * setText, which runs onTextChanged again on the new text, so the correcting branches return right
 * after it.
 */
package com.norrilor.ccb.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 处理输入为小数的EditText
 */
public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int maxDecimals;

    public DecimalInputWatcher(EditText editText, int maxDecimals) {
        this.editText = editText;
        this.maxDecimals = maxDecimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断小数点位数是否达到上限
        if (s.toString().contains(".")) {
            String[] splits = s.toString().split("\\.");

            // 有两个.的情况
            if (splits.length > 2) {
                // split drops trailing empty strings, so "1.2.3" gives three parts and becomes
                // "12.3", while "1.2." gives two parts and falls through to the trailing-dot case
                // below.
                s = splits[0] + splits[1] + "." + splits[2];
                editText.setText(s);
                editText.setSelection(s.length());
                return;
            }

            // 第一个小数点的位置
            int splitIndex = s.toString().indexOf(".");

            // 末尾又输入了一个小数点的情况
            if (s.length() > splitIndex + 1
                    && s.toString()
                    .substring(s.length() - 1, s.length())
                    .equals(".")) {
                s = s.toString().substring(0, s.length() - 1);
                editText.setText(s);
                editText.setSelection(s.length());
                return;
            }

            // 小数点位数超出上限的情况
            if ((s.length() - 1) - splitIndex > maxDecimals) {
                // Keeps splitIndex + maxDecimals + 1 characters: with maxDecimals 4, "1.23456" has
                // 5 decimals and is cut to "1.2345".
                s = s.subSequence(0, splitIndex + maxDecimals + 1);
                editText.setText(s);
                editText.setSelection(s.length());
                return;
            }
        }

        // 小数点在最前面时补0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        } else if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // 去除多余的0
            if (!s.toString().substring(1, 2).equals(".")) {
                // Only the zero is kept, so "05" becomes "0"; "0.5" passes because its second
                // character is the dot.
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
