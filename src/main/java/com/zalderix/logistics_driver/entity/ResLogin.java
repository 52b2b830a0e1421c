package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Reply of the login and register calls (token, hasPassword). The register form also keeps the
 * typed phone and both passwords here.
 */
@Data
public class ResLogin {
    private String token;
    private boolean hasPassword;

    private String phone;
    private String passwd;
    private String passwd2;

    /**
     * Whether the account already has a login password.
     */
    public boolean getHasPassword() {
        return hasPassword;
    }
}
