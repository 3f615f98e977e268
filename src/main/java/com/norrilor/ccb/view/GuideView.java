/*
 * Shows a full-window overlay that darkens the screen except for a hole around a target view or
 * point, with an optional custom view placed beside the hole. GuideBuilder fills the fields of one
 * GuideView. show() computes the hole from the target's on-screen position, places the custom
 * view, attaches the overlay to the decor view and records it in SharedPreferences. onDraw paints
 * the mask and erases the hole, and dismiss() detaches it. The target must already be laid out
 * when show() runs, since its size and position are read then.
 */
package com.norrilor.ccb.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A one-step guide over the whole window: a mask with a hole over the target view (or over a
 * given centre) and a custom view placed next to the hole. A tap anywhere dismisses it when
 * "click exit" is on. A guide with an index (or marked show-once) is shown once per install.
 */
public class GuideView extends FrameLayout {

    public enum GuideShape {
        CIRCULAR, RECTANGULAR
    }

    /**
     * Where the custom view goes relative to the hole.
     */
    public enum GuideAlignment {
        BOTTOM, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public interface GuideDismissListener {
        void onDismiss();
    }

    private static final String PREFS = "ccb_guide";

    private final Activity activity;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private View targetView;
    private View customView;
    private GuideAlignment alignment = GuideAlignment.BOTTOM;
    private GuideShape shape = GuideShape.RECTANGULAR;
    private int maskColor = 0xb3000000;
    private boolean clickExit;
    private GuideDismissListener dismissListener;
    private int radius;
    private int offsetX;
    private int offsetY;
    private int[] center;
    private int padding;
    /**
     * Left, top, right and bottom amounts that push each side of the hole outward.
     */
    private final int[] margins = new int[4];
    private int textOffset;
    /**
     * A positive index names the shown flag and turns on once-only display even without
     * setShowOnce.
     */
    private int guideIndex;
    private boolean showOnce;

    private GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        // FrameLayout skips onDraw by default; without this the mask would never be drawn.
        setWillNotDraw(false);
        // Drawn in a software layer so the CLEAR paint erases this view's own pixels, letting the
        // window content show through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private String shownKey() {
        // Keys are "guide_" plus the index when positive, else the target's id, else 0. So guide 3
        // uses "guide_3", and untargeted guides without an index all share "guide_0".
        return "guide_" + (guideIndex > 0 ? guideIndex : (targetView != null ? targetView.getId() : 0));
    }

    private boolean tracksShown() {
        return showOnce || guideIndex > 0;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (activity.isFinishing() || (tracksShown() && prefs().getBoolean(shownKey(), false))) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The hole is computed before the overlay is attached, since the custom view's place
        // depends on it.
        measureHole(decor);
        if (customView != null) {
            // A view can have only one parent, so a custom view taken from another layout is
            // removed from it first.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            customView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int width = customView.getMeasuredWidth();
            int left;
            // Example: a hole from x 200 to 300 and a view 80 wide gives left 120 for LEFT_BOTTOM,
            // 300 for RIGHT_BOTTOM and 210 for BOTTOM, before offsetX is added.
            if (alignment == GuideAlignment.LEFT_BOTTOM) {
                left = (int) hole.left - width;
            } else if (alignment == GuideAlignment.RIGHT_BOTTOM) {
                left = (int) hole.right;
            } else {
                left = (int) (hole.centerX() - width / 2f);
            }
            params.leftMargin = left + offsetX;
            // The view starts at the hole's bottom edge, moved down by offsetY and textOffset.
            params.topMargin = (int) hole.bottom + offsetY + textOffset;
            addView(customView, params);
        }
        // Setting a click listener makes the overlay clickable, so it takes every tap and views
        // below never get them, even when clickExit is off.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickExit) {
                    dismiss();
                }
            }
        });
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (tracksShown()) {
            // The flag is written as soon as the guide is attached, so a guide counts as shown
            // even if it is dismissed at once or the app ends before a tap.
            prefs().edit().putBoolean(shownKey(), true).apply();
        }
    }

    public void dismiss() {
        // Removes the overlay only if it is attached, but the listener runs on every call, so a
        // second dismiss notifies it again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * The hole in decor coordinates: the target's bounds (or a point at the given centre), grown
     * by the padding and margins.
     */
    private void measureHole(ViewGroup decor) {
        int[] decorLocation = new int[2];
        // Subtracting the decor's window position turns window coordinates into coordinates inside
        // the decor view, where the overlay is drawn.
        decor.getLocationInWindow(decorLocation);
        float cx;
        float cy;
        float halfWidth = 0;
        float halfHeight = 0;
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            halfWidth = targetView.getWidth() / 2f;
            halfHeight = targetView.getHeight() / 2f;
            cx = location[0] - decorLocation[0] + halfWidth;
            cy = location[1] - decorLocation[1] + halfHeight;
        } else {
            // Without a target and without a centre, the hole is just the padding and margins
            // around 0,0.
            cx = 0;
            cy = 0;
        }
        if (center != null) {
            // A set centre replaces the target's centre but keeps the target's half sizes.
            cx = center[0] - decorLocation[0];
            cy = center[1] - decorLocation[1];
        }
        if (shape == GuideShape.CIRCULAR) {
            // A circle uses the given radius, or else half of the target's larger side: a 100 by
            // 40 target gives r 50, so a 100 by 100 box before padding.
            float r = radius > 0 ? radius : Math.max(halfWidth, halfHeight);
            halfWidth = r;
            halfHeight = r;
        }
        // Example: centre 200,300, half sizes 50 and 20, padding 10 and no margins give the
        // rectangle 140,270 to 260,330.
        hole.set(cx - halfWidth - padding - margins[0], cy - halfHeight - padding - margins[1],
                cx + halfWidth + padding + margins[2], cy + halfHeight + padding + margins[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask covers the whole view first; the hole is then erased out of it.
        canvas.drawColor(maskColor);
        if (shape == GuideShape.CIRCULAR) {
            // The circle's radius is half the box's larger side, so unequal margins make it span
            // the box's longer dimension.
            canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clearPaint);
        } else {
            float corner = Math.max(radius, 0);
            canvas.drawRoundRect(hole, corner, corner, clearPaint);
        }
    }

    /**
     * Builds a guide. Both spellings of each setting (e.g. setBgColor and setMaskColor) are used
     * by screens and mean the same.
     */
    public static class GuideBuilder {
        /**
         * Every setter writes straight into this one instance and build() returns it, so setter
         * calls made after build still change the built guide.
         */
        private final GuideView guide;

        private GuideBuilder(Activity activity) {
            guide = new GuideView(activity);
            guide.maskColor = Color.argb(0xb3, 0, 0, 0);
        }

        public static GuideBuilder newInstance(Activity activity) {
            return new GuideBuilder(activity);
        }

        public static GuideBuilder from(Activity activity) {
            return new GuideBuilder(activity);
        }

        public GuideBuilder setTargetView(View target) {
            guide.targetView = target;
            return this;
        }

        public GuideBuilder setCustomGuideView(View view) {
            guide.customView = view;
            return this;
        }

        public GuideBuilder setCustomView(View view) {
            return setCustomGuideView(view);
        }

        public GuideBuilder setAlignment(GuideAlignment alignment) {
            guide.alignment = alignment;
            return this;
        }

        public GuideBuilder setShape(GuideShape shape) {
            guide.shape = shape;
            return this;
        }

        public GuideBuilder setBgColor(int color) {
            guide.maskColor = color;
            return this;
        }

        public GuideBuilder setMaskColor(int color) {
            return setBgColor(color);
        }

        public GuideBuilder setOnClickExit(boolean exit) {
            guide.clickExit = exit;
            return this;
        }

        public GuideBuilder setOutsideTouchable(boolean exit) {
            return setOnClickExit(exit);
        }

        public GuideBuilder setOnDismissListener(GuideDismissListener listener) {
            guide.dismissListener = listener;
            return this;
        }

        public GuideBuilder setDismissListener(GuideDismissListener listener) {
            return setOnDismissListener(listener);
        }

        /**
         * Circle radius, or corner radius of a rectangle; 0 or less fits a circle to the target.
         */
        public GuideBuilder setRadius(int radius) {
            guide.radius = radius;
            return this;
        }

        public GuideBuilder setHighlightRadius(int radius) {
            return setRadius(radius);
        }

        /**
         * Moves the custom view from its aligned place.
         */
        public GuideBuilder setOffset(int x, int y) {
            guide.offsetX = x;
            guide.offsetY = y;
            return this;
        }

        /**
         * The hole's centre in window coordinates, in place of the target's.
         */
        public GuideBuilder setCenter(int x, int y) {
            guide.center = new int[]{x, y};
            return this;
        }

        public GuideBuilder setPosition(int x, int y) {
            return setCenter(x, y);
        }

        public GuideBuilder setPadding(int padding) {
            guide.padding = padding;
            return this;
        }

        public GuideBuilder setHighlightMargin(int left, int top, int right, int bottom) {
            guide.margins[0] = left;
            guide.margins[1] = top;
            guide.margins[2] = right;
            guide.margins[3] = bottom;
            return this;
        }

        /**
         * Extra space between the hole and the custom view below it.
         */
        public GuideBuilder setTextOffset(int offset) {
            guide.textOffset = offset;
            return this;
        }

        public GuideBuilder setGuideIndex(int index) {
            guide.guideIndex = index;
            return this;
        }

        public GuideBuilder setShowOnce(boolean once) {
            guide.showOnce = once;
            return this;
        }

        public GuideView build() {
            return guide;
        }
    }
}
