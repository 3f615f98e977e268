/*
 * Connects a screen to LocationProvider. The provider is created on the first startLocation and
 * reused afterwards, and each result it reports goes straight to the LocationView. Calling
 * stopLocation before any start does nothing.
 */
package com.norrilor.ccb.ui.im.location.presenter;

import android.content.Context;

import com.norrilor.ccb.ui.im.location.helper.LocationProvider;
import com.norrilor.ccb.ui.im.location.model.LocationResult;

/**
 * 为页面定位：startLocation 开始，每次结果交给 LocationView，stopLocation 结束。
 */
public class LocationPresenter implements LocationProvider.LocationListener {

    public interface LocationView {
        void onLocationChanged(LocationResult result);
    }

    private final Context context;
    private final LocationView view;
    private LocationProvider provider;

    public LocationPresenter(Context context, LocationView view) {
        this.context = context;
        this.view = view;
    }

    public void startLocation() {
        if (provider == null) {
            // Created once, so later calls restart the same client instead of making a new one.
            provider = new LocationProvider(context, this);
        }
        provider.start();
    }

    public void stopLocation() {
        if (provider != null) {
            // The provider is kept after stopping, so a later startLocation resumes with it.
            provider.stop();
        }
    }

    @Override
    public void onLocationChanged(LocationResult result) {
        view.onLocationChanged(result);
    }
}
