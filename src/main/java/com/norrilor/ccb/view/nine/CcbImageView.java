/*
 * Image cell that, once setContent marks it as a video, paints a white, slightly translucent play
 * triangle centred over whatever picture the base image view draws. The flag is the only state;
 * setting it asks for a redraw, and onDraw rebuilds the triangle each time from the current size.
 */
package com.norrilor.ccb.view.nine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Cell of a nine-picture grid. When its picture is a video's cover, a play mark is drawn over it;
 * the adapter loads the picture itself.
 */
public class CcbImageView extends AppCompatImageView {

    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playPath = new Path();
    private boolean video;

    public CcbImageView(Context context) {
        this(context, null);
    }

    public CcbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPaint.setColor(Color.WHITE);
        playPaint.setAlpha(220);
    }

    public void setContent(boolean video, String url) {
        this.video = video;
        invalidate();
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (video) {
            // The triangle's box is a quarter of the shorter side. For example, a 200×160 cell
            // gives size 40, so the triangle spans x 80 to 120 around cx 100, and y 60 to 100
            // around cy 80.
            float size = Math.min(getWidth(), getHeight()) / 4f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            playPath.reset();
            playPath.moveTo(cx - size / 2, cy - size / 2);
            playPath.lineTo(cx + size / 2, cy);
            playPath.lineTo(cx - size / 2, cy + size / 2);
            playPath.close();
            canvas.drawPath(playPath, playPaint);
        }
    }
}
