// Stand-in for NetEase IM UIKit's PickImageActivity: hands on to the system camera or image picker and returns files.
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Result: for images from the album, "from_local" true and the photos ({@link PickerContract#getPhotos});
 * for a photo taken or an image cut, "file_path".
 */
public class PickImageActivity extends UI {

    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_OUTPUT = "file_path";
    private static final String EXTRA_MULTI = "multi_select";
    private static final String EXTRA_MAX = "max_count";
    private static final String EXTRA_CROP = "crop";
    private static final String EXTRA_OUT_X = "out_x";
    private static final String EXTRA_OUT_Y = "out_y";
    private static final int REQUEST_SYSTEM = 1;

    /**
     * supportOriginal, selected and enablePreview belong to the UIKit's own album screen; the system
     * picker has no such choices, and the caller keeps its own "original" setting.
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect,
                             int maxCount, boolean supportOriginal, boolean crop, int outX, int outY,
                             List<PhotoInfo> selected, boolean enablePreview) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OUTPUT, outPath);
        intent.putExtra(EXTRA_MULTI, multiSelect);
        intent.putExtra(EXTRA_MAX, maxCount);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_OUT_X, outX);
        intent.putExtra(EXTRA_OUT_Y, outY);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA) {
            // Without MediaStore.EXTRA_OUTPUT the camera app returns only a small thumbnail in the
            // "data" extra, so the kept photo is that thumbnail, not the full-size picture the
            // UIKit's camera path writes to file.
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI, false));
        }
        try {
            startActivityForResult(pick, REQUEST_SYSTEM);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.e("PickImageActivity", "no app to pick images");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent result = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                result = getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA
                        ? fromCamera(data) : fromAlbum(data);
            } catch (IOException e) {
                LogUtil.e("PickImageActivity", "cannot keep the picked image", e);
            }
        }
        setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    /** The camera app hands back a preview bitmap under "data"; it is written out as JPEG. */
    private Intent fromCamera(Intent data) throws IOException {
        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return null;
        }
        return filePathResult(cropIfAsked(bitmap));
    }

    private Intent fromAlbum(Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            return null;
        }
        if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(uris.get(0));
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            return bitmap == null ? null : filePathResult(cropIfAsked(bitmap));
        }
        int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9));
        List<PhotoInfo> photos = new ArrayList<>();
        // The system picker sets no limit, so images past max are dropped here without notice,
        // whereas the UIKit's own album screen stops the choice at the limit.
        for (int i = 0; i < uris.size() && i < max; i++) {
            File file = new File(pickDir(), System.currentTimeMillis() + "_" + i + ".jpg");
            copy(uris.get(i), file);
            PhotoInfo photo = new PhotoInfo();
            photo.setAbsolutePath(file.getAbsolutePath());
            photo.setChoose(true);
            photos.add(photo);
        }
        return PickerContract.makeDataIntent(photos);
    }

    /** With crop asked, the centre of the image cut to the asked size. */
    private Bitmap cropIfAsked(Bitmap bitmap) {
        if (!getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            return bitmap;
        }
        int outX = getIntent().getIntExtra(EXTRA_OUT_X, 720);
        int outY = getIntent().getIntExtra(EXTRA_OUT_Y, 720);
        float scale = Math.max(outX / (float) bitmap.getWidth(), outY / (float) bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(outX, Math.round(bitmap.getWidth() * scale)),
                Math.max(outY, Math.round(bitmap.getHeight() * scale)), true);
        // The crop is a fixed centre cut with no screen for choosing the area, unlike the UIKit's
        // crop screen, where the user picks the region.
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - outX) / 2, (scaled.getHeight() - outY) / 2, outX, outY);
    }

    private Intent filePathResult(Bitmap bitmap) throws IOException {
        String path = getIntent().getStringExtra(EXTRA_OUTPUT);
        File file = path != null ? new File(path) : new File(pickDir(), System.currentTimeMillis() + ".jpg");
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        Intent result = new Intent();
        result.putExtra("file_path", file.getAbsolutePath());
        result.putExtra("from_local", false);
        return result;
    }

    private File pickDir() {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        return dir;
    }

    private void copy(Uri uri, File to) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(to);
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
    }
}
