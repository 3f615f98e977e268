// Stand-in for NetEase IM UIKit's ImageUtil: scales an image down for sending and names the copy by its MD5.
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtil {

    /** Longest edge of a scaled image, in pixels. */
    private static final int MAX_EDGE = 1280;

    /**
     * Writes the image, scaled to at most MAX_EDGE on its longest edge, as "<md5>.<format>" into the
     * folder named by the first part of type ("COMPRESS_IMAGE/jpeg": folder COMPRESS_IMAGE, JPEG) in
     * the app's cache. Null when the file is no image or cannot be written.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String type) {
        Context context = NimUIKit.getContext();
        if (context == null || imageFile == null || !imageFile.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_EDGE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        float scale = MAX_EDGE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        int slash = type == null ? -1 : type.indexOf('/');
        String folder = slash > 0 ? type.substring(0, slash) : "image";
        String format = slash >= 0 ? type.substring(slash + 1) : "jpeg";
        Bitmap.CompressFormat compress = "png".equals(format) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(compress, 80, bytes);
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, folder);
        dir.mkdirs();
        File out = new File(dir, md5(bytes.toByteArray()) + "." + format);
        try {
            OutputStream stream = new FileOutputStream(out);
            try {
                bytes.writeTo(stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (IOException e) {
            LogUtil.e("ImageUtil", "cannot write " + out, e);
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(System.nanoTime());
        }
    }
}
