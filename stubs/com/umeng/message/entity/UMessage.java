// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message, read from its JSON form:
 * {@code {"display_type": "custom"|"notification", "body": {"custom", "title", "text"}, "extra": {..}}}.
 */
public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

    public String display_type;
    public String custom;
    public String title;
    public String text;
    /** The message's extra key-value pairs; null when it has none. */
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject json) throws JSONException {
        mRaw = json;
        display_type = json.getString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            custom = body.optString("custom", null);
            title = body.optString("title", null);
            text = body.optString("text", null);
        }
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
