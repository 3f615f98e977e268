/*
 * Wraps an AMap location client for continuous, high-accuracy positioning with addresses, and
 * passes each fix to one listener as a LocationResult. The constructor only configures the client;
 * fixes arrive between start and stop.
 */
package com.norrilor.ccb.ui.im.location.helper;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norrilor.ccb.ui.im.location.model.LocationResult;

/**
 * 用高德定位持续获取当前位置，每次定位结果交给监听者。
 */
public class LocationProvider implements AMapLocationListener {

    public interface LocationListener {
        void onLocationChanged(LocationResult result);
    }

    private final AMapLocationClient client;
    private final LocationListener listener;

    public LocationProvider(Context context, LocationListener listener) {
        this.listener = listener;
        // The application context is used, so the client does not hold on to the calling activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for address data, so fixes carry province, city, district and street text.
        option.setNeedAddress(true);
        // While started, a new fix is requested every 10000 ms (10 seconds).
        option.setInterval(10000);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }

    /**
     * 最近一次定位的位置，还没有时为 null。
     */
    public Location getLastKnownLocation() {
        return client.getLastKnownLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes are dropped; fixes with an error code are still forwarded, with isSuccess
        // false.
        if (location != null) {
            listener.onLocationChanged(LocationResult.fromLocation(location));
        }
    }
}
