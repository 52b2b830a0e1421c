package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Detail of a settlement ("app/api/v1/settle/bill/{id}"). settle is filled once the bill is
 * settled.
 */
@Data
public class ResSettleDetail {
    private String id;
    private UserBean user;
    private String sourceBrand;
    private int status;
    private String settleNo;
    private int goodsUnit;
    private String shipFee;
    private SaddrBean saddr;
    private RaddrBean raddr;
    /**
     * Sending time in milliseconds, as a numeric string.
     */
    private String sendTime;
    private String sendAmount;
    private SettleBean settle;

    @Data
    public static class UserBean {
        private String photo;
        private String companyName;
    }

    @Data
    public static class SaddrBean {
        private String province;
        private String city;
        private String area;
        private String detail;
    }

    @Data
    public static class RaddrBean {
        private String province;
        private String city;
        private String area;
        private String detail;
    }

    @Data
    public static class SettleBean {
        private String acceptAmount;
        private String lossFee;
        private String msgFee;
        private String settleFee;
        /**
         * 0 = cash, otherwise paid to the bank card named by payName / bankNum.
         */
        private int payType;
        private String payName;
        private String bankNum;
        /**
         * Read as isIsLoss(), after the JSON key "isLoss".
         */
        private boolean isLoss;

        public boolean isIsLoss() {
            return isLoss;
        }

        public void setIsLoss(boolean isLoss) {
            this.isLoss = isLoss;
        }
    }
}
