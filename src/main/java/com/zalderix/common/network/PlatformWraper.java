/*
 * Maps platform names to a base address and optional status codes, with one entry able to act as
 * the default. Registration calls are chained through appendPlatform. Lookups fall back to the
 * default entry when the name is null or not registered, and return null only if no default was
 * ever flagged.
 */
package com.zalderix.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 平台表：平台名 -> 地址（以及接口平台的状态码），其中一个为默认平台
 */
public class PlatformWraper {

    /**
     * Registering the same name again replaces the earlier entry.
     */
    private final Map<String, Platform> mPlatforms = new LinkedHashMap<>();
    /**
     * The last entry appended with isDefault true wins; it stays null if none was flagged.
     */
    private Platform mDefault;

    public PlatformWraper appendPlatform(String name, String url, PlatformCode code, boolean isDefault) {
        Platform platform = new Platform(url, code);
        mPlatforms.put(name, platform);
        if (isDefault) {
            mDefault = platform;
        }
        return this;
    }

    /**
     * Used for platforms without status codes, such as H5 pages; getCode returns null for these.
     */
    public PlatformWraper appendPlatform(String name, String url, boolean isDefault) {
        return appendPlatform(name, url, null, isDefault);
    }

    /**
     * 平台名为空或未登记时返回默认平台
     */
    private Platform find(String name) {
        // The null check is needed because a null name must fall back to the default rather than
        // be looked up.
        Platform platform = name == null ? null : mPlatforms.get(name);
        return platform != null ? platform : mDefault;
    }

    public String getUrl(String name) {
        Platform platform = find(name);
        return platform == null ? null : platform.url;
    }

    public PlatformCode getCode(String name) {
        Platform platform = find(name);
        return platform == null ? null : platform.code;
    }

    private static class Platform {
        final String url;
        final PlatformCode code;

        Platform(String url, PlatformCode code) {
            this.url = url;
            this.code = code;
        }
    }

    /**
     * 平台的状态码：成功、未登录、token 错误
     */
    public static class PlatformCode {
        private int success;
        private int noToken;
        private int errorToken;

        public PlatformCode(int success, int noToken, int errorToken) {
            this.success = success;
            this.noToken = noToken;
            this.errorToken = errorToken;
        }

        public int getSuccess() {
            return success;
        }

        public int getNoToken() {
            return noToken;
        }

        public int getErrorToken() {
            return errorToken;
        }
    }
}
