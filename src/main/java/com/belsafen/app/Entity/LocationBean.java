package com.belsafen.app.Entity;

import java.util.List;

/**
 * Reverse-geocoded place: the region names, a formatted address and the points of interest nearby.
 */
public class LocationBean {

    private String province;
    private String city;
    private String district;
    private String address;
    private List<Poi> pois;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public List<Poi> getPois() {
        return pois;
    }
}
