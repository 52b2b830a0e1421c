/*
 * Read-only holder of an h5set message: a key, the value to set for it and the callback to notify.
 */
package com.zalderix.hybrid.protocol;

/**
 * h5set：{key, value, callback}
 */
public class H5Set {

    private String key;
    private String value;
    private String callback;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCallback() {
        return callback;
    }
}
