/*
 * A horizontal progress bar drawn entirely in onDraw: a full-width track, a filled segment in
 * proportion to progressValue / maxProgressValue, and a rounded label with a white outline that
 * shows the whole-number percentage and rides at the end of the filled segment. Each setter only
 * stores its value and calls invalidate, so every change shows on the next draw. The value setter
 * clamps against whatever maximum is set at that moment.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norrilor.ccb.R;
import com.norrilor.ccb.ui.im.ImHelper;

/**
 * 项目进度条
 */
public class ProjectProgress extends View{

    // 背景弧宽度
    private int bgProgressWidth = 10;
    // 上层弧弧宽度
    private int aboveProgressWidth = 10;
    // 进度条宽度
    private int progressBarWidth = 40;
    // 描边宽度
    private float strokeWidth = 3;
    // 文字大小,默认
    private int textSize = ImHelper.getScreenWidth()/35;
    // 进度值
    private float progressValue = 0;
    // 最大进度值
    private float maxProgressValue = 100;
    // 背景弧颜色
    private int bgProgressColor = getResources().getColor(R.color.gray_c7);
    // 上层弧颜色
    private int aboveProgressColor = getResources().getColor(R.color.red_ff4c4c);
    // 进度条颜色
    private int progressBarColor = aboveProgressColor;
    // 文字颜色
    private int textColor = Color.WHITE;

    /**
     * One paint is shared by every drawing step, so each step sets its own colour; onDraw sets the
     * style back to FILL before the track because the outline step leaves it as STROKE.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProjectProgress(Context context) {
        this(context,null);
    }

    public ProjectProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProjectProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    private String getValueStr(){
        // 百分比值
        String str;
        // A maximum of 0 shows "0%" instead of dividing by zero.
        if (maxProgressValue == 0){
            str = 0+"%";
        }else {
            // The cast truncates, so 33.9 of 100 shows "33%".
            str = (int)(progressValue*100/maxProgressValue)+"%";
        }
        return str;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String mainStr = getValueStr();

        // 测量文字大小，进度包围高度至少比文字高10
        Rect targetRect = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(mainStr,0,mainStr.length(),targetRect);
        int width = targetRect.width();
        int height = targetRect.height();

        // Raises the label height to at least 10 px more than the text height; the new value is
        // stored in the field, so it persists for later draws and overrides a smaller value passed
        // to setProgressBarW.
        if (progressBarWidth - height < 10){
            progressBarWidth = height + 10;
        }

        // Label length is the text width plus one label height, which leaves half a height, the
        // corner radius, at each end of the text.
        float totalBarWidth = width+progressBarWidth;


        // 绘制背景弧
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgProgressColor);
        canvas.drawRoundRect(new RectF(0,(getHeight()-bgProgressWidth)/2,getWidth(),(getHeight()+bgProgressWidth)/2),bgProgressWidth/2,bgProgressWidth/2,paint);

        // 绘制上层弧
        float aboveProgressLength = 0;
        paint.setColor(aboveProgressColor);
        if (maxProgressValue > 0){
            // Scales over the view width minus the label length, so at 100% the label's right edge
            // meets the view's right edge; with width 500, a 100 px label and 50 of 100, the fill
            // ends at 200 and the label spans 200 to 300.
            aboveProgressLength = (getWidth()-totalBarWidth)*(progressValue/maxProgressValue);
        }
        canvas.drawRoundRect(new RectF(0,(getHeight()-aboveProgressWidth)/2,aboveProgressLength,(getHeight()+aboveProgressWidth)/2),aboveProgressWidth/2,aboveProgressWidth/2,paint);


        // 绘制进度包围
        paint.setColor(progressBarColor);
        // Half the label height, computed with the same integer halving as its top and bottom;
        // with view height 61 and label height 40 it is (50 - 10) / 2 = 20.
        int radius = ((getHeight()+progressBarWidth)/2-(getHeight()-progressBarWidth)/2)/2;
        RectF downRect = new RectF(aboveProgressLength,(getHeight()-progressBarWidth)/2,aboveProgressLength+totalBarWidth,(getHeight()+progressBarWidth)/2);
        canvas.drawRoundRect(downRect,radius,radius,paint);

        // 绘制文本
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        // The text starts one radius inside the label's left end; a baseline at (view height +
        // text height) / 2 roughly centres the measured text on the middle line.
        canvas.drawText(mainStr,aboveProgressLength+radius,(getHeight()+height)/2,paint);


        // 绘制白色描边
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        downRect.set(downRect.left,downRect.top,downRect.right,downRect.bottom);
        // Draws the same rectangle again as a white outline, strokeWidth wide.
        canvas.drawRoundRect(downRect,radius,radius,paint);
    }

    // 设置上层进度颜色
    public void setAboveProgressColor(int aboveProgressColor) {
        this.aboveProgressColor = aboveProgressColor;
        invalidate();
    }

    // 设置上层进度宽度
    public void setAboveProgressW(int aboveProgressWidth) {
        this.aboveProgressWidth = aboveProgressWidth;
        invalidate();
    }

    // 设置背景进度颜色
    public void setBgProgressColor(int bgProgressColor) {
        this.bgProgressColor = bgProgressColor;
        invalidate();
    }

    // 设置背景进度宽度
    public void setBgProgressW(int bgProgressWidth) {
        this.bgProgressWidth = bgProgressWidth;
        invalidate();
    }


    public void setMaxProgressValue(float maxProgressValue) {
        this.maxProgressValue = maxProgressValue;
        // A negative maximum is stored as 0, which shows "0%" and draws no fill.
        if(maxProgressValue < 0) {
            this.maxProgressValue = 0;
        }
        invalidate();
    }

    // 设置进度条颜色
    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
        invalidate();
    }

    // 设置进度条宽度
    public void setProgressBarW(int progressBarWidth) {
        // onDraw may enlarge this if it is less than the text height plus 10.
        this.progressBarWidth = progressBarWidth;
        invalidate();
    }

    // 设置进度值
    public void setProgressValue(float value){
        this.progressValue = value;
        // Clamps to the range 0 to maxProgressValue using the maximum set at call time; setting a
        // new maximum later does not clamp again, so with maximum 100, setProgressValue(150)
        // stores 100.
        if(value > maxProgressValue) {
            this.progressValue = maxProgressValue;
        }
        if(value < 0) {
            this.progressValue = 0;
        }
        invalidate();
    }

    // 设置边框宽度
    public void setStrokeW(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    // 设置文字颜色
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    // 设置文字大小
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }
}
