package com.zalderix.driver2.business.running.bean;

import com.heaven7.adapter.BaseSelector;

/**
 * One often-run route of the driver: origin and target place, the route distance and the number
 * of goods sources that currently match it.
 */
public class RunningData extends BaseSelector {

    private String originProvince;
    private String originCity;
    private String originCounty;
    private String targetProvince;
    private String targetCity;
    private String targetCounty;
    private String transportDistance;
    private int sourceCount;

    public String getOriginProvince() {
        return originProvince;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginCounty() {
        return originCounty;
    }

    public String getTargetProvince() {
        return targetProvince;
    }

    public String getTargetCity() {
        return targetCity;
    }

    public String getTargetCounty() {
        return targetCounty;
    }

    public String getTransportDistance() {
        return transportDistance;
    }

    public int getSourceCount() {
        return sourceCount;
    }
}
