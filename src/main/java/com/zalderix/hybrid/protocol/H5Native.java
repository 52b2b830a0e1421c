/*
 * Read-only holder of an h5appdata request: the key of the data wanted and the callback to answer.
 */
package com.zalderix.hybrid.protocol;

/**
 * h5appdata：{key, callback}
 */
public class H5Native {

    private String key;
    private String callback;

    public String getKey() {
        return key;
    }

    public String getCallback() {
        return callback;
    }
}
