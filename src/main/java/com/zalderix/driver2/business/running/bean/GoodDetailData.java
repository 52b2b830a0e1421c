/*
 * Holds one goods-source listing (goods, quantities, freight, sender and receiver contacts, short
 * and full addresses, and two SourceOwner records) as a mutable bean filled through setters. It
 * travels between Android components as a Parcelable. writeToParcel flattens every field into a
 * Parcel in a fixed order, and CREATOR rebuilds the object through the protected Parcel
 * constructor, which reads the same slots back in the same order. Both SourceOwner fields are
 * nested with SourceOwner's own writeToParcel and are read back with its class loader.
 */
package com.zalderix.driver2.business.running.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of one goods-source detail. Only the fields written in writeToParcel survive a
 * trip through a Parcel. The four short-address fields above are written at the end of the
 * Parcel.
 */
public class GoodDetailData implements Parcelable {
    /**
     * The four short-address strings are separate from the full sendAddress and receiveAddress
     * fields further down. Each is set and parceled on its own, so changing one never updates the
     * other.
     */
    private String sendProvinceCity;//发地省/市(短地址)
    private String sendCounty;//发地县区
    private String receiveProvinceCity;//到 地址
    private String receiveCounty;//到 地址
    /**
     * agentInfo has the same SourceOwner type as sourceOwner, and the two are parceled back to
     * back with sourceOwner first. Swapping their order in only one of the two methods would
     * silently exchange the two records on the receiving side.
     */
    private SourceOwner agentInfo;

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

    public SourceOwner getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(SourceOwner agentInfo) {
        this.agentInfo = agentInfo;
    }

    private String sourceType;//货源类型

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    private String vehicleSpecification;//要求车型

    public String getVehicleSpecification() {
        return vehicleSpecification;
    }

    public void setVehicleSpecification(String vehicleSpecification) {
        this.vehicleSpecification = vehicleSpecification;
    }

    private String offerorUserName;

    public String getOfferorUserName() {
        return offerorUserName;
    }

    public void setOfferorUserName(String offerorUserName) {
        this.offerorUserName = offerorUserName;
    }

    private String sourceKinds;//货物种类

    public String getSourceKinds() {
        return sourceKinds;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    private String label;//标签

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String id;
    private String sourceSupplier;
    private String sourceBrand;
    private String sourceGoodsWorth;
    private String freight;
    private String sourceDescribe;
    private String amount;
    private String leftAmount;
    private String transportUnit;
    /**
     * timing and timingUnit are the only primitive fields. They default to 0 and go through
     * writeInt/readInt, so they never come back null, while every String field may be written and
     * read back as null.
     */
    private int timing;
    private int timingUnit;
    private String sourcePathLoss;
    private String claimArrange;
    private String transitArrange;
    private String otherArrange;
    private String offerorUserId;
    private String sendAddress;
    private String sendName;
    private String sendPhone;
    private String receiveAddress;
    private String receiveName;
    private String receivePhone;
    /**
     * sourceOwner may be left null; writeParcelable then records a null entry in its slot, and
     * readParcelable returns null for it.
     */
    private SourceOwner sourceOwner;
    private String payType;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSourceSupplier(String sourceSupplier) {
        this.sourceSupplier = sourceSupplier;
    }

    public String getSourceSupplier() {
        return sourceSupplier;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceGoodsWorth(String sourceGoodsWorth) {
        this.sourceGoodsWorth = sourceGoodsWorth;
    }

    public String getSourceGoodsWorth() {
        return sourceGoodsWorth;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFreight() {
        return freight;
    }

    public void setSourceDescribe(String sourceDescribe) {
        this.sourceDescribe = sourceDescribe;
    }

    public String getSourceDescribe() {
        return sourceDescribe;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTiming(int timing) {
        this.timing = timing;
    }

    public int getTiming() {
        return timing;
    }

    public void setTimingUnit(int timingUnit) {
        this.timingUnit = timingUnit;
    }

    public int getTimingUnit() {
        return timingUnit;
    }

    public void setSourcePathLoss(String sourcePathLoss) {
        this.sourcePathLoss = sourcePathLoss;
    }

    public String getSourcePathLoss() {
        return sourcePathLoss;
    }

    public void setClaimArrange(String claimArrange) {
        this.claimArrange = claimArrange;
    }

    public String getClaimArrange() {
        return claimArrange;
    }

    public void setTransitArrange(String transitArrange) {
        this.transitArrange = transitArrange;
    }

    public String getTransitArrange() {
        return transitArrange;
    }

    public void setOtherArrange(String otherArrange) {
        this.otherArrange = otherArrange;
    }

    public String getOtherArrange() {
        return otherArrange;
    }

    public void setOfferorUserId(String offerorUserId) {
        this.offerorUserId = offerorUserId;
    }

    public String getOfferorUserId() {
        return offerorUserId;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setSourceOwner(SourceOwner sourceOwner) {
        this.sourceOwner = sourceOwner;
    }

    public SourceOwner getSourceOwner() {
        return sourceOwner;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Public no-argument constructor for building an instance through setters. It has to be
     * declared explicitly because the Parcel constructor below removes Java's implicit default
     * one.
     */
    public GoodDetailData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that the Parcel would need to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the whole wire format, since a Parcel stores values by
        // position and not by name. Every read in the Parcel constructor must match it one-for-one
        // in both type and sequence.
        dest.writeString(this.id);
        dest.writeString(this.offerorUserId);
        dest.writeString(this.offerorUserName);
        dest.writeString(this.sourceBrand);
        dest.writeString(this.sourceGoodsWorth);
        dest.writeString(this.freight);
        dest.writeString(this.sourceDescribe);
        dest.writeString(this.sourceKinds);
        dest.writeString(this.label);
        dest.writeString(this.amount);
        dest.writeString(this.leftAmount);
        dest.writeString(this.transportUnit);
        // The two ints sit between transportUnit and sourcePathLoss. Reading either one with
        // readString, or moving them in only one method, would misalign every slot after them.
        dest.writeInt(this.timing);
        dest.writeInt(this.timingUnit);
        dest.writeString(this.sourcePathLoss);
        dest.writeString(this.claimArrange);
        dest.writeString(this.transitArrange);
        dest.writeString(this.otherArrange);
        dest.writeString(sourceSupplier);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sendName);
        dest.writeString(this.sendPhone);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.receiveName);
        dest.writeString(this.receivePhone);
        // The incoming flags are passed on so that the nested SourceOwner is written under the
        // same flags as this object.
        dest.writeParcelable(sourceOwner, flags);
        dest.writeParcelable(agentInfo, flags);
        dest.writeString(this.payType);
        // sourceType, vehicleSpecification and the short addresses are appended last. New fields
        // belong at the end in both methods so the two stay aligned.
        dest.writeString(sourceType);
        dest.writeString(vehicleSpecification);
        dest.writeString(sendProvinceCity);
        dest.writeString(sendCounty);
        dest.writeString(receiveProvinceCity);
        dest.writeString(receiveCounty);

    }

    /**
     * Rebuilds the object by reading slots strictly in writeToParcel's order. For example, if one
     * extra string were written right after id without a matching read here, offerorUserId would
     * receive that string, and every later field would take its neighbour's value.
     */
    protected GoodDetailData(Parcel in) {
        this.id = in.readString();
        this.offerorUserId = in.readString();
        this.offerorUserName = in.readString();
        this.sourceBrand = in.readString();
        this.sourceGoodsWorth = in.readString();
        this.freight = in.readString();
        this.sourceDescribe = in.readString();
        this.sourceKinds = in.readString();
        this.label = in.readString();
        this.amount = in.readString();
        this.leftAmount = in.readString();
        this.transportUnit = in.readString();
        this.timing = in.readInt();
        this.timingUnit = in.readInt();
        this.sourcePathLoss = in.readString();
        this.claimArrange = in.readString();
        this.transitArrange = in.readString();
        this.otherArrange = in.readString();
        this.sourceSupplier = in.readString();
        this.sendAddress = in.readString();
        this.sendName = in.readString();
        this.sendPhone = in.readString();
        this.receiveAddress = in.readString();
        this.receiveName = in.readString();
        this.receivePhone = in.readString();
        // SourceOwner's class loader is supplied so the nested Parcelable's class can be resolved.
        // agentInfo uses the same loader because it has the same type.
        this.sourceOwner = in.readParcelable(SourceOwner.class.getClassLoader());
        this.agentInfo=in.readParcelable(SourceOwner.class.getClassLoader());
        this.payType = in.readString();
        // sourceType through receiveCounty are read last, matching the tail of writeToParcel.
        this.sourceType=in.readString();
        this.vehicleSpecification=in.readString();
        this.sendProvinceCity = in.readString();
        this.sendCounty = in.readString();
        this.receiveProvinceCity = in.readString();
        this.receiveCounty = in.readString();
    }

    /**
     * Android's Parcel machinery finds this public static field by its name to recreate instances.
     * createFromParcel simply delegates to the protected constructor.
     */
    public static final Creator<GoodDetailData> CREATOR = new Creator<GoodDetailData>() {
        @Override
        public GoodDetailData createFromParcel(Parcel source) {
            return new GoodDetailData(source);
        }

        @Override
        public GoodDetailData[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null, which is what
            // the Parcelable contract expects from newArray.
            return new GoodDetailData[size];
        }
    };
}
