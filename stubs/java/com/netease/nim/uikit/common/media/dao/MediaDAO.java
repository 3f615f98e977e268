// Stand-in for NetEase IM UIKit's MediaDAO: queries the device's images.
package com.netease.nim.uikit.common.media.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaDAO {

    /** Every image in external storage, newest first, with its id and file path. */
    public static Cursor getAllMediaPhotos(Context context) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
