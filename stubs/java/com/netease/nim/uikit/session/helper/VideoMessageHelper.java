// Stand-in for NetEase IM UIKit's VideoMessageHelper: records or picks a video through the system apps.
package com.netease.nim.uikit.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity gets the system app's answer with request code {@link #REQUEST_LOCAL_VIDEO} or
 * {@link #REQUEST_CAPTURE_VIDEO} and hands its data to onGetLocalVideoResult or onCaptureVideoResult.
 */
public class VideoMessageHelper {

    public interface VideoMessageHelperListener {
        /** file is null when no video came back; title is the file's name. */
        void onVideoPicked(File file, String title);
    }

    public static final int REQUEST_LOCAL_VIDEO = 1002;
    public static final int REQUEST_CAPTURE_VIDEO = 1003;

    private final Activity activity;
    private final VideoMessageHelperListener listener;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The system picker offers whole files; maxWidth and maxHeight are not applied to them. */
    public void chooseLocalVideo(int maxWidth, int maxHeight) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, REQUEST_LOCAL_VIDEO);
    }

    /** The camera app records at its own size; maxWidth and maxHeight are not applied. */
    public void chooseCameraVideo(int maxWidth, int maxHeight) {
        start(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE_VIDEO);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.e("VideoMessageHelper", "no app for " + intent.getAction());
        }
    }

    public void onCaptureVideoResult(Intent data) {
        File file = keep(data);
        listener.onVideoPicked(file, file == null ? null : file.getName());
    }

    /** A video larger than maxSize bytes is refused with a toast and reported as none. */
    public void onGetLocalVideoResult(Intent data, long maxSize) {
        File file = keep(data);
        if (file != null && file.length() > maxSize) {
            Toast.makeText(activity, R.string.nim_video_too_large, Toast.LENGTH_SHORT).show();
            file.delete();
            file = null;
        }
        listener.onVideoPicked(file, file == null ? null : file.getName());
    }

    /** Copies the video the system app returned into the app's cache. */
    private File keep(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        File dir = new File(activity.getCacheDir(), "video");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file;
        } catch (IOException e) {
            LogUtil.e("VideoMessageHelper", "cannot keep the video", e);
            return null;
        }
    }
}
