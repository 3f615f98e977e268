/*
 * Process-wide holder of the camera: init creates the single instance and get returns it, or null
 * before init. openDriver must come first, then startPreview. Frame and focus requests act only
 * while the camera is open and previewing, and stopPreview or closeDriver ends both. The preview
 * size read at open is what each frame message carries.
 */
package com.norrilor.ccb.view.qr.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The one back camera the scanner uses: opens it onto the preview surface, runs the preview,
 * hands single preview frames to a handler and keeps the camera focusing.
 */
public final class CameraManager {

    /**
     * Stays null until init runs, so every get() caller depends on init having been called first.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    /**
     * Guards start and stop so each runs once per state change. The request methods also read it,
     * so nothing is asked of a camera that is not delivering frames.
     */
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * A RuntimeException means the camera was refused or is in use.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second open while a camera is held does nothing, so the surface and size from the
        // first call stay in use.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back camera");
            }
            camera.setPreviewDisplay(holder);
            // The screen is portrait and the sensor landscape.
            camera.setDisplayOrientation(90);
            // Read once per open. Frame messages report these sizes, and buildLuminanceSource
            // crops by them.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release. stopPreview also drops a pending frame
            // callback and cancels focus.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a frame queued by requestPreviewFrame from
            // arriving after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.cancelAutoFocus();
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the frame's width and
     * height in arg1 and arg2.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: one frame is delivered per call, so the caller must ask again for each
            // further frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The frame bytes are passed as the message's obj, and the sizes travel in
                    // arg1 and arg2.
                    handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Focuses once, then sends what to the handler a moment later so it can ask again.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Sent whether or not focus succeeded, so the handler can keep refocusing
                        // every 1.5 s for as long as it asks again.
                        handler.sendEmptyMessageDelayed(what, 1500);
                    }
                });
            } catch (RuntimeException e) {
                // Cameras without autofocus refuse; the scan goes on without it.
            }
        }
    }

    /**
     * The centre square of a preview frame, where the viewfinder asks the user to hold the code.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // For example, a 1280×720 frame gives size 450 and the crop starts at 415, 135. The false
        // argument leaves the crop unmirrored.
        int size = Math.min(width, height) * 5 / 8;
        return new PlanarYUVLuminanceSource(data, width, height, (width - size) / 2, (height - size) / 2,
                size, size, false);
    }
}
