package com.zalderix.hybrid.protocol;

/**
 * h5toast：{tips, type}，type 为 "error"、"success" 或 "normal"
 */
public class H5Toast {

    private String tips;
    private String type;

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }
}
