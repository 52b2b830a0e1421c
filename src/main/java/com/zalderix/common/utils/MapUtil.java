/*
 * Builds request parameter maps. get and empty each return a new mutable CustomerHashMap whose
 * append chains puts, and jo2HashMap flattens the top level of a Gson JsonObject into a HashMap.
 */
package com.zalderix.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 请求参数
 */
public class MapUtil {

    public static CustomerHashMap get() {
        return new CustomerHashMap();
    }

    /**
     * 空参数
     */
    public static CustomerHashMap empty() {
        return new CustomerHashMap();
    }

    /**
     * JsonObject 转为参数表：字符串、数字、布尔取其值，对象和数组保持为 JsonElement（转 JSON 时原样输出）
     */
    public static HashMap<String, Object> jo2HashMap(JsonObject jo) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        // A null object gives an empty map, never null.
        if (jo == null) {
            return map;
        }
        for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
            JsonElement value = entry.getValue();
            Object v;
            // JSON null keeps its key with a null value.
            if (value == null || value.isJsonNull()) {
                v = null;
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive p = value.getAsJsonPrimitive();
                if (p.isBoolean()) {
                    v = p.getAsBoolean();
                } else if (p.isNumber()) {
                    // Numbers stay as a Number, not converted to int or double.
                    v = p.getAsNumber();
                } else {
                    v = p.getAsString();
                }
            } else {
                // Objects and arrays stay JsonElement rather than becoming nested maps.
                v = value;
            }
            map.put(entry.getKey(), v);
        }
        return map;
    }

    public static class CustomerHashMap extends HashMap<String, Object> {

        /**
         * Returns this for chaining, e.g. get().append("a", 1).append("b", 2); a repeated key
         * overwrites the earlier value.
         */
        public CustomerHashMap append(String key, Object value) {
            put(key, value);
            return this;
        }
    }
}
