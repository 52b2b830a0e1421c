package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Body of a vendor push notification; extra.event is the event code the click opens.
 */
@Data
public class ModelNotify {
    private ExtraBean extra;

    @Data
    public static class ExtraBean {
        private String event;
    }
}
