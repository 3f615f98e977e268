// Stand-in for Android-PickerView's WheelView (com.bigkoo.pickerview.lib).
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * A vertical wheel of items: a drag turns it one item per row height, and the item on the centre
 * line, between the two divider lines, is the current one.
 */
public class WheelView extends View {

    public enum DividerType {
        WRAP
    }

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private DividerType dividerType;
    private String label;
    private boolean cyclic = true;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int currentItem;
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        outPaint.setColor(0xffa8a8a8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        setTextSize(18 * density);
    }

    public void setTextSize(float sizePx) {
        outPaint.setTextSize(sizePx);
        centerPaint.setTextSize(sizePx);
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** The label drawn right of the current item, such as a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setItemsVisible(int visibleCount) {
        // An odd count keeps one item on the centre line.
        itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier >= 1.0f) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
        }
    }

    /** With WRAP the divider lines are as wide as the current item's text. */
    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int half = itemsVisible / 2;
        for (int k = -half - 1; k <= half + 1; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - dragOffset;
            Paint paint = k == 0 ? centerPaint : outPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textAt(index), centerX, baseline, paint);
        }
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            float textWidth = centerPaint.measureText(textAt(currentItem));
            left = centerX - textWidth / 2 - itemHeight / 4;
            right = centerX + textWidth / 2 + itemHeight / 4;
        }
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        if (label != null) {
            float x = centerX + centerPaint.measureText(textAt(currentItem)) / 2 + centerPaint.getTextSize() / 2;
            Paint.Align align = centerPaint.getTextAlign();
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, centerY - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
            centerPaint.setTextAlign(align);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                while (dragOffset > itemHeight / 2 && (cyclic || currentItem < count - 1)) {
                    currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2 && (cyclic || currentItem > 0)) {
                    currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
                    dragOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
