/*
 * Holds optional filters for good type, origin, destination and offeror, and copies the non-empty
 * ones into a request parameter map under one of two key sets. Values come in through the plain
 * setters, the nested Builder, or a Parcel, and reset sets all eight fields back to null.
 * addRequestParams uses send/receive keys and also writes the type and offeror filters.
 * addRequestParamsForRunning uses origin/target keys and writes only the six location fields.
 * writeToParcel and the Parcel constructor must keep the same eight fields in the same order.
 */
package com.zalderix.driver2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

public class FindGoodQueryParams implements Parcelable {

    public String goodTypesStr;
    public String startProvince;
    public String startCity;
    public String startArea;
    public String endProvince;
    public String endCity;
    public String endArea;
    /**
     * Unlike the other fields, this one has no setter on this class; it is filled through
     * Builder.setOfferorUserId, a Parcel, or direct access to the public field.
     */
    public String mOfferorUserId;

    public void setGoodTypesStr(String goodTypesStr) {
        this.goodTypesStr = goodTypesStr;
    }

    public void setStartProvince(String startProvince) {
        this.startProvince = startProvince;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setEndProvince(String endProvince) {
        this.endProvince = endProvince;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    /**
     * Clears every filter, so a following addRequestParams call adds no keys at all.
     */
    public void reset() {
        goodTypesStr = null;
        startProvince = null;
        startCity = null;
        startArea = null;
        endProvince = null;
        endCity = null;
        endArea = null;
        mOfferorUserId = null;
    }

    /**
     * Only non-empty fields are written; android TextUtils.isEmpty treats null and "" alike, so
     * both are skipped. Existing map entries with the same keys are overwritten by put.
     */
    public void addRequestParams(Map<String, Object> map) {
        if (!TextUtils.isEmpty(goodTypesStr)) {
            // A comma selects the multi-type key, e.g. "1,3" is sent as multiSourceTypes="1,3"
            // while "1" is sent as sourceType="1".
            if (goodTypesStr.contains(",")) {
                map.put("multiSourceTypes", goodTypesStr);
            } else {
                map.put("sourceType", goodTypesStr);
            }
        }
        if (!TextUtils.isEmpty(startProvince)) {
            map.put("sendProvince", startProvince);
        }
        if (!TextUtils.isEmpty(startCity)) {
            map.put("sendCity", startCity);
        }
        if (!TextUtils.isEmpty(startArea)) {
            map.put("sendCounty", startArea);
        }

        if (!TextUtils.isEmpty(endProvince)) {
            map.put("receiveProvince", endProvince);
        }
        if (!TextUtils.isEmpty(endCity)) {
            map.put("receiveCity", endCity);
        }
        if (!TextUtils.isEmpty(endArea)) {
            map.put("receiveCounty", endArea);
        }

        if (!TextUtils.isEmpty(mOfferorUserId)) {
            map.put("offerorUserId", mOfferorUserId);
        }
    }

    /**
     * Sends only the location filters, under origin/target key names; the good types and offeror
     * id are ignored here.
     */
    public void addRequestParamsForRunning(Map<String, Object> map) {
        if (!TextUtils.isEmpty(startProvince)) {
            map.put("originProvince", startProvince);
        }
        if (!TextUtils.isEmpty(startCity)) {
            map.put("originCity", startCity);
        }
        if (!TextUtils.isEmpty(startArea)) {
            map.put("originCounty", startArea);
        }

        if (!TextUtils.isEmpty(endProvince)) {
            map.put("targetProvince", endProvince);
        }
        if (!TextUtils.isEmpty(endCity)) {
            map.put("targetCity", endCity);
        }
        if (!TextUtils.isEmpty(endArea)) {
            map.put("targetCounty", endArea);
        }

    }

    public FindGoodQueryParams() {
    }

    /**
     * Copies all eight Builder fields as they are, nulls included, so fields that were never set
     * on the Builder stay null.
     */
    protected FindGoodQueryParams(Builder builder) {
        this.goodTypesStr = builder.goodTypesStr;
        this.startProvince = builder.startProvince;
        this.startCity = builder.startCity;
        this.startArea = builder.startArea;
        this.endProvince = builder.endProvince;
        this.endCity = builder.endCity;
        this.endArea = builder.endArea;
        this.mOfferorUserId = builder.mOfferorUserId;
    }

    public String getGoodTypesStr() {
        return goodTypesStr;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getOfferorUserId() {
        return mOfferorUserId;
    }

    public static class Builder {
        public String goodTypesStr;
        public String startProvince;
        public String startCity;
        public String startArea;
        public String endProvince;
        public String endCity;
        public String endArea;
        public String mOfferorUserId;

        public Builder setGoodTypesStr(String goodTypesStr) {
            this.goodTypesStr = goodTypesStr;
            return this;
        }

        public Builder setStartProvince(String startProvince) {
            this.startProvince = startProvince;
            return this;
        }

        public Builder setStartCity(String startCity) {
            this.startCity = startCity;
            return this;
        }

        public Builder setStartArea(String startArea) {
            this.startArea = startArea;
            return this;
        }

        public Builder setEndProvince(String endProvince) {
            this.endProvince = endProvince;
            return this;
        }

        public Builder setEndCity(String endCity) {
            this.endCity = endCity;
            return this;
        }

        public Builder setEndArea(String endArea) {
            this.endArea = endArea;
            return this;
        }

        public Builder setOfferorUserId(String offerorUserId) {
            this.mOfferorUserId = offerorUserId;
            return this;
        }

        public FindGoodQueryParams build() {
            return new FindGoodQueryParams(this);
        }
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<FindGoodQueryParams> CREATOR = new Creator<FindGoodQueryParams>() {
        @Override
        public FindGoodQueryParams createFromParcel(Parcel source) {
            return new FindGoodQueryParams(source);
        }

        @Override
        public FindGoodQueryParams[] newArray(int size) {
            return new FindGoodQueryParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; changing one
        // without the other shifts values into the wrong fields.
        dest.writeString(this.goodTypesStr);
        dest.writeString(this.startProvince);
        dest.writeString(this.startCity);
        dest.writeString(this.startArea);
        dest.writeString(this.endProvince);
        dest.writeString(this.endCity);
        dest.writeString(this.endArea);
        dest.writeString(this.mOfferorUserId);
    }

    /**
     * readString returns null for a null that was written, so unset filters stay null after the
     * round trip.
     */
    protected FindGoodQueryParams(Parcel in) {
        this.goodTypesStr = in.readString();
        this.startProvince = in.readString();
        this.startCity = in.readString();
        this.startArea = in.readString();
        this.endProvince = in.readString();
        this.endCity = in.readString();
        this.endArea = in.readString();
        this.mOfferorUserId = in.readString();
    }
}
