/*
 * Overlay for the scanner screen that sizes its square to five eighths of the shorter side, the
 * same share CameraManager.buildLuminanceSource crops from each frame. drawViewfinder and
 * drawResultBitmap switch between the live look and a frozen decoded picture. While live, onDraw
 * animates itself by scheduling its own next redraw of only the square every 40 ms.
 */
package com.norrilor.ccb.view.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a dimmed screen with a clear square in the middle where the code
 * is held, green corners and a moving scan line. After a decode it shows the decoded frame in the
 * square.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 40L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private Bitmap resultBitmap;
    private int scanLineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For example, on a 1080×1920 view the square is 675 wide, from x 202 to 877 and y 622 to
        // 1297.
        int size = Math.min(width, height) * 5 / 8;
        frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);

        // The four strips around the square share one dim colour, darker while a decoded picture
        // is shown. While live, the square itself is never painted, so whatever lies beneath shows
        // through.
        paint.setColor(resultBitmap != null ? 0xb0000000 : 0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // setColor left the alpha at the dim value, and the paint's alpha applies to
            // drawBitmap, so without this the picture would be drawn translucent.
            paint.setAlpha(0xff);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            // Returning here skips the postInvalidateDelayed at the end, so the scan line stops
            // until drawViewfinder is called.
            return;
        }
        paint.setColor(Color.GREEN);
        // Each corner is two bars, corner long and thick wide. thick is at least 4 px; for
        // example, 675/80 gives 8.
        int corner = size / 10;
        int thick = Math.max(size / 80, 4);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // Wraps the line back to the top once it would leave the square. The same check also
        // places it on the first draw and after a size change.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2 + 1, paint);
        // The line moves at least 2 px per frame; for example, 675/60 gives 11.
        scanLineTop += Math.max(size / 60, 2);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
