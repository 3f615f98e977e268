/*
 * Value object for one position: coordinates and a success flag fixed at construction, plus region
 * and address text. fromLocation fills it from an AMap location fix, and fromAddress from a
 * reverse-geocoding answer, so callers read both kinds through the same getters. A result made
 * with the public constructor has every text field null.
 */
package com.norrilor.ccb.ui.im.location.model;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeAddress;

/**
 * 一次定位或逆地理编码的结果：坐标、行政区划和地址。
 */
public class LocationResult {

    private final double latitude;
    private final double longitude;
    /**
     * For a fix it means the error code equals LOCATION_SUCCESS; for a geocode, that an address
     * was found.
     */
    private final boolean success;
    private String province;
    private String city;
    private String district;
    private String street;
    private String address;
    private String adCode;

    public LocationResult(double latitude, double longitude, boolean success) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.success = success;
    }

    /**
     * 定位结果；错误码非 0 时 isSuccess 为 false。
     */
    public static LocationResult fromLocation(AMapLocation location) {
        // The text fields are copied whatever the error code is, so callers should check isSuccess
        // before trusting them.
        LocationResult result = new LocationResult(location.getLatitude(), location.getLongitude(),
                location.getErrorCode() == AMapLocation.LOCATION_SUCCESS);
        result.province = location.getProvince();
        result.city = location.getCity();
        result.district = location.getDistrict();
        result.street = location.getStreet();
        result.address = location.getAddress();
        result.adCode = location.getAdCode();
        return result;
    }

    /**
     * 坐标 (latitude, longitude) 的逆地理编码结果；address 为 null 表示没有查到。
     */
    public static LocationResult fromAddress(double latitude, double longitude, RegeocodeAddress address) {
        LocationResult result = new LocationResult(latitude, longitude, address != null);
        if (address != null) {
            result.province = address.getProvince();
            result.city = address.getCity();
            result.district = address.getDistrict();
            // A missing street number leaves street null instead of throwing.
            result.street = address.getStreetNumber() == null ? null : address.getStreetNumber().getStreet();
            result.address = address.getFormatAddress();
            result.adCode = address.getAdCode();
        }
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean hasAddress() {
        // Success does not imply an address: a null or empty address gives false even for a
        // successful fix.
        return !TextUtils.isEmpty(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
