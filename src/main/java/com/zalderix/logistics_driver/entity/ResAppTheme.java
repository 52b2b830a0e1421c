package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Latest app theme from the CMS; only the splash image url is used.
 */
@Data
public class ResAppTheme {
    private String themeImage;
}
