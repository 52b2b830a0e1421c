package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * One row of the find-car market list ("app/api/v1/findcar").
 */
@Data
public class ResMarketNew {
    private String id;
    private String sendProvince;
    private String sendCity;
    private String receiveProvince;
    private String receiveCity;
    /**
     * Code of the transport unit (see DataUtil.getTransportUnit).
     */
    private int goodsUnit;
    private String shipFee;
    private String logo;
    private String companyName;
    /**
     * Due date in milliseconds.
     */
    private long due;
    private String sourceBrand;
}
