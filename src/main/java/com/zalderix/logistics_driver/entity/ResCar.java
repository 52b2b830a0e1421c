/*
 * Plain vehicle record extending ResBase: plate number, type, size, unit, driving licence, a drive
 * field and two transport business fields. All are strings with getter and setter pairs. Nothing
 * is validated, so unset values read as null.
 */
package com.zalderix.logistics_driver.entity;

public class ResCar extends ResBase {

    private String carNo;
    private String carType;
    /**
     * Size and unit are separate strings. Combine or parse them only after checking that both are
     * present.
     */
    private String carSize;
    private String carUnit;
    private String drivingLicense;
    private String drive;

    /**
     * The transport business licence and qualification are set and read independently, and neither
     * setter requires the other.
     */
    private String transportBusinessLicense;
    private String transportBusinessQualification;

    public void setTransportBusinessLicense(String transportBusinessLicense) {
        this.transportBusinessLicense = transportBusinessLicense;
    }

    public void setTransportBusinessQualification(String transportBusinessQualification) {
        this.transportBusinessQualification = transportBusinessQualification;
    }

    public String getTransportBusinessQualification() {

        return transportBusinessQualification;
    }

    public String getTransportBusinessLicense() {
        return transportBusinessLicense;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public String getCarUnit() {
        return carUnit;
    }

    public void setCarUnit(String carUnit) {
        this.carUnit = carUnit;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }
}
