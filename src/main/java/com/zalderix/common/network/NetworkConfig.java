/*
 * Holds the process-wide network settings in static fields. These are the API and H5 platform
 * tables, the version name, the default platform name, a debug flag and the current login token.
 * initNetworkConfig replaces them all at once. The lookup methods turn an empty platform name into
 * the default name before asking the platform table, which falls back to its own default for
 * unknown names.
 */
package com.zalderix.common.network;

import android.content.Context;
import android.text.TextUtils;

/**
 * 网络配置：接口平台、H5 平台、版本名、默认平台和当前登录 token
 */
public class NetworkConfig {

    private static Context sAppContext;
    /**
     * Empty tables until initialisation, so lookups before initNetworkConfig return null instead
     * of throwing.
     */
    private static PlatformWraper sApiPlatforms = new PlatformWraper();
    private static PlatformWraper sH5Platforms = new PlatformWraper();
    private static String sVersionName;
    private static String sDefaultPlatform;
    private static boolean sDebug;
    /**
     * Volatile because the token is written from app code and read on OkHttp's request threads.
     */
    private static volatile String sToken;

    /**
     * @param api             接口平台
     * @param h5              H5 平台
     * @param versionName     应用版本名
     * @param defaultPlatform 默认平台名
     * @param debug           调试模式
     */
    public static void initNetworkConfig(Context appContext, PlatformWraper api, PlatformWraper h5,
                                         String versionName, String defaultPlatform, boolean debug) {
        sAppContext = appContext;
        sApiPlatforms = api;
        sH5Platforms = h5;
        sVersionName = versionName;
        sDefaultPlatform = defaultPlatform;
        sDebug = debug;
    }

    /**
     * Null or empty becomes the default name; for example, getApiPlatform("") looks up
     * sDefaultPlatform, and a name that is not registered falls through to the table's default
     * entry.
     */
    private static String platformName(String name) {
        return TextUtils.isEmpty(name) ? sDefaultPlatform : name;
    }

    /**
     * 接口平台的地址；平台名为空或未登记时为默认平台
     */
    public static String getApiPlatform(String name) {
        return sApiPlatforms.getUrl(platformName(name));
    }

    /**
     * Returns null when no platform matches and there is no default, or when the platform was
     * registered without codes.
     */
    public static PlatformWraper.PlatformCode getPlatformCode(String name) {
        return sApiPlatforms.getCode(platformName(name));
    }

    public static String getH5Url(String name) {
        return sH5Platforms.getUrl(platformName(name));
    }

    public static String getH5DefaultUrl() {
        return sH5Platforms.getUrl(sDefaultPlatform);
    }

    public static void setToken(String token) {
        sToken = token;
    }

    public static String getToken() {
        return sToken;
    }
}
