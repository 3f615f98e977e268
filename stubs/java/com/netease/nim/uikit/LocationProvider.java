// Stand-in for NetEase IM UIKit's LocationProvider: opens the app's location picker for a result.
package com.netease.nim.uikit;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocationForResult(Activity activity, int requestCode);

    void requestLocationForResult(Fragment fragment, int requestCode);
}
