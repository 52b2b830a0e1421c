package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * One sign-up of the driver for a find-car entry. status: 0 signed up (cancellable), 1, 2 closed
 * states.
 */
@Data
public class ResSignup {
    private String id;
    private String findCarId;
    private UserBean user;
    private SaddrBean saddr;
    private RaddrBean raddr;
    private int status;
    private String sourceBrand;
    private int goodsUnit;
    private String shipFee;
    /**
     * Shown as is.
     */
    private String addTime;

    @Data
    public static class UserBean {
        private String photo;
        private String companyName;
    }

    @Data
    public static class SaddrBean {
        private String province;
        private String city;
    }

    @Data
    public static class RaddrBean {
        private String province;
        private String city;
    }
}
