/*
 * Holds one zone entry (company, reputation rate, offeror user id, location and a source count) as
 * a subclass of BaseSelector. This class adds only these fields and their accessors.
 */
package com.zalderix.driver2.business.running.bean;

import com.heaven7.adapter.BaseSelector;

public class ZoneData extends BaseSelector {

    private String companyName;
    private String reputationRate; // 信誉值
    private String offerorUserId;
    private String location;
    /**
     * sourceCount is a primitive int, so it reads as 0 until setSourceCount is called.
     */
    private int sourceCount;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getReputationRate() {
        return reputationRate;
    }

    public void setReputationRate(String reputationRate) {
        this.reputationRate = reputationRate;
    }

    public void setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
    }

    public String getOfferorUserId() {
        return offerorUserId;
    }

    public void setOfferorUserId(String offerorUserId) {
        this.offerorUserId = offerorUserId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSourceCount() {
        return sourceCount;
    }
}
