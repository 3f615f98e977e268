/*
 * Main-thread handler that drives one decode loop with a three-state machine. The constructor
 * starts the worker thread and the preview, then moves from SUCCESS to PREVIEW, which requests the
 * first frame and the first focus. Each frame lands on the worker handler and is decoded there,
 * and the outcome comes back to this handler as a message. A failure asks for the next frame only
 * while PREVIEW holds, a success parks the loop in SUCCESS, and quitSynchronously moves to DONE.
 */
package com.norrilor.ccb.view.qr.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norrilor.ccb.ui.scan.QRScanActivity;
import com.norrilor.ccb.view.qr.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan for QRScanActivity: preview frames are decoded one at a time on a worker thread
 * until one holds a code, which goes to the activity's handleDecode with a picture of the frame.
 * Without formats it looks for QR and Data Matrix codes.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * The what codes are shared by both handlers: MSG_DECODE goes to the worker, and the others
     * come back to this handler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_AUTO_FOCUS = 4;
    private static final String KEY_BARCODE = "barcode";

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QRScanActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Read and written only on the main thread; the worker never touches it and only posts
     * messages.
     */
    private State state;

    public CaptureActivityHandler(QRScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats fall back to QR and Data Matrix; otherwise only the given formats
        // are tried.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        // Bound to the worker's looper, so decode runs off the main thread one frame at a time,
        // and frames arrive only as fast as they are requested.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard. The preview must be
        // running first, or the frame and focus requests inside it do nothing.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /**
     * On the worker thread: looks for a code in one frame and reports the outcome.
     */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            // decodeWithState reuses the hints set in the constructor. The reset in finally clears
            // per-decode state whether or not a code was found.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        if (result == null) {
            // obtainMessage belongs to this handler, so the outcome is delivered on the main
            // thread even though it is sent from the worker.
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
            return;
        }
        // The picture is a greyscale thumbnail of the cropped square from the luminance source,
        // not the full frame.
        Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        Message message = obtainMessage(MSG_DECODE_SUCCEEDED, result);
        Bundle bundle = new Bundle();
        // The bitmap rides in the bundle because obj already holds the Result.
        bundle.putParcelable(KEY_BARCODE, barcode);
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // Refocuses only while scanning; once a code is found or the scan has quit, the
                // focus chain ends here.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                // Set before the activity's callback, so a focus or failure message still queued
                // no longer issues camera requests.
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable(KEY_BARCODE));
                break;
            case MSG_DECODE_FAILED:
                if (state == State.PREVIEW) {
                    // Each failed frame asks for exactly one more, which keeps a single frame in
                    // flight.
                    CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            // Clears any decoded picture from the viewfinder as a new scan starts.
            activity.drawViewfinder();
        }
    }

    /**
     * Stops the preview and the worker thread, and drops any result still on its way.
     */
    public void quitSynchronously() {
        // Set first, so focus and failure messages handled from now on fail their PREVIEW checks.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a decode in progress. Its outcome could be posted during
            // the wait, which is why the message removals come after the join.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(MSG_AUTO_FOCUS);
    }
}
