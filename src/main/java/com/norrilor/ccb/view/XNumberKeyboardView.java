/*
 * Builds a four-row pad in code and forwards key taps to one listener. Each of the twelve entries
 * in keys becomes a TextView from createKey, and a new row starts at every third key.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilor.ccb.R;

/**
 * Number pad for entering a password: digits 1-9 in three rows, then 0 and a delete key.
 */
public class XNumberKeyboardView extends LinearLayout {

    public interface OnKeyboardListener {
        void onInsertKeyEvent(String number);

        void onDeleteKeyEvent();
    }

    private OnKeyboardListener listener;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        // Entries fill rows left to right: the empty string leaves a blank cell left of 0, and
        // null is the delete key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Weight 1 with width 0 gives each key a third of the row; row is never null here
            // because index 0 creates the first one.
            row.addView(createKey(context, keys[i]), new LayoutParams(0, dp(52), 1));
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 52 dp at density 2.75 is 143 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null key is the delete key; an empty one is a blank cell.
     */
    private View createKey(Context context, final String key) {
        TextView keyView = new TextView(context);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // A blank cell gets no background, text or click listener, so it shows the pad's light
        // grey and ignores taps.
        if (key != null && key.isEmpty()) {
            return keyView;
        }
        keyView.setBackgroundColor(Color.WHITE);
        keyView.setText(key == null ? context.getString(R.string.keyboard_delete) : key);
        keyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after the keys are built;
                // taps before that are ignored.
                if (listener == null) {
                    return;
                }
                if (key == null) {
                    listener.onDeleteKeyEvent();
                } else {
                    listener.onInsertKeyEvent(key);
                }
            }
        });
        return keyView;
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }
}
