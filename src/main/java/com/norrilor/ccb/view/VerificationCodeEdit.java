/*
 * Provides a fixed-length numeric code entry drawn by hand: the digits live in inputBuffer and are
 * painted one per cell above an underline. Key events add or remove digits, a long press pastes
 * the digits found on the clipboard, and touching the view brings up the soft keyboard. After each
 * change checkInputComplete runs, and once the buffer is full it hides the keyboard and passes the
 * code to the listener. The setters only store values and never call invalidate, so changes show
 * on the next redraw.
 */
package com.norrilor.ccb.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class VerificationCodeEdit extends View {


    /**
     * 最大输入长度
     */
    private int maxInputLength = 4;
    /**
     * 间距
     */
    private int intervalSpace = 10;
    /**
     * 边框粗细
     */
    private int lineBold = 3;
    /**
     * 边框颜色
     */
    private int lineColor = Color.BLACK;
    /**
     * cellWidth, lineWidth and lineY are recomputed from the current size on every onDraw.
     */
    private int cellWidth;
    private int lineWidth;
    private int lineY;
    /**
     * Holds digits only; both the key handler and the paste handler stop appending at
     * maxInputLength.
     */
    private StringBuilder inputBuffer;
    /**
     * A single paint that onDraw reconfigures, first for the underlines and then for the text.
     */
    private Paint paint;
    /**
     * 文字颜色
     */
    private int textColor = Color.BLACK;
    private float circleRadius = 10;
    /**
     * 是否是密码
     */
    private boolean passWord = false;
    /**
     * 字体大小
     */
    private float textSize = 20;
    /**
     * 密码展位符，可以使用其他图标
     */
    private String passWordPlaceHolder = "\u00b7";
    /**
     * Called from checkInputComplete whenever the buffer is full.
     */
    private InputFinishListener inputFinishListener;
    /**
     * 长按框获取粘贴板数据
     */
    private OnLongClickListener longClickListener= new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns false when there is no clipboard service or no primary clip, so the long
            // press stays unhandled.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.getPrimaryClip() != null) {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                if (item != null) {
                    String s = item.getText() == null ? null : item.getText().toString();
                    if (s != null) {
                        // Each piece that Integer.parseInt rejects, including an empty piece, is
                        // skipped by the catch; for example, "a12-34" with room for four digits
                        // adds 1234.
                        String[] strings = s.split("");
                        for (int i = 0; i < strings.length; i++) {
                            // Pasted digits go after the existing ones, and the loop stops as soon
                            // as the buffer is full.
                            if (inputBuffer.length() < maxInputLength) {
                                try {
                                    inputBuffer.append(Integer.parseInt(strings[i]));
                                } catch (Exception e) {
                                    continue;
                                }
                            } else {
                                break;
                            }
                        }
                        invalidate();
                        checkInputComplete();
                    }
                }
                // Reports the long press as handled once a clip exists, even when no digit was
                // added.
                return true;
            }
            return false;
        }
    };

    public VerificationCodeEdit(Context context) {
        this(context, null);
    }

    public VerificationCodeEdit(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeEdit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view focusable from a touch, so it can receive key events and an input
        // connection.
        setFocusableInTouchMode(true);
        inputBuffer = new StringBuilder();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        // The field initializer has already run before this constructor body, so the listener is
        // non-null here.
        setOnLongClickListener(longClickListener);
    }



    /**
     * Uses >=, so every call while the buffer is full hides the keyboard again and notifies the
     * listener again; onKeyDown calls it after every key.
     */
    private void checkInputComplete() {
        if (inputBuffer.length() >= maxInputLength) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
            if (inputFinishListener != null) {
                inputFinishListener.onInputFinish(inputBuffer.toString());
            }
        }
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public String getInputString() {
        return inputBuffer.toString();
    }

    public int getIntervalSpace() {
        return intervalSpace;
    }

    public int getLineBold() {
        return lineBold;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Recomputed on every onDraw, so a value set through setLineWidth lasts only until the next
     * draw.
     */
    public int getLineWidth() {
        return lineWidth;
    }

    public int getMaxInputLength() {
        return maxInputLength;
    }

    public String getPassWordPlaceHolder() {
        return passWordPlaceHolder;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        /* 弹出默认数字键盘 */
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }//创建一个 InputConnection 连接输入法。
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //平均每空格的长度
        cellWidth = getWidth() / maxInputLength;
        //实际边框长度
        lineWidth = cellWidth - intervalSpace * 2;
        //设置边框高度占比
        lineY = (int) (getHeight() * 0.9f);
        //设置线的粗细
        paint.setStrokeWidth(lineBold);
        //设置边框颜色
        paint.setColor(lineColor);
        // With a width of 400 and four cells, cellWidth is 100 and lineWidth is 80 when
        // intervalSpace is 10.
        int startX = 0;
        for (int i = 0; i < maxInputLength; i++) {
            // Each underline is inset by intervalSpace within its cell; the second one runs from x
            // 110 to 190.
            canvas.drawLine(startX + intervalSpace, lineY, startX + intervalSpace + lineWidth, lineY, paint);
            startX += cellWidth;
        }
        //设置文字颜色
        paint.setColor(textColor);
        //密码圆点，文字粗度设置为0
        paint.setStrokeWidth(0f);
        //设置文字大小
        paint.setTextSize(textSize);
        // Each glyph is centred horizontally at cellWidth / 2 + i * cellWidth; drawText treats
        // half the height as the baseline, while drawCircle treats it as the centre.
        if (passWord) {
            // The default placeholder is drawn as a circle of circleRadius, and any other
            // placeholder string is drawn as text.
            if (passWordPlaceHolder.equals("\u00b7")) {
                int textStartX = 0;
                for (int i = 0; i < inputBuffer.length(); i++) {
                    canvas.drawCircle(cellWidth / 2 + textStartX, getHeight() / 2, circleRadius, paint);
                    textStartX += cellWidth;
                }
            } else {
                int textStartX = 0;
                for (int i = 0; i < inputBuffer.length(); i++) {
                    canvas.drawText(passWordPlaceHolder, cellWidth / 2 + textStartX, getHeight() / 2, paint);
                    textStartX += cellWidth;
                }
            }
        } else {
            int textStartX = 0;
            for (int i = 0; i < inputBuffer.length(); i++) {
                canvas.drawText(inputBuffer.substring(i, i + 1), cellWidth / 2 + textStartX, getHeight() / 2, paint);
                textStartX += cellWidth;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A delete key removes the last digit, and a digit key appends its value; KEYCODE_7 minus
        // KEYCODE_0 gives 7, since the digit key codes are consecutive.
        if (keyCode == KeyEvent.KEYCODE_DEL && inputBuffer.length() > 0) {
            this.inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            invalidate();
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && inputBuffer.length() < maxInputLength) {
            this.inputBuffer.append(keyCode - KeyEvent.KEYCODE_0);
            invalidate();
        }
        // Runs after every key, including keys that were ignored.
        checkInputComplete();
        // All keys are still passed on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every touch event, not only for taps, asking the input method to show the
        // keyboard each time.
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //通知输入法该view被点击
        inputManager.viewClicked(this);
        inputManager.showSoftInput(this, 0);
        return super.onTouchEvent(event);
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setInputFinishListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    public void setIntervalSpace(int intervalSpace) {
        this.intervalSpace = intervalSpace;
    }

    public void setLineBold(int lineBold) {
        this.lineBold = lineBold;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMaxInputLength(int maxInputLength) {
        // Digits already entered are not trimmed. The value must be positive, because onDraw
        // divides the width by it.
        this.maxInputLength = maxInputLength;
    }

    public void setPassWord(boolean passWord) {
        this.passWord = passWord;
    }

    public void setPassWordPlaceHolder(String passWordPlaceHolder) {
        this.passWordPlaceHolder = passWordPlaceHolder;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Receives the full buffer contents from checkInputComplete.
     */
    public interface InputFinishListener {

        /**
         * 输入完成
         *
         * @param text 输入的文字
         */
        void onInputFinish(String text);

    }
}
