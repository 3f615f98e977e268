/*
 * Flows child views into wrapping rows and keeps single- or multi-selection state for
 * FlowChildView items. setChildViews rebuilds everything from a data list, creating each item by
 * reflection and keeping the items in childViews. A click on an item runs select, which reads and
 * changes the states of the items in that list, before the caller's listener is called. onMeasure
 * and onLayout share the same wrap rule and the 8 dp spacing between columns and rows.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norrilor.ccb.view.flow_layout.FlowChildView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping onto a new row when a child no longer fits.
 * setChildViews fills it with one FlowChildView per data item and keeps their selection: a tap
 * selects an item (and, without multiSelect, clears the others); with canCancel a second tap
 * clears it. Items that can't be selected ignore taps.
 */
public class FlowLayout extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final List<FlowChildView> childViews = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 8 dp rounded to pixels: at density 2.75 this is 22 + 0.5, truncated to 22.
        horizontalSpacing = (int) (8 * density + 0.5f);
        verticalSpacing = (int) (8 * density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    public void setChildViews(Class<? extends FlowChildView> type, List data,
                              final FlowChildView.FlowChildViewClickListener listener,
                              final boolean multiSelect, final boolean canCancel) {
        // Old items are dropped before the new ones are built, so a null list leaves the layout
        // empty.
        removeAllViews();
        childViews.clear();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            FlowChildView child;
            try {
                // Each item type must have a public constructor taking only a Context; otherwise
                // the call fails with an IllegalArgumentException wrapping the cause.
                child = type.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException(type + " needs a public (Context) constructor", e);
            }
            child.setPosition(i).setDataSize(data.size()).setCanCancel(canCancel);
            child.setData(data.get(i));
            // This wrapper is the only click handling an item gets: it ignores items in the
            // can't-select state, then updates the selection, and only then calls the caller's
            // listener, which therefore already sees the new state.
            child.setOnClickListener(new FlowChildView.FlowChildViewClickListener() {
                @Override
                public void onClick(FlowChildView flowChildView, View v) {
                    if (flowChildView.getState() == FlowChildView.FLOW_CHILD_CAN_NOT_SELECT) {
                        return;
                    }
                    select(flowChildView, multiSelect);
                    if (listener != null) {
                        listener.onClick(flowChildView, v);
                    }
                }
            });
            childViews.add(child);
            addView(child.getView());
        }
    }

    private void select(FlowChildView child, boolean multiSelect) {
        // Tapping an item that is already selected clears it only when it allows cancelling;
        // either way no other item changes, and the caller's listener is still called.
        if (child.getState() == FlowChildView.FLOW_CHILD_SELECT) {
            if (child.isCanCancel()) {
                child.onNormal();
            }
            return;
        }
        if (!multiSelect) {
            for (FlowChildView other : childViews) {
                if (other != child && other.getState() == FlowChildView.FLOW_CHILD_SELECT) {
                    other.onNormal();
                }
            }
        }
        child.onSelect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, all children are measured as a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // An item wraps only when the row already holds one, so an item wider than the limit
            // sits alone on its own row. Example with a 300 px limit and 16 px spacing: items of
            // 120 give a row of 120, then 256, and a third item would need 392, so it starts a new
            // row.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop never closes; with no visible children the height is
        // 0.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // x already includes the spacing after the previous item, so this is onMeasure's wrap
            // test made against the final width.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
