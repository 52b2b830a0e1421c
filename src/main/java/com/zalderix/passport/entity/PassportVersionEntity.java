/*
 * Read-only holder of one offline package entry: its key, version string and download url. There
 * are no setters or constructor arguments, so the values arrive only through reflective filling
 * such as JSON parsing.
 */
package com.zalderix.passport.entity;

/**
 * H5 离线包的版本：key 为包名，url 为包的下载地址
 */
public class PassportVersionEntity {

    private String key;
    private String version;
    private String url;

    public String getKey() {
        return key;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PassportVersionEntity{key='" + key + "', version='" + version + "', url='" + url + "'}";
    }
}
