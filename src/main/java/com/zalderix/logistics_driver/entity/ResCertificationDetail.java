/*
 * Holds a driver's certification data for Gson to fill and the app to read back. It covers the
 * identity card, driving licence, running licence and vehicle details, transport business papers,
 * semi vehicle details, a completion marker and storage keys for uploaded images. Every field is a
 * String with a getter and setter, and nothing is checked or converted, so dates, weights and
 * sizes stay as text and absent values read as null. Four fields take JSON names that differ from
 * their Java names through @SerializedName.
 */
package com.zalderix.logistics_driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable. Under Java rules, fields inherited from a superclass are written only
 * if that superclass is Serializable too.
 */
public class ResCertificationDetail extends ResBase implements Serializable {

    /**
     * userId and loginName are independent strings, and nothing here ties one to the other.
     */
    private String userId;
    private String loginName;
    private String fullName;
    /**
     * Card number and validity start and expiry are free text. No date format or ordering is
     * enforced, so check their form before parsing or comparing.
     */
    private String idCardNo;
    private String idCardValidTime;
    private String idCardExpirationTime;
    /**
     * Image URLs of the card's two sides. Their upload keys live separately in idCardFrontKey and
     * idCardBackKey, and setting one does not set the other.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    /**
     * Driving licence image reference. Its key is drivingLicenseKey, and its sub-page image and
     * key are drivingLicenseSubPage and drivingLicenseSubPageKey.
     */
    private String drivingLicense;
    private String drivingPermitType;
    private String drivingLicenseNo;
    private String issuingDrivingOrganizations;
    /**
     * Validity start and expiry of the driving licence, again plain text with no ordering check.
     */
    private String drivingLicenseValidTime;
    private String drivingLicenseExpirationTime;
    /**
     * Running licence image reference, paired with runningLicenseKey and with
     * runningLicenseSubPage and its key.
     */
    private String runningLicense;
    private String carNo;
    private String vehicleHolder;
    private String carType;
    private String useCharacter;
    private String vehicleIdentificationNumber;
    private String runningRegisterDate;
    private String runningIssueDate;
    /**
     * This field has no annotation, so Gson maps it by its Java name. Renaming the field changes
     * the JSON key it reads.
     */
    private String issuingRuningOrganizitions;
    private String runningLicenseNo;
    /**
     * Size, own weight and unit stay as text. Numeric use needs parsing and a null check.
     */
    private String carSize;
    private String ownWeight;
    private String carUnit;
    private String licensePlateTypeCode;
    private String vehicleEnergyType;


    /**
     * Each transport business document has an image field, a number field and a key field (the
     * keys are further down). All three are set independently.
     */
    private String transportBusinessQualification;
    private String transportBusinessQualificationNo;
    private String transportBusinessLicense;
    private String transportBusinessLicenseNo;
    private String remark;
    /**
     * The semi fields are separate from the main vehicle fields. The matching validity date and
     * image come through the annotated fields below.
     */
    private String semiDrivingLicenseSubPageUrl;
    private String semiCarNo;
    private String semiVehicleHolder;

    /**
     * Completion marker stored as a string. No values for it are defined here, so callers compare
     * it as text.
     */
    private String certInfoCompletion;

    /**
     * Upload keys pair with image fields by name, for example idCardFrontKey with idCardFrontUrl.
     * Setting one does not set its partner, so the caller must keep the two in step.
     */
    private String idCardFrontKey;
    private String idCardBackKey;
    private String drivingLicenseKey;
    private String runningLicenseKey;
    /**
     * Sub-page image and key pairs for the running and driving licences, following the same
     * pairing rule as the keys above.
     */
    private String runningLicenseSubPage;
    private String runningLicenseSubPageKey;
    private String drivingLicenseSubPage;
    private String drivingLicenseSubPageKey;

    /**
     * Keys for the two transport business images, matching transportBusinessQualification and
     * transportBusinessLicense.
     */
    private String transportBusinessQualificationKey;
    private String transportBusinessLicenseKey;

    /**
     * Gson fills this field from the JSON key runningLicenseValidityData, so the Java name can
     * change freely, but the annotation value must match the server's key.
     */
    @SerializedName(value = "runningLicenseValidityData")
    private String carSelectValidDate; //车辆证件有效期
    /**
     * Read from semiDrivingLicenseValidityData. If that key is missing from the JSON, the field
     * stays null.
     */
    @SerializedName(value = "semiDrivingLicenseValidityData")
    private String trailerSelectValidDate; //挂车证件有效期
    /**
     * Read from runningLicenseValidityUrl. It is the image counterpart of carSelectValidDate.
     */
    @SerializedName(value = "runningLicenseValidityUrl")
    private String carValidImgUrl;//车辆有效期
    /**
     * Read from semiDrivingLicenseValidityUrl. It is the image counterpart of
     * trailerSelectValidDate.
     */
    @SerializedName(value = "semiDrivingLicenseValidityUrl")
    private String trailerValidImgUrl;//挂车有效期
    /**
     * Unannotated, so its JSON key is the field name itself, unlike the four annotated fields just
     * above.
     */
    private String semiDrivingLicenseUrl;

    /**
     * Accessor names follow the Java field names, not the JSON keys. This date is read through
     * getCarSelectValidDate even though the JSON calls it runningLicenseValidityData.
     */
    public String getCarSelectValidDate() {
        return carSelectValidDate;
    }

    public void setCarSelectValidDate(String carSelectValidDate) {
        this.carSelectValidDate = carSelectValidDate;
    }

    public String getTrailerSelectValidDate() {
        return trailerSelectValidDate;
    }

    public void setTrailerSelectValidDate(String trailerSelectValidDate) {
        this.trailerSelectValidDate = trailerSelectValidDate;
    }

    public String getCarValidImgUrl() {
        return carValidImgUrl;
    }

    public void setCarValidImgUrl(String carValidImgUrl) {
        this.carValidImgUrl = carValidImgUrl;
    }

    public String getTrailerValidImgUrl() {
        return trailerValidImgUrl;
    }

    public void setTrailerValidImgUrl(String trailerValidImgUrl) {
        this.trailerValidImgUrl = trailerValidImgUrl;
    }

    public String getSemiDrivingLicenseUrl() {
        return semiDrivingLicenseUrl;
    }

    public void setSemiDrivingLicenseUrl(String semiDrivingLicenseUrl) {
        this.semiDrivingLicenseUrl = semiDrivingLicenseUrl;
    }

    public String getSemiDrivingLicenseSubPageUrl() {
        return semiDrivingLicenseSubPageUrl;
    }

    public void setSemiDrivingLicenseSubPageUrl(String semiDrivingLicenseSubPageUrl) {
        this.semiDrivingLicenseSubPageUrl = semiDrivingLicenseSubPageUrl;
    }

    public String getSemiCarNo() {
        return semiCarNo;
    }

    public void setSemiCarNo(String semiCarNo) {
        this.semiCarNo = semiCarNo;
    }

    public String getSemiVehicleHolder() {
        return semiVehicleHolder;
    }

    public void setSemiVehicleHolder(String semiVehicleHolder) {
        this.semiVehicleHolder = semiVehicleHolder;
    }

    /**
     * These accessors only store or return the field and have no side effects, even though they
     * sit apart from their field declarations.
     */
    public void setRunningLicenseSubPage(String runningLicenseSubPage) {
        this.runningLicenseSubPage = runningLicenseSubPage;
    }

    public void setRunningLicenseSubPageKey(String runningLicenseSubPageKey) {
        this.runningLicenseSubPageKey = runningLicenseSubPageKey;
    }

    public String getRunningLicenseSubPage() {
        return runningLicenseSubPage;
    }

    public String getRunningLicenseSubPageKey() {
        return runningLicenseSubPageKey;
    }

    public void setDrivingLicenseSubPage(String drivingLicenseSubPage) {
        this.drivingLicenseSubPage = drivingLicenseSubPage;
    }

    public void setDrivingLicenseSubPageKey(String drivingLicenseSubPageKey) {
        this.drivingLicenseSubPageKey = drivingLicenseSubPageKey;
    }

    public String getDrivingLicenseSubPage() {
        return drivingLicenseSubPage;
    }

    public String getDrivingLicenseSubPageKey() {
        return drivingLicenseSubPageKey;
    }

    /**
     * Setting a key does not touch the matching URL or image field.
     */
    public void setIdCardFrontKey(String idCardFrontKey) {
        this.idCardFrontKey = idCardFrontKey;
    }

    public void setIdCardBackKey(String idCardBackKey) {
        this.idCardBackKey = idCardBackKey;
    }

    public void setDrivingLicenseKey(String drivingLicenseKey) {
        this.drivingLicenseKey = drivingLicenseKey;
    }

    public void setRunningLicenseKey(String runningLicenseKey) {
        this.runningLicenseKey = runningLicenseKey;
    }

    public void setTransportBusinessQualificationKey(String transportBusinessQualificationKey) {
        this.transportBusinessQualificationKey = transportBusinessQualificationKey;
    }

    public void setTransportBusinessLicenseKey(String transportBusinessLicenseKey) {
        this.transportBusinessLicenseKey = transportBusinessLicenseKey;
    }

    public String getIdCardFrontKey() {
        return idCardFrontKey;
    }

    public String getIdCardBackKey() {
        return idCardBackKey;
    }

    public String getDrivingLicenseKey() {
        return drivingLicenseKey;
    }

    public String getRunningLicenseKey() {
        return runningLicenseKey;
    }

    public String getTransportBusinessQualificationKey() {
        return transportBusinessQualificationKey;
    }

    public String getTransportBusinessLicenseKey() {
        return transportBusinessLicenseKey;
    }

    /**
     * The setters below only store the value. None of them trims, normalises or validates, so
     * empty strings and nulls pass through as given.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdCardValidTime(String idCardValidTime) {
        this.idCardValidTime = idCardValidTime;
    }

    public void setIdCardExpirationTime(String idCardExpirationTime) {
        this.idCardExpirationTime = idCardExpirationTime;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setDrivingPermitType(String drivingPermitType) {
        this.drivingPermitType = drivingPermitType;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public void setIssuingDrivingOrganizations(String issuingDrivingOrganizations) {
        this.issuingDrivingOrganizations = issuingDrivingOrganizations;
    }

    public void setDrivingLicenseValidTime(String drivingLicenseValidTime) {
        this.drivingLicenseValidTime = drivingLicenseValidTime;
    }

    public void setDrivingLicenseExpirationTime(String drivingLicenseExpirationTime) {
        this.drivingLicenseExpirationTime = drivingLicenseExpirationTime;
    }

    public void setRunningLicense(String runningLicense) {
        this.runningLicense = runningLicense;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setVehicleHolder(String vehicleHolder) {
        this.vehicleHolder = vehicleHolder;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setVehicleIdentificationNumber(String vehicleIdentificationNumber) {
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
    }

    public void setRunningRegisterDate(String runningRegisterDate) {
        this.runningRegisterDate = runningRegisterDate;
    }

    public void setRunningIssueDate(String runningIssueDate) {
        this.runningIssueDate = runningIssueDate;
    }

    public void setIssuingRuningOrganizitions(String issuingRuningOrganizitions) {
        this.issuingRuningOrganizitions = issuingRuningOrganizitions;
    }

    public void setRunningLicenseNo(String runningLicenseNo) {
        this.runningLicenseNo = runningLicenseNo;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public void setOwnWeight(String ownWeight) {
        this.ownWeight = ownWeight;
    }

    public void setCarUnit(String carUnit) {
        this.carUnit = carUnit;
    }

    public void setLicensePlateTypeCode(String licensePlateTypeCode) {
        this.licensePlateTypeCode = licensePlateTypeCode;
    }

    public void setVehicleEnergyType(String vehicleEnergyType) {
        this.vehicleEnergyType = vehicleEnergyType;
    }

    public void setTransportBusinessQualification(String transportBusinessQualification) {
        this.transportBusinessQualification = transportBusinessQualification;
    }

    public void setTransportBusinessQualificationNo(String transportBusinessQualificationNo) {
        this.transportBusinessQualificationNo = transportBusinessQualificationNo;
    }

    public void setTransportBusinessLicense(String transportBusinessLicense) {
        this.transportBusinessLicense = transportBusinessLicense;
    }

    public void setTransportBusinessLicenseNo(String transportBusinessLicenseNo) {
        this.transportBusinessLicenseNo = transportBusinessLicenseNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCertInfoCompletion(String certInfoCompletion) {
        this.certInfoCompletion = certInfoCompletion;
    }

    /**
     * The getters below return the stored reference as is. The result is null when the value was
     * never set or was absent from the parsed JSON.
     */
    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardValidTime() {
        return idCardValidTime;
    }

    public String getIdCardExpirationTime() {
        return idCardExpirationTime;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getDrivingPermitType() {
        return drivingPermitType;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public String getIssuingDrivingOrganizations() {
        return issuingDrivingOrganizations;
    }

    public String getDrivingLicenseValidTime() {
        return drivingLicenseValidTime;
    }

    public String getDrivingLicenseExpirationTime() {
        return drivingLicenseExpirationTime;
    }

    public String getRunningLicense() {
        return runningLicense;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getVehicleHolder() {
        return vehicleHolder;
    }

    public String getCarType() {
        return carType;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getVehicleIdentificationNumber() {
        return vehicleIdentificationNumber;
    }

    public String getRunningRegisterDate() {
        return runningRegisterDate;
    }

    public String getRunningIssueDate() {
        return runningIssueDate;
    }

    public String getIssuingRuningOrganizitions() {
        return issuingRuningOrganizitions;
    }

    public String getRunningLicenseNo() {
        return runningLicenseNo;
    }

    public String getCarSize() {
        return carSize;
    }

    public String getOwnWeight() {
        return ownWeight;
    }

    public String getCarUnit() {
        return carUnit;
    }

    public String getLicensePlateTypeCode() {
        return licensePlateTypeCode;
    }

    public String getVehicleEnergyType() {
        return vehicleEnergyType;
    }

    public String getTransportBusinessQualification() {
        return transportBusinessQualification;
    }

    public String getTransportBusinessQualificationNo() {
        return transportBusinessQualificationNo;
    }

    public String getTransportBusinessLicense() {
        return transportBusinessLicense;
    }

    public String getTransportBusinessLicenseNo() {
        return transportBusinessLicenseNo;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the completion marker exactly as received. Nothing in this class interprets it.
     */
    public String getCertInfoCompletion() {
        return certInfoCompletion;
    }

}
