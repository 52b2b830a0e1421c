package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Reply of "app/api/v1/version": the newest apk. A null reply means the app is up to date.
 */
@Data
public class ResVersionInfo {
    private boolean forceUpdate;
    private String downloadUrl;
    private String description;
}
