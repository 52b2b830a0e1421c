package com.zalderix.logistics_driver.entity;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Body of a custom push message; extra.key is the EventPush action, sent as extra.event like every push.
 */
@Data
public class ModelPush {
    private ExtraBean extra;

    @Data
    public static class ExtraBean {
        @SerializedName("event")
        private String key;
    }
}
