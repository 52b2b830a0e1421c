/*
 * Resolves the server addresses and an app id by key. Each lookup checks a JVM system property
 * first and otherwise falls back to a properties file. That file is read from the class path only
 * once, lazily and under the class lock, and the result is then cached for the process. A missing
 * or unreadable file leaves an empty table, so lookups return null.
 */
package com.zalderix.logistics_driver.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址。地址来自随应用发布的 assets/server.properties，
 * 同名的系统属性优先（运行或测试时可指向其他服务器）。
 */
public class CommonPath {

    private static final String SERVER_PROPERTIES = "assets/server.properties";

    private static final String KEY_API_URL = "api.url";
    private static final String KEY_SSO_URL = "sso.url";
    private static final String KEY_H5_URL = "h5.url";
    private static final String KEY_SSO_H5_URL = "sso.h5.url";
    private static final String KEY_NEWS_URL = "news.url";
    private static final String KEY_BUGLY_APPID = "bugly.appid";

    // 隐私政策
    public static final String H5_PRIVACY = "privacy.html";
    // 用户协议
    public static final String H5_USER_PORTOCAL = "user_protocol.html";
    // 注册协议
    public static final String H5_REGISTER_PORTOCAL = "register_protocol.html";

    /**
     * Null until the first lookup; after that it is never null, even when loading failed.
     */
    private static Properties sProperties;

    private static synchronized Properties getProperties() {
        if (sProperties == null) {
            Properties properties = new Properties();
            // Resolved through the class loader, so the path is taken from the class path root.
            InputStream in = CommonPath.class.getClassLoader().getResourceAsStream(SERVER_PROPERTIES);
            if (in != null) {
                try {
                    properties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Cached even when empty or only partly loaded, so a failed read is not retried.
            sProperties = properties;
        }
        return sProperties;
    }

    private static String get(String key) {
        String value = System.getProperty(key);
        // A system property overrides the file; when neither source has the key, the result is
        // null.
        return value != null ? value : getProperties().getProperty(key);
    }

    /**
     * 接口根地址，以 "/" 结尾
     */
    public static String getAPIUrl() {
        return get(KEY_API_URL);
    }

    public static String getApi(String path) {
        // Plain concatenation: a root "api/" and the path "v1/list" give "api/v1/list", so the
        // path should not start with "/".
        return getAPIUrl() + path;
    }

    public static String getSSOUrl() {
        return get(KEY_SSO_URL);
    }

    public static String getH5Url() {
        return get(KEY_H5_URL);
    }

    public static String getSSOH5Url() {
        return get(KEY_SSO_H5_URL);
    }

    /**
     * 资讯服务地址，不以 "/" 结尾
     */
    public static String getNewsUrl() {
        return get(KEY_NEWS_URL);
    }

    public static String getBuglyAppId() {
        return get(KEY_BUGLY_APPID);
    }
}
