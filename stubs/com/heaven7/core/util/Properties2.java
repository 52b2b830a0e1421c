// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import java.util.Properties;

/**
 * Properties with typed getters.
 */
public class Properties2 extends Properties {

    /**
     * @return the value's text, or null when the key is absent.
     */
    public String getString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : null;
    }

    /**
     * @throws NumberFormatException when the key is absent or its value is not an int.
     */
    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }
}
