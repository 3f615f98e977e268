/*
 * Shows text that is cut to maxLines lines and ends in a coloured label, or shows the full text
 * with a coloured label after it when expanded. setText saves each text set from outside as
 * fullText and clears layoutDone. The next onDraw then calls updateText, which measures fullText
 * with a StaticLayout. When fullText needs more than maxLines lines, updateText swaps in the
 * labelled version through setUpdateText, whose flag stops setText from overwriting fullText.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.norrilor.ccb.R;

public class ViewMoreTextView extends AppCompatTextView {

    /**
     * Kept in this class; the setMaxLines override does not pass it on, so the superclass's own
     * line limit is left unchanged.
     */
    private int maxLines;
    /**
     * Set once setMaxLines has run, including from the superclass constructor.
     */
    private boolean maxLinesSet;
    /**
     * 标识    当前TextView是否已经完成初次measure布局排版的操作
     */
    private boolean layoutDone = false;
    /**
     * 标识    是否正在由内部改变Text，此时setText不覆盖保存的原始文本
     */
    private boolean updatingText = false;
    /**
     * setLineSpacing 设置后的行间距扩大倍数
     */
    private float lineSpacingMultiplier = 1.2f;
    /**
     * setLineSpacing 设置后的行间距增加的值
     */
    private float lineSpacingExtra = 0.0f;
    private String fullText;
    private boolean expanded;
    private ExpandListener listener;
    private ForegroundColorSpan expandSpan;

    public ViewMoreTextView(Context context) {
        this(context, null);
    }

    public ViewMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // maxLines and maxLinesSet have no field initializers, so values written during super()
        // are kept, and 3 applies only when none was written.
        if (!maxLinesSet) {
            maxLines = 3;
        }
        expandSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_566793));
    }

    /**
     * Reached only from onDraw, so getWidth already holds the laid-out width; the layout uses the
     * same line spacing as the display.
     */
    private Layout buildLayout(final String text) {
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs once after each outside setText, and layoutDone then stays true until the next
        // outside setText.
        if (!layoutDone) {
            updateText();
        }
        super.onDraw(canvas);
        layoutDone = true;
        updatingText = false;
    }

    private void updateText() {
        final String text = this.fullText;
        //判断行数
        Layout layout = buildLayout(text);
        // For example, with maxLines 3, text that lays out in 5 lines gets the label, while text
        // of 3 lines is shown unchanged.
        if (layout.getLineCount() > maxLines) {
            SpannableString content = expanded ? appendCollapseText(text) : appendExpandText(text);
            setUpdateText(content);
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setText(this.fullText);
        }
    }

    /**
     * 生成  收缩  的文字
     */
    private SpannableString appendCollapseText(final String text) {
        String ellipsis = "\u6536\u7f29";
        String resultString = text + ellipsis;
        // The span covers only the appended label; for 10 characters of text plus a 2-character
        // label it spans offsets 10 to 12.
        int ellipsisStart = resultString.length() - ellipsis.length();
        int ellipsisEnd = resultString.length();
        SpannableString content = new SpannableString(resultString);
        content.setSpan(expandSpan, ellipsisStart, ellipsisEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * 生成  查看详情  的文字
     */
    private SpannableString appendExpandText(final String text) {
        String ellipsis = "\u67e5\u770b\u8be6\u60c5";
        String resultString = ellipsizeText(text);
        // The span covers only the label, without the three dots that ellipsizeText puts before
        // it.
        int ellipsisStart = resultString.length() - ellipsis.length();
        int ellipsisEnd = resultString.length();
        SpannableString content = new SpannableString(resultString);
        content.setSpan(expandSpan, ellipsisStart, ellipsisEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * Appends the suffix and measures the result; while it exceeds maxLines, the text is cut to
     * one character before the end of line index maxLines and tried again. For example, if that
     * line ends at offset 160, the next try uses 159 characters. Each round is at least one
     * character shorter.
     */
    private String ellipsizeText(final String text) {
        String ellipsis = "...\u67e5\u770b\u8be6\u60c5";
        String ellipsizedText = text + ellipsis;
        Layout layout = buildLayout(ellipsizedText);
        if (layout.getLineCount() > getMaxLines()) {
            int i = layout.getLineEnd(getMaxLines());
            if (text.length() < i) {
                i = text.length();
            }
            int endPosition = i - 1;
            ellipsizedText = text.substring(0, endPosition);
            return ellipsizeText(ellipsizedText);
        }
        return ellipsizedText;
    }

    /**
     * The flag makes setText keep the saved fullText; onDraw clears the flag after drawing.
     */
    private void setUpdateText(CharSequence text) {
        updatingText = true;
        setText(text);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored so that buildLayout measures with the same spacing as the displayed text.
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        this.maxLinesSet = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The incoming text is saved when nothing is stored yet or when the call comes from
        // outside, and layoutDone is cleared so the next draw measures again.
        if (TextUtils.isEmpty(this.fullText) || !updatingText) {
            layoutDone = false;
            this.fullText = String.valueOf(text);
        }
        super.setText(text, type);
    }

    public interface ExpandListener {

    }
}
