package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Body of a custom push message; extra.key is the EventPush action.
 */
@Data
public class ModelPush {
    private ExtraBean extra;

    @Data
    public static class ExtraBean {
        private String key;
    }
}
