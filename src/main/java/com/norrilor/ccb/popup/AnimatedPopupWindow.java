/*
 * Extends PopupWindow so that showing it fades the host activity's window down to
 * dimmedWindowAlpha and dismissing it fades the window back to full opacity. Each show overload
 * lets the superclass display the popup, then starts a 360 ms animator; dismiss closes the popup,
 * then reverses over 320 ms. Setting content measures the view and makes the back key dismiss.
 */
package com.norrilor.ccb.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class AnimatedPopupWindow extends PopupWindow {
    /**
     * Must be an Activity: setWindowAlpha casts it, so any other Context throws ClassCastException
     * at the first show.
     */
    private Context context;

    public Context getContext() {
        return this.context;
    }

    private Drawable background;

    /**
     * The target alpha of the host window. The window animates from 1.0 to 0.88, so it ends at 88%
     * opacity.
     */
    private float dimmedWindowAlpha = 0.88f;

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams windowParams;
        // Changes the activity's own window, not the popup's separate window; setAttributes is
        // what applies the new alpha.
        Window window = ((Activity) getContext()).getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = alpha;
        window.setAttributes(windowParams);
    }

    private void setupBackKeyListener(View contentView) {
        if (contentView != null) {
            // The view must be focusable to receive key events; otherwise the back-key listener
            // never runs.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    boolean result = false;
                    switch (i) {
                        // Returning true consumes the back key; any other key returns false and
                        // keeps its default handling.
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            result = true;
                            break;
                    }

                    return result;
                }
            });
        }
    }

    public AnimatedPopupWindow(Context context) {
        super();
        this.context = context;
        // If no background is stored yet, init's call to the overridden setOutsideTouchable
        // installs a transparent one.
        init();
    }

    private void init() {
        setAnimationStyle(android.R.style.Animation_Dialog);

        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    // Dims the host activity's window while the popup is showing
    private ValueAnimator createShowAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, dimmedWindowAlpha);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (Float) valueAnimator.getAnimatedValue();
                setWindowAlpha(alpha);

            }
        });

        valueAnimator.setDuration(360);

        return valueAnimator;
    }

    private ValueAnimator createDismissAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(dimmedWindowAlpha, 1.0f);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (Float) valueAnimator.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });

        valueAnimator.setDuration(320);

        return valueAnimator;
    }

    @Override
    public void dismiss() {
        // The popup closes at once; the window then brightens over 320 ms, so it stays partly
        // dimmed briefly after the popup is gone.
        super.dismiss();

        ValueAnimator dismissAnimator = createDismissAnimator();
        dismissAnimator.start();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        // Re-applying through setOutsideTouchable hands the drawable to the superclass only while
        // outside touch is on; otherwise it is held until outside touch is enabled.
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // A spec of UNSPECIFIED alone means mode UNSPECIFIED with size 0, so the view takes
            // its natural size and its measured size is ready before showing. A null view is
            // ignored, leaving earlier content.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            super.setContentView(contentView);
            setupBackKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);

        if (touchable) {
            if (null == background) {
                // 0x00000000 as an ARGB colour has alpha 0, so the popup gets a background that
                // draws nothing.
                background = new ColorDrawable(0x00000000);
            }

            super.setBackgroundDrawable(background);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

        // Every show overload uses this order: show first, then start the dimming animator.
        ValueAnimator showAnimator = createShowAnimator();
        showAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

        ValueAnimator showAnimator = createShowAnimator();
        showAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        ValueAnimator showAnimator = createShowAnimator();
        showAnimator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        ValueAnimator showAnimator = createShowAnimator();
        showAnimator.start();
    }

}
