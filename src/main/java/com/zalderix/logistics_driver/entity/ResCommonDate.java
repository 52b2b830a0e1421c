/*
 * Response holding a currentTime string and a showSkin flag, added to the ResBase fields. The time
 * is kept as text and never parsed here.
 */
package com.zalderix.logistics_driver.entity;

public class ResCommonDate extends ResBase {
    private String currentTime;
    private boolean showSkin;

    public boolean isShowSkin() {
        return showSkin;
    }

    public void setShowSkin(boolean showSkin) {
        this.showSkin = showSkin;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
