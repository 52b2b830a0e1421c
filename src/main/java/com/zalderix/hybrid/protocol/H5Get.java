/*
 * Read-only holder of an h5get message: the key asked for and the callback to answer.
 */
package com.zalderix.hybrid.protocol;

/**
 * h5get：{key, callback}
 */
public class H5Get {

    private String key;
    private String callback;

    public String getKey() {
        return key;
    }

    public String getCallback() {
        return callback;
    }
}
