/*
 * Holds one goods source for list display. It extends BaseSelector and only exposes getters;
 * nothing in the class assigns its fields.
 */
package com.zalderix.driver2.home.bean;

import com.heaven7.adapter.BaseSelector;

/**
 * A goods source shown in the recommended and searched lists.
 */
public class RecommendGoodData extends BaseSelector {

    /**
     * Kept as text; each getter returns its field as stored, so an unset String field reads as
     * null.
     */
    private String id;
    /** "1" offline, "2" single, "3" batch. */
    private String sourceType;
    /**
     * Defaults to false when unset; isOnlineGood returns the raw flag and does not check it
     * against sourceType.
     */
    private boolean onlineGood;
    private String startAttr;
    private String endAttr;
    private String transportPrice;
    private String transportUnit;
    private String transportDistance;
    private String sourceBrand;
    private String amountStr;
    private String carSpec;
    private String sourceOwner;
    private String label;
    private String offerorUserName;

    public String getId() {
        return id;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean isOnlineGood() {
        return onlineGood;
    }

    public String getStartAttr() {
        return startAttr;
    }

    public String getEndAttr() {
        return endAttr;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public String getTransportDistance() {
        return transportDistance;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public String getCarSpec() {
        return carSpec;
    }

    public String getSourceOwner() {
        return sourceOwner;
    }

    public String getLabel() {
        return label;
    }

    public String getOfferorUserName() {
        return offerorUserName;
    }
}
