/*
 * A HashMap with String keys whose add returns the map itself, so calls chain, as in
 * RequestParams.ofSimple().add("id", "7"); adding an existing key replaces its value.
 */
package com.zalderix.driver2.utils;

import java.util.HashMap;

/**
 * request parameter map. which is simple to use.
 */
public final class RequestParams<V> extends HashMap<String, V> {

    public RequestParams<V> add(String key , V val){
        this.put(key, val);
        return this;
    }

    public static <V> RequestParams<V> of(){
        return new RequestParams<V>();
    }
    public static RequestParams<String> ofSimple(){
        return new RequestParams<String>();
    }
}
