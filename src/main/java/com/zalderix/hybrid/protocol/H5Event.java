/*
 * Read-only holder of an H5 event: an action name and its data as an arbitrary JSON object.
 */
package com.zalderix.hybrid.protocol;

import com.google.gson.JsonObject;

/**
 * h5event：{action, data}
 */
public class H5Event {

    private String action;
    private JsonObject data;

    public String getAction() {
        return action;
    }

    public JsonObject getData() {
        return data;
    }
}
