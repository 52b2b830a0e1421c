/*
 * Presents an offline goods order through IGoodOfflineData. It stores some values directly: names,
 * phones, brand, freight, transport unit, addresses, an id and an enrolled flag. Most remaining
 * getters forward to one of three nested objects: SourceInfo for amount, contact and due details,
 * SendCarInfo for dispatch details, and SettleInfo for settlement and payment details. Each
 * forwarding getter returns null while its nested object is unset, so callers get null instead of
 * a NullPointerException. Unlike GoodDetailData, it is not Parcelable.
 */
package com.zalderix.driver2.business.running.bean;

import com.zalderix.driver2.business.running.part.IGoodOfflineData;

public class GoodOfflineData implements IGoodOfflineData {
    /**
     * The short-address fields are stored values only. Nothing here derives them from sendInfo or
     * receiveInfo, or the other way round.
     */
    private String sendProvinceCity;//发地省/市(短地址)
    private String sendCounty;//发地县区
    private String receiveProvinceCity;//到 地址
    private String receiveCounty;//到 地址

    public String getSendProvinceCity() {
        return sendProvinceCity;
    }

    public void setSendProvinceCity(String sendProvinceCity) {
        this.sendProvinceCity = sendProvinceCity;
    }

    public String getSendCounty() {
        return sendCounty;
    }

    public void setSendCounty(String sendCounty) {
        this.sendCounty = sendCounty;
    }

    public String getReceiveProvinceCity() {
        return receiveProvinceCity;
    }

    public void setReceiveProvinceCity(String receiveProvinceCity) {
        this.receiveProvinceCity = receiveProvinceCity;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public void setReceiveCounty(String receiveCounty) {
        this.receiveCounty = receiveCounty;
    }

    private String sourceBrand;
    private String freight;
    private String transportUnit;
    private String sendName;
    private String sendPhone;
    private String receiveName;
    private String receivePhone;
    /**
     * The three nested sections start as null. Until each is set, every getter that forwards to it
     * returns null.
     */
    private SettleInfo settleInfo;
    private SourceInfo sourceInfo;
    private SendCarInfo sendCarInfo;
    private String sendInfo;
    private String receiveInfo;
    private String id;
    /**
     * enrolled defaults to false and is stored only on this object.
     */
    private boolean enrolled;


    @Override
    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    @Override
    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    @Override
    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    @Override
    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    @Override
    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    @Override
    public String getFreight() {
        return freight;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    @Override
    public String getTransportUnit() {
        return transportUnit;
    }

    @Override
    public String getAmount() {
        // Forwarding pattern used by the getters below. If sourceInfo is null, getAmount returns
        // null; if sourceInfo holds amount "20", it returns "20".
        return getSourceInfo() == null ? null : getSourceInfo().getAmount();
    }

    @Override
    public String getContactMan() {
        return getSourceInfo() == null ? null : getSourceInfo().getContactMan();
    }

    @Override
    public String getContactPhone() {
        return getSourceInfo() == null ? null : getSourceInfo().getContactPhone();
    }

    @Override
    public String getDue() {
        return getSourceInfo() == null ? null : getSourceInfo().getDue();
    }

    @Override
    public String getFindCarInfo() {
        return getSourceInfo() == null ? null : getSourceInfo().getFindCarInfo();
    }

    @Override
    public String getSettleNo() {
        // settleNo is taken from SendCarInfo together with the send time and amount, not from
        // SettleInfo.
        return getSendCarInfo() == null ? null : getSendCarInfo().getSettleNo();
    }

    @Override
    public String getSendTime() {
        return getSendCarInfo() == null ? null : getSendCarInfo().getSendTime();
    }

    @Override
    public String getSendAmount() {
        return getSendCarInfo() == null ? null : getSendCarInfo().getSendAmount();
    }

    @Override
    public String getAcceptAmount() {
        return getSettleInfo() == null ? null : getSettleInfo().getAcceptAmount();
    }

    @Override
    public String getHasLoss() {
        return getSettleInfo() == null ? null : getSettleInfo().getHasLoss();
    }

    @Override
    public String getLossFee() {
        return getSettleInfo() == null ? null : getSettleInfo().getLossFee();
    }

    @Override
    public String getMsgFee() {
        return getSettleInfo() == null ? null : getSettleInfo().getMsgFee();
    }

    @Override
    public String getSettleFee() {
        return getSettleInfo() == null ? null : getSettleInfo().getSettleFee();
    }

    @Override
    public String getPayType() {
        // payType has no field of its own here; it is read from SettleInfo, so it stays null until
        // a SettleInfo is attached.
        return getSettleInfo() == null ? null : getSettleInfo().getPayType();
    }

    @Override
    public String getAccountName() {
        return getSettleInfo() == null ? null : getSettleInfo().getAccountName();
    }

    @Override
    public String getBankNum() {
        return getSettleInfo() == null ? null : getSettleInfo().getBankNum();
    }

    /**
     * sendInfo and receiveInfo are stored strings, independent of the separate name and phone
     * fields.
     */
    public void setSendInfo(String sendInfo) {
        this.sendInfo = sendInfo;
    }

    @Override
    public String getSendInfo() {
        return sendInfo;
    }

    public void setReceiveInfo(String receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    @Override
    public String getReceiveInfo() {
        return receiveInfo;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    /**
     * The forwarding getters go through these accessor methods rather than reading the fields
     * directly.
     */
    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSendCarInfo(SendCarInfo sendCarInfo) {
        this.sendCarInfo = sendCarInfo;
    }

    public SendCarInfo getSendCarInfo() {
        return sendCarInfo;
    }

    public void setSettleInfo(SettleInfo settleInfo) {
        this.settleInfo = settleInfo;
    }

    public SettleInfo getSettleInfo() {
        return settleInfo;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public boolean isEnrolled() {
        return enrolled;
    }
}
