/*
 * Carries a driver's identity and licence review data: full name, ID card number, permit type, a
 * review status with the reason a review failed, and URLs of both ID card sides, the driving
 * licence and the qualification certificate. Separately it keeps local file paths for the same
 * four images, so one object can hold local copies and their remote addresses together. Every
 * field is a string behind plain getters and setters with no checks.
 */
package com.zalderix.logistics_driver.entity;

import java.io.Serializable;

public class ResDriverInfo extends ResBase implements Serializable {
    private String failReason;//审核未通过的原因
    /**
     * Kept as raw text; no allowed values are defined or checked here.
     */
    private String status;//状态
    private String identityCard;//身份证号码
    private String idCardFrontUrl;//身份证正面
    private String idCardBackUrl;//身份证反面
    /**
     * The field is drivingLicenseUrl, but its accessors are getDrivingLicense and
     * setDrivingLicense, so bean-style tools see a property named drivingLicense.
     */
    private String drivingLicenseUrl;//驾驶证
    private String qualificationCertificate;//从业资格证
    private String fullName;//姓名
    private String drivingPermitType;//驾驶证类型

    /**
     * These four paths are independent of the URL fields above; setting one never changes the
     * other.
     */
    private String localPathIdFront;//正面本地地址
    private String localPathIdBack;//反面本地地址
    private String localPathLicense;//驾驶证
    private String localPathTransport;//从业资格证

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocalPathIdFront() {
        return localPathIdFront;
    }

    public void setLocalPathIdFront(String localPathIdFront) {
        this.localPathIdFront = localPathIdFront;
    }

    public String getLocalPathIdBack() {
        return localPathIdBack;
    }

    public void setLocalPathIdBack(String localPathIdBack) {
        this.localPathIdBack = localPathIdBack;
    }

    public String getLocalPathLicense() {
        return localPathLicense;
    }

    public void setLocalPathLicense(String localPathLicense) {
        this.localPathLicense = localPathLicense;
    }

    public String getLocalPathTransport() {
        return localPathTransport;
    }

    public void setLocalPathTransport(String localPathTransport) {
        this.localPathTransport = localPathTransport;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public String getDrivingLicense() {
        return drivingLicenseUrl;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicenseUrl = drivingLicense;
    }

    public String getQualificationCertificate() {
        return qualificationCertificate;
    }

    public void setQualificationCertificate(String qualificationCertificate) {
        this.qualificationCertificate = qualificationCertificate;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDrivingPermitType() {
        return drivingPermitType;
    }

    public void setDrivingPermitType(String drivingPermitType) {
        this.drivingPermitType = drivingPermitType;
    }
}
