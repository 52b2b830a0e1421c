/*
 * Holds the province, city and area currently chosen in the location dialog, each of which may be
 * null. The label getters turn an unset level into an empty string, so callers can copy labels to
 * the breadcrumb and to the query params without null checks.
 */
package com.zalderix.driver2.home.dialog;

import com.zalderix.driver2.home.bean.LocationAsset;

public class LocationRecorder {
    private LocationAsset area;
    private LocationAsset city;
    private LocationAsset province;

    public LocationAsset getArea() {
        return area;
    }

    public void setArea(LocationAsset area) {
        this.area = area;
    }

    public LocationAsset getCity() {
        return city;
    }

    public void setCity(LocationAsset city) {
        this.city = city;
    }

    public LocationAsset getProvince() {
        return province;
    }

    public void setProvince(LocationAsset province) {
        this.province = province;
    }

    public String getProvinceLabel() {
        return (province != null) ? province.getLabel() : "";
    }

    public String getCityLabel() {
        return (city != null) ? city.getLabel() : "";
    }

    public String getAreaLabel() {
        return (area != null) ? area.getLabel() : "";
    }
}
