/*
 * Read-only holder of an h5request message: the path and platform to call, the HTTP verb, the
 * parameters and the callback to answer.
 */
package com.zalderix.hybrid.protocol;

import com.google.gson.JsonObject;

/**
 * h5request：{path, platform, method, params, callback}，method 为
 * get、post、post-form、put、delete 或 patch
 */
public class H5Request {

    private String path;
    private String platform;
    private String method;
    /**
     * Kept as a raw JSON object, so parameters of any shape pass through unconverted.
     */
    private JsonObject params;
    private String callback;

    public String getPath() {
        return path;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMethod() {
        return method;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getCallback() {
        return callback;
    }
}
