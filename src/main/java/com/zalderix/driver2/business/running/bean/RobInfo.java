/*
 * Holds one grab-order entry: start and end addresses, goods brand, quantities, unit, description,
 * price, id and required vehicle type. It passes between Android components as a Parcelable.
 * writeToParcel writes ten strings in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.zalderix.driver2.business.running.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抢单
 */
public class RobInfo implements Parcelable {
    private String carSpec;//要求车型

    public String getCarSpec() {
        return carSpec;
    }

    public void setCarSpec(String carSpec) {
        this.carSpec = carSpec;
    }

    private String startAddr;//起始地址
    private String endAddr;//目的地址
    private String brand;//货物品名
    /**
     * totalAmount and amount are two independent fields, each set and parceled separately; nothing
     * here keeps them equal.
     */
    private String totalAmount;//货物总量
    private String transportUnit;//运输单位
    private String desc;//描述
    private String freight;//价格
    private String id;
    private String amount;//货物总量

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public RobInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; the Parcel carries the null through in its slot.
        dest.writeString(this.startAddr);
        dest.writeString(this.endAddr);
        dest.writeString(this.brand);
        dest.writeString(this.totalAmount);
        dest.writeString(this.transportUnit);
        dest.writeString(this.desc);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        dest.writeString(this.amount);
        // carSpec is written last and read last, so the two methods stay aligned.
        dest.writeString(carSpec);
    }

    /**
     * Reads in exactly the write order. If one write moved without its matching read, each later
     * field would receive its neighbour's value.
     */
    protected RobInfo(Parcel in) {
        this.startAddr = in.readString();
        this.endAddr = in.readString();
        this.brand = in.readString();
        this.totalAmount = in.readString();
        this.transportUnit = in.readString();
        this.desc = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        this.amount = in.readString();
        this.carSpec=in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild RobInfo instances;
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<RobInfo> CREATOR = new Creator<RobInfo>() {
        @Override
        public RobInfo createFromParcel(Parcel source) {
            return new RobInfo(source);
        }

        @Override
        public RobInfo[] newArray(int size) {
            return new RobInfo[size];
        }
    };
}
