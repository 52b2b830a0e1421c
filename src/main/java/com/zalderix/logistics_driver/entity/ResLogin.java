package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Reply of the login and register calls (token, hasPassword). The register form also keeps the
 * typed phone and both passwords here.
 */
@Data
public class ResLogin {
    private String token;
    /**
     * Boolean so that lombok names the getter getHasPassword; a missing value reads as null.
     */
    private Boolean hasPassword;

    private String phone;
    private String passwd;
    private String passwd2;
}
