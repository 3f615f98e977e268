// Stand-in for NetEase IM UIKit's PickerContract: how picked photos travel in a result Intent.
package com.netease.nim.uikit.common.media.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PickerContract {

    private static final String EXTRA_PHOTO_LIST = "photo_list";

    /** A result Intent for photos picked from the device's images ("from_local"). */
    public static Intent makeDataIntent(List<PhotoInfo> photos) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_LIST, new ArrayList<>(photos));
        intent.putExtra("from_local", true);
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent data) {
        List<PhotoInfo> photos = (List<PhotoInfo>) data.getSerializableExtra(EXTRA_PHOTO_LIST);
        return photos != null ? photos : new ArrayList<PhotoInfo>();
    }
}
