/*
 * Carries a waybill's settlement figures and payout bank details, and moves them between Android
 * components as a Parcelable. All ten fields are strings with plain accessors. writeToParcel
 * flattens them in a fixed order, and CREATOR rebuilds an object by passing the Parcel to the
 * protected constructor, which reads that same order back. IBillDetailData.getSettleInfo returns
 * this type.
 */
package com.zalderix.driver2.business.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettleData implements Parcelable {

    /**
     * driversFreight : 10
     * actualAmount : 10
     * arrivedAmount : 10
     * lostAmount : 2
     * driversSumMoney : 8
     * lostAmountMoney : 2
     * payType : 微信
     */

    private String bankCard;
    /**
     * The bank fields are declared first but written to the Parcel last, so declaration order is
     * not the Parcel order.
     */
    private String bankName;
    private String bankHolder;

    /**
     * Money and quantity values are kept as the text they arrive as. This class does no arithmetic
     * on them and does not check them against each other.
     */
    private String driversFreight;
    private String actualAmount;
    private String arrivedAmount;
    private String lostAmount;
    private String driversSumMoney;
    private String lostAmountMoney;
    private String payType;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankHolder() {
        return bankHolder;
    }

    public void setBankHolder(String bankHolder) {
        this.bankHolder = bankHolder;
    }

    public String getDriversFreight() {
        return driversFreight;
    }

    public void setDriversFreight(String driversFreight) {
        this.driversFreight = driversFreight;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getArrivedAmount() {
        return arrivedAmount;
    }

    public void setArrivedAmount(String arrivedAmount) {
        this.arrivedAmount = arrivedAmount;
    }

    public String getLostAmount() {
        return lostAmount;
    }

    public void setLostAmount(String lostAmount) {
        this.lostAmount = lostAmount;
    }

    public String getDriversSumMoney() {
        return driversSumMoney;
    }

    public void setDriversSumMoney(String driversSumMoney) {
        this.driversSumMoney = driversSumMoney;
    }

    public String getLostAmountMoney() {
        return lostAmountMoney;
    }

    public void setLostAmountMoney(String lostAmountMoney) {
        this.lostAmountMoney = lostAmountMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: ten strings, driversFreight
        // first and bankHolder last. A new field has to go in at the same position in both places.
        dest.writeString(this.driversFreight);
        dest.writeString(this.actualAmount);
        dest.writeString(this.arrivedAmount);
        dest.writeString(this.lostAmount);
        dest.writeString(this.driversSumMoney);
        dest.writeString(this.lostAmountMoney);
        dest.writeString(this.payType);
        dest.writeString(this.bankCard);
        dest.writeString(this.bankName);
        dest.writeString(this.bankHolder);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor. This empty one
     * lets code create an instance with every field null and fill it through the setters.
     */
    public SettleData() {
    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them. A string written as null
     * comes back as null.
     */
    protected SettleData(Parcel in) {
        this.driversFreight = in.readString();
        this.actualAmount = in.readString();
        this.arrivedAmount = in.readString();
        this.lostAmount = in.readString();
        this.driversSumMoney = in.readString();
        this.lostAmountMoney = in.readString();
        this.payType = in.readString();
        this.bankCard = in.readString();
        this.bankName = in.readString();
        this.bankHolder = in.readString();
    }

    /**
     * Android's Parcelable mechanism finds this public static CREATOR field by name to rebuild
     * objects. createFromParcel leaves all reading to the protected constructor, and newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<SettleData> CREATOR = new Creator<SettleData>() {
        @Override
        public SettleData createFromParcel(Parcel source) {
            return new SettleData(source);
        }

        @Override
        public SettleData[] newArray(int size) {
            return new SettleData[size];
        }
    };
}
