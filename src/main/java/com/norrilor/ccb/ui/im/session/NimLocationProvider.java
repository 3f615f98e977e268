package com.norrilor.ccb.ui.im.session;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.norrilor.ccb.ui.location.CCBLocationActivity;
import com.netease.nim.uikit.LocationProvider;

/**
 * 选择位置时打开本应用的地图选点页，选中的位置以 "arg_location" 返回。
 */
public class NimLocationProvider implements LocationProvider {

    @Override
    public void requestLocationForResult(Activity activity, int requestCode) {
        CCBLocationActivity.startForResult(activity, requestCode);
    }

    @Override
    public void requestLocationForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CCBLocationActivity.class), requestCode);
    }
}
