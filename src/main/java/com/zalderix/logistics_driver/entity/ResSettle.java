package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * One row of the settlement list ("app/api/v1/settle/bill"). status: 0 in transit, 1 awaiting
 * settlement, 2 settled, 3 expired.
 */
@Data
public class ResSettle {
    private String id;
    private UserBean user;
    private SaddrBean saddr;
    private RaddrBean raddr;
    private int status;
    private String sourceBrand;
    private int goodsUnit;
    private String shipFee;
    /**
     * Creation time in milliseconds.
     */
    private long addTime;

    /**
     * The shipper.
     */
    @Data
    public static class UserBean {
        private String photo;
        private String companyName;
    }

    /**
     * Sending address.
     */
    @Data
    public static class SaddrBean {
        private String province;
        private String city;
    }

    /**
     * Receiving address.
     */
    @Data
    public static class RaddrBean {
        private String province;
        private String city;
    }
}
