// Stand-in for the AMap location client (com.amap.api:location), which is served but needs a device and
// AMap's network positioning: written from the app's calls. The position comes from a setting.
package com.amap.api.location;

/**
 * One location fix: its error code (LOCATION_SUCCESS when it worked) and the province and city.
 */
public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    /** The position could not be determined. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, String province, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", province="
                + province + ", city=" + city + '}';
    }
}
