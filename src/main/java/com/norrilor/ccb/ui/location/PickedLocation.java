package com.norrilor.ccb.ui.location;

import java.io.Serializable;

/**
 * The place picked on LocationActivity's map, returned to its caller under
 * LocationActivity.ARG_LOCATION: coordinates, address, and the region names and codes (codes as
 * strings, "0" where none was found).
 */
public class PickedLocation implements Serializable {

    private double latitude;
    private double longitude;
    private String address;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String street;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
