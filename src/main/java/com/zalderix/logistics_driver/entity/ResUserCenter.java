package com.zalderix.logistics_driver.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Reply of "app/api/v1/user/center", cached whole under "UserCenter", so it and CertBean are
 * Serializable.
 */
@Data
public class ResUserCenter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fullName;
    private String phone;
    private String photo;
    /**
     * Null when the user has no certification record.
     */
    private CertBean cert;

    @Data
    public static class CertBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 0 = none, 3 = driver certification.
         */
        private int type;
        /**
         * Driver certification state: 0 none, 1 reviewing, 2 approved, 3 refused.
         */
        private int status;
        /**
         * Vehicle certification state, same codes as status.
         */
        private int carStatus;
        /**
         * Reason given when the certification was refused.
         */
        private String opinion;
    }
}
