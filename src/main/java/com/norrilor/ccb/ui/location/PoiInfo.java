/*
 * Serializable value object for a point of interest: text fields for title, snippet, codes, city,
 * district and distance, plus latitude and longitude as doubles. Besides the plain getters and
 * setters, it offers integer views of three of the text fields and builds a short display string
 * from the title and adcode.
 */
package com.norrilor.ccb.ui.location;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * POI地址
 */

public class PoiInfo implements Serializable {

    private String title;
    private String snippet;
    private double latitude;// 纬度
    private double longitude;// 经度
    private String adcode;
    private String typeCode;
    private String zipCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String distance;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistance() {
        return distance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Parses the snippet text as an int. Any failure, whether a null, non-numeric or out-of-range
     * value, is swallowed and yields 0; for example "440000" gives 440000 and "abc" gives 0.
     */
    public int getProvinceCodeInt() {
        int provinceCode = 0;
        try {
            provinceCode = Integer.parseInt(getSnippet());
        } catch (Exception e) {

        }
        return provinceCode;
    }

    /**
     * Parses cityName, not cityCode, as an int, with the same fallback to 0 on any parse failure.
     */
    public int getCityCodeInt() {
        int cityCode = 0;
        try {
            cityCode = Integer.parseInt(getCityName());
        } catch (Exception e) {

        }
        return cityCode;
    }

    /**
     * Parses districtName as an int, falling back to 0 when it is null or not a valid int.
     */
    public int getDistrictCodeInt() {
        int districtCode = 0;
        try {
            districtCode = Integer.parseInt(getDistrictName());
        } catch (Exception e) {
        }
        return districtCode;
    }

    /**
     * Starts from the title and lets the adcode replace it; each is skipped when empty or equal to
     * the literal text "null". When neither is usable, the result is "--,--".
     */
    public String getFormattedAddress() {
        String name = "";
        if (!TextUtils.isEmpty(getTitle()) && !getTitle().equals("null")) {
            name = getTitle();
        }
        if (!TextUtils.isEmpty(getAdcode()) && !getAdcode().equals("null")) {
            name = getAdcode();
        }
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty("")) {
            name = "--,--";
        } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty("")) {
            name = "";
        } else if (!TextUtils.isEmpty("") || TextUtils.isEmpty(name)) {
            name = name + ",";
        }
        return name;
    }
}
