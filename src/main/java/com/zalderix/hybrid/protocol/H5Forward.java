package com.zalderix.hybrid.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * h5forward：{uri, native, platform, mode}。native 为 true 时 uri 为原生页面，否则为网页地址
 * （相对地址以 platform 的 H5 地址为根）；mode 为 "clean" 时关闭当前页面，"normal" 时保留
 */
public class H5Forward {

    private String uri;
    @SerializedName("native")
    private boolean isNative;
    private String platform;
    private String mode;

    public String getUri() {
        return uri;
    }

    public boolean isNative() {
        return isNative;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMode() {
        return mode;
    }
}
