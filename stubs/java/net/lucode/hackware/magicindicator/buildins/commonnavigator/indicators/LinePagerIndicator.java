// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom of the navigator that slides from title to title with the pager. It spans
 * the whole title, or only its text in {@link #MODE_WRAP_CONTENT}.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final float lineHeight;
    private int mode;
    private List<Integer> colors;
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        if (colors != null && !colors.isEmpty()) {
            int current = colors.get(Math.abs(position) % colors.size());
            int next = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor(ArgbEvaluatorHolder.eval(positionOffset, current, next));
        }
        // Here a position past either end takes the nearest title. MagicIndicator's
        // LinePagerIndicator instead makes up a title beyond the edge, so the line slides out
        // there.
        PositionData from = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData to = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        // Here any mode other than MODE_WRAP_CONTENT spans the whole title. MagicIndicator also
        // has MODE_EXACTLY, which draws a line of a set width.
        float fromLeft = mode == MODE_WRAP_CONTENT ? from.contentLeft : from.left;
        float fromRight = mode == MODE_WRAP_CONTENT ? from.contentRight : from.right;
        float toLeft = mode == MODE_WRAP_CONTENT ? to.contentLeft : to.left;
        float toRight = mode == MODE_WRAP_CONTENT ? to.contentRight : to.right;
        lineRect.left = fromLeft + (toLeft - fromLeft) * positionOffset;
        lineRect.right = fromRight + (toRight - fromRight) * positionOffset;
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(lineRect, paint);
    }
}
