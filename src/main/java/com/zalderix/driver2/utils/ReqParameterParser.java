/*
 * Parses a query string such as "a=1&b=2" into a Properties2 keyed by parameter name, once, in the
 * constructor.
 */
package com.zalderix.driver2.utils;

import com.heaven7.core.util.Properties2;

/**
 * req parameter parser.
 */
public final class ReqParameterParser {

       private final Properties2 prop ;

    public ReqParameterParser(String paramsStr) {
        prop = new Properties2();
        String[] params = paramsStr.split("&");
        String[] kv;
        for(String p : params){
            // The limit of -1 keeps a trailing empty value, so "b=" stores an empty string for b.
            kv = p.split("=", -1);
            prop.put(kv[0], kv[1]);
        }
    }

    public Properties2 getProp() {
        return prop;
    }
}
