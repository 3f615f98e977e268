/*
 * Draws a thin divider after each RecyclerView item, using the divider drawable from the current
 * theme's listDivider attribute. getItemOffsets reserves dividerSize pixels below or to the right
 * of every item, depending on orientation. onDraw then paints that gap for each attached child,
 * starting at the child's bottom or right edge plus its margin.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * The one theme attribute read in the constructor, so index 0 of the resulting TypedArray
     * refers to it.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Null when the theme gives no value for the attribute; both drawing methods then skip it.
     */
    private Drawable divider;

    /**
     * 分隔线尺寸
     */
    private int dividerSize = 2;

    /**
     * 分隔线paint
     */
    private Paint dividerPaint;

    /**
     * Holds only LinearLayout.VERTICAL or HORIZONTAL, as the constructor checks.
     */
    private int orientation;


    public DividerDecoration(Context context, int orientation) {
        // Any other orientation is rejected before any field is assigned.
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53c2\u6570\uff01");
        }
        this.orientation = orientation;

        // Resolved against the context's theme; the array is recycled right away and must not be
        // read afterwards.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerSize pixels below every item for VERTICAL, or to its right for
        // HORIZONTAL, with no space on the other sides.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // VERTICAL places dividers at the bottom edge of children; HORIZONTAL places them at the
        // right edge.
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * Paints a strip dividerSize wide just right of each child, spanning the parent's height
     * inside its padding; for example, a child with right 300 and rightMargin 8 gets a strip from
     * x 308 to 310.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        // Only children that are currently attached are visited, so items off screen get no
        // divider drawn.
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            // The cast expects the layout manager to supply RecyclerView.LayoutParams; only their
            // margins are used.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Mirrors the vertical case: a full-width strip inside the padding, for example from y 120 to
     * 122 for a child with bottom 120 and bottomMargin 0.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

}
