/*
 * Turns coordinates into an address with AMap reverse geocoding and reports each answer to one
 * listener as a LocationResult. resolve records the coordinates and starts an asynchronous query,
 * and onRegeocodeSearched answers later. Failed lookups still reach the listener, as a result with
 * no address.
 */
package com.norrilor.ccb.ui.im.location.helper;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norrilor.ccb.ui.im.location.model.LocationResult;

/**
 * 把坐标解析成地址（高德逆地理编码），结果带着所查的坐标交给监听者。
 */
public class AddressResolver implements GeocodeSearch.OnGeocodeSearchListener {

    public interface AddressListener {
        void onAddressResolved(LocationResult locationResult);
    }

    private final GeocodeSearch search;
    private final AddressListener listener;
    /**
     * Coordinates of the newest request, used only when the callback has no result to read them
     * from.
     */
    private double lastLatitude;
    private double lastLongitude;

    public AddressResolver(Context context, AddressListener listener) {
        this.listener = listener;
        // The application context is used, so the search does not hold on to the calling activity.
        search = new GeocodeSearch(context.getApplicationContext());
        search.setOnGeocodeSearchListener(this);
    }

    public void resolve(double latitude, double longitude) {
        lastLatitude = latitude;
        lastLongitude = longitude;
        // 200 and GeocodeSearch.AMAP are passed to the query as given; the answer arrives in
        // onRegeocodeSearched.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (result == null) {
            listener.onAddressResolved(LocationResult.fromAddress(lastLatitude, lastLongitude, null));
            return;
        }
        // Coordinates come from the query returned with the result, so each answer carries the
        // point it was asked for even if resolve was called again meanwhile.
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        // Any rCode other than 1000 gives a result with success false and no address fields,
        // though the coordinates are kept.
        listener.onAddressResolved(LocationResult.fromAddress(point.getLatitude(), point.getLongitude(),
                rCode == 1000 ? result.getRegeocodeAddress() : null));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
