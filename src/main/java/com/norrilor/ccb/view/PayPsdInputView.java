/*
 * A password field for a fixed number of characters that hides the typed text and draws one dot
 * per character instead, over either a bordered row of cells with divider lines or a row of
 * underlines. The constructor reads the XML attributes that set the cell count and the look.
 * onSizeChanged turns the view size into cell geometry that the three draw helpers share.
 * onTextChanged updates the dot count, repaints, and once the field is full and an expected value
 * is set, reports a match or mismatch through PasswordCallback.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norrilor.ccb.R;

public class PayPsdInputView extends EditText {
    private Context context;

    // 参数默认值
    private int dotRadius = 10;                     // 密码点半径
    /**
     * Number of characters typed so far, taken untrimmed from the text in onTextChanged; drawDots
     * draws exactly this many dots.
     */
    private int inputLength = 0;                    // 输入密码长度测量值
    /**
     * Cell count; it is also the input limit through the LengthFilter set in the constructor, and
     * the divisor for all cell geometry in onSizeChanged.
     */
    private int maxLength = 6;                      // 输入密码长度初始值
    private int dotColor = Color.BLACK;             // 密码点默认为黑色
    private int underlineColor = Color.GRAY;        // 底线颜色
    private int borderColor = Color.GRAY;           // 边框颜色
    private int dividerWidth = 2;                // 分隔线宽度
    private int fillColor = Color.GRAY;             // 边框填充默认为灰色
    private RectF borderRect = new RectF();         // 边框矩形
    /**
     * Any value other than 0 or 1 draws neither a border nor underlines, only the dots.
     */
    private int drawStyle = 0;                      // 边框：0,矩形，1：底线
    private int cornerRadius = 0;                   // 矩形边框圆角弧度

    // 绘制圆点、底线、边框和分隔线的画笔
    private Paint dotPaint;
    private Paint underlinePaint;
    private Paint borderPaint;
    private Paint dividerPaint;

    // 全局变量
    private int viewWidth, viewHeight;               // View宽高，在onSizeChanged里赋值
    /**
     * Integer division, so a width of 603 with 6 cells gives 100 and the last 3 pixels fall
     * outside every cell.
     */
    private int cellWidth;                          // 表示每个输入框的宽度
    private float halfCellWidth;                    // 二分之一cell宽度
    private float centerY;                          // 控件中线
    private int underlineLength;                    // 底线长度
    private float currentCenterX;                   // 当前 cell 中点 X 轴坐标

    /**
     * onTextChanged compares the full input and calls callback only when this is non-null.
     */
    private String expectedPassword = null;         // 期望的密码值，用于自动判定密码是否一致
    private PasswordCallback callback;              // 密码验证结果回调

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 读取属性配置
        readAttributes(attrs);
        // Must follow readAttributes, because each paint takes its colour and width when it is
        // created; attribute values read later would not reach the paints.
        initPaints();
        // 设置背景透明
        setBackgroundColor(Color.TRANSPARENT);
        // 隐藏光标
        setCursorVisible(false);

        // Uses maxLength as read from the attributes, so the field accepts no more characters than
        // there are cells to draw.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

    }

    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    private void initPaints() {
        dotPaint = createPaint(5, Paint.Style.FILL, dotColor);
        underlinePaint = createPaint(2, Paint.Style.FILL, underlineColor);
        borderPaint = createPaint(3, Paint.Style.STROKE, borderColor);
        // Dividers use borderColor, which no attribute sets here, so they keep the border's grey.
        dividerPaint = createPaint(dividerWidth, Paint.Style.FILL, borderColor);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        // Each lookup falls back to the field's current value, so the defaults above apply to any
        // attribute left out of the layout.
        maxLength = ta.getInt(R.styleable.PayPsdInputView_maxLength, maxLength);
        dotColor = ta.getColor(R.styleable.PayPsdInputView_dotColor, dotColor);
        underlineColor = ta.getColor(R.styleable.PayPsdInputView_underlineColor, underlineColor);
        dotRadius = ta.getDimensionPixelOffset(R.styleable.PayPsdInputView_dotRadius, dotRadius);
        dividerWidth = ta.getDimensionPixelSize(R.styleable.PayPsdInputView_dividerWidth, dividerWidth);
        fillColor = ta.getColor(R.styleable.PayPsdInputView_fillColor, fillColor);
        drawStyle = ta.getInt(R.styleable.PayPsdInputView_drawStyle, drawStyle);
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.PayPsdInputView_cornerRadius, cornerRadius);
        ta.recycle();
    }

    public String getPasswordString() {
        // Trimmed, so leading and trailing spaces never count toward a match, although inputLength
        // counts them.
        return getText().toString().trim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (drawStyle) {
            case 0:
                drawBorder(canvas);
                break;
            case 1:
                //下划线
                drawUnderlines(canvas);
                break;
        }
        // 圆点
        drawDots(canvas);
    }

    private void drawBorder(Canvas canvas) {
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        // Draws maxLength - 1 vertical lines, one at each inner cell boundary; with width 600 and
        // 6 cells they fall at x = 100, 200, 300, 400 and 500.
        for (int i = 0; i < maxLength - 1; i++) {
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, viewHeight, dividerPaint);
        }
    }

    private void drawUnderlines(Canvas canvas) {
        // 设置每个下划线的中心X和Y
        for (int i = 0; i < maxLength; i++) {
            // 横坐标间隔应该为一个密码框宽度，也等于两个半个密码框宽度
            currentCenterX = halfCellWidth + (i * 2 * halfCellWidth);
            // Each underline is centred in its cell at y = viewHeight, the bottom edge; with width
            // 600 and 6 cells the centres are 50, 150 … 550, and each 75 px line runs from centre
            // − 37 to centre + 37 after integer halving.
            canvas.drawLine(currentCenterX - (underlineLength / 2), viewHeight, currentCenterX + (underlineLength / 2), viewHeight, underlinePaint);
        }
    }

    private void drawDots(Canvas canvas) {
        // 绘制已输入字符的密码圆点
        for (int i = 0; i < inputLength; i++) {
            // Uses the same centre formula as the underlines, so dot i sits in the middle of cell
            // i, at centerY.
            canvas.drawCircle(halfCellWidth + (i * 2 * halfCellWidth), centerY, dotRadius, dotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved to the end, so characters can be added or removed only
        // at the tail; a range selection is left alone.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        cellWidth = w / maxLength;
        // w / maxLength / 2 is integer division before the float assignment, so 600 and 610 with 6
        // cells both give 50.0.
        halfCellWidth = w / maxLength / 2;
        centerY = h / 2;
        // Dividing by maxLength + 2 makes each underline shorter than its cell, which leaves gaps
        // between them; 600 px and 6 cells give 75 px lines in 100 px cells.
        underlineLength = w / (maxLength + 2);
        borderRect.set(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        inputLength = text.toString().length();
        // The check runs only when the typed length equals maxLength, that is, when the last cell
        // has just been filled.
        if (null != expectedPassword && inputLength == maxLength) {
            if (TextUtils.equals(expectedPassword, getPasswordString())) {
                callback.onPasswordMatched(getPasswordString());
            } else {
                callback.onPasswordMismatch();
            }
        }
        // 刷新
        invalidate();
    }

    // 密码验证结果回调
    public interface PasswordCallback {
        /**
         * Receives the trimmed input when it equals expectedPassword.
         */
        void onPasswordMatched(String psd);

        /**
         * Called when a full-length input differs from expectedPassword.
         */
        void onPasswordMismatch();
    }
}
