// Stand-in for NetEase IM UIKit's ClearableEditTextWithIcon: an EditText with a left icon and a clear button.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearableEditTextWithIcon extends EditText {

    private Drawable icon;
    private Drawable deleteImage;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDrawables();
            }
        });
    }

    /** The icon drawn at the start of the field. */
    public void setIconResource(int resId) {
        icon = load(resId);
        updateDrawables();
    }

    /** The button drawn at the end of the field while it holds text; a tap on it clears the text. */
    public void setDeleteImage(int resId) {
        deleteImage = load(resId);
        updateDrawables();
    }

    private Drawable load(int resId) {
        Drawable d = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    private void updateDrawables() {
        Drawable end = getText().length() > 0 ? deleteImage : null;
        setCompoundDrawables(icon, null, end, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
