package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Detail of a find-car entry ("app/api/v1/findcar/{id}"). enroll tells whether the driver has
 * already signed up for it.
 */
@Data
public class ResMarketDetailNew {
    private String id;
    private String logo;
    private String companyName;
    private String sourceBrand;
    private String sendProvince;
    private String sendCity;
    private String sendCounty;
    private String sendAddress;
    private String receiveProvince;
    private String receiveCity;
    private String receiveCounty;
    private String receiveAddress;
    private String linkMan;
    private String linkPhone;
    private String carInfo;
    private int goodsUnit;
    private String shipFee;
    private String goodsWeight;
    /**
     * Due date in milliseconds.
     */
    private long due;
    private boolean enroll;
}
