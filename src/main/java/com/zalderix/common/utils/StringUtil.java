/*
 * String helpers: null to empty string, and joining a base url with a path.
 */
package com.zalderix.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 转为 ""
     */
    public static String valueOf(String s) {
        return s == null ? "" : s;
    }

    /**
     * 拼接根地址与路径，中间只保留一个 "/"；路径本身是 http(s) 地址时原样返回
     */
    public static String buildUrl(String base, String path) {
        if (path == null) {
            return base;
        }
        String trimmed = path.trim();
        // The scheme check uses the trimmed path, but the path is returned untrimmed; a null base
        // also returns the path.
        if (base == null || trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return path;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        // Examples: "a/" + "/b" gives "a/b", "a" + "b" gives "a/b", and one slash on either side
        // joins as is.
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        if (!baseSlash && !pathSlash) {
            return base + "/" + path;
        }
        return base + path;
    }
}
