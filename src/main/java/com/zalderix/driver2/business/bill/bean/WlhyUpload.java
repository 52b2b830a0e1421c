/*
 * Carries two string flags, isStartWlhyUpload and isStopWlhyUpload, through plain accessors.
 * Nothing here parses them, so callers compare the raw strings, and both stay null until set.
 */
package com.zalderix.driver2.business.bill.bean;

public class WlhyUpload {
    private String isStartWlhyUpload;
    private String isStopWlhyUpload;

    public String getIsStartWlhyUpload() {
        return isStartWlhyUpload;
    }

    public void setIsStartWlhyUpload(String isStartWlhyUpload) {
        this.isStartWlhyUpload = isStartWlhyUpload;
    }

    public String getIsStopWlhyUpload() {
        return isStopWlhyUpload;
    }

    public void setIsStopWlhyUpload(String isStopWlhyUpload) {
        this.isStopWlhyUpload = isStopWlhyUpload;
    }
}
