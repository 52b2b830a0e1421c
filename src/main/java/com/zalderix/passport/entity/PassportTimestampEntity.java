/*
 * Read-only holder of a server timestamp in milliseconds, with a getter and a toString for logs.
 */
package com.zalderix.passport.entity;

/**
 * sso 服务器时间（毫秒）
 */
public class PassportTimestampEntity {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "PassportTimestampEntity{timestamp=" + timestamp + "}";
    }
}
