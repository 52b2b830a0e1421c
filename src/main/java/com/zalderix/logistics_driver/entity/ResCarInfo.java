/*
 * Serializable vehicle record extending ResBase. It holds plate number and colour, a colour code,
 * vehicle type, load capacity, the running and transport business licence image URLs, the
 * transport business licence number and a failure reason. Every field is a String with a getter
 * and setter. Nothing is checked, so unset values read as null.
 */
package com.zalderix.logistics_driver.entity;

import java.io.Serializable;

public class ResCarInfo extends ResBase implements Serializable {
    private String colorCode;
    /**
     * URLs are stored as given, with no check that they are well formed or reachable.
     */
    private String runningLicenseUrl;
    private String transportBusinessLicenseUrl;
    private String vehiclePlateNo;
    private String vehiclePlateColor;
    private String transportBusinessLicenseNo;
    /**
     * Load capacity as a string. Parse it and check for null before arithmetic.
     */
    private String loadCapacity;
    private String vehicleType;
    /**
     * Null unless set. Display code should treat it as optional text.
     */
    private String failedReason;//未审核通过原因

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getRunningLicenseUrl() {
        return runningLicenseUrl;
    }

    public void setRunningLicenseUrl(String runningLicenseUrl) {
        this.runningLicenseUrl = runningLicenseUrl;
    }

    public String getTransportBusinessLicenseUrl() {
        return transportBusinessLicenseUrl;
    }

    public void setTransportBusinessLicenseUrl(String transportBusinessLicenseUrl) {
        this.transportBusinessLicenseUrl = transportBusinessLicenseUrl;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public void setVehiclePlateNo(String vehiclePlateNo) {
        this.vehiclePlateNo = vehiclePlateNo;
    }

    public String getVehiclePlateColor() {
        return vehiclePlateColor;
    }

    public void setVehiclePlateColor(String vehiclePlateColor) {
        this.vehiclePlateColor = vehiclePlateColor;
    }

    public String getTransportBusinessLicenseNo() {
        return transportBusinessLicenseNo;
    }

    public void setTransportBusinessLicenseNo(String transportBusinessLicenseNo) {
        this.transportBusinessLicenseNo = transportBusinessLicenseNo;
    }

    public String getLoadCapacity() {
        return loadCapacity;
    }

    public void setLoadCapacity(String loadCapacity) {
        this.loadCapacity = loadCapacity;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
