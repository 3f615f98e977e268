// Stand-in for NetEase IM UIKit's PickImageHelper: asks camera or album, then hands on to PickImageActivity.
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norrilor.ccb.R;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

public class PickImageHelper {

    public static class PickImageOption {
        /** Title of the camera-or-album choice. */
        public int titleResId = R.string.nim_pick_image_title;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        /** Cut the picked image to cropOutputImageWidth x cropOutputImageHeight. */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /** Where a photo taken or cut is written; null for a file in the app's cache. */
        public String outputPath;
    }

    /**
     * The result comes to the activity's onActivityResult with requestCode (see PickImageActivity).
     */
    public static void pickImage(final Activity activity, final int requestCode, final PickImageOption option) {
        String[] sources = {activity.getString(R.string.nim_pick_from_camera), activity.getString(R.string.nim_pick_from_album)};
        new AlertDialog.Builder(activity)
                .setTitle(option.titleResId)
                .setItems(sources, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean camera = which == 0;
                        PickImageActivity.start(activity, requestCode,
                                camera ? PickImageActivity.FROM_CAMERA : PickImageActivity.FROM_LOCAL,
                                option.outputPath, option.multiSelect && !camera, option.multiSelectMaxCount,
                                true, option.crop, option.cropOutputImageWidth, option.cropOutputImageHeight,
                                null, false);
                    }
                })
                .show();
    }
}
