// Stand-in for the freight-platform location SDK (com.hdgq.locationlib), which no registry serves and
// which reports to a government tracking service from the device: written from the app's calls.
package com.hdgq.locationlib.keeplive.config;

/**
 * Content of the notification that keeps location reporting alive in the foreground.
 */
public class ForegroundNotification {

    private final String title;
    private final String description;
    private final int iconRes;
    private final ForegroundNotificationClickListener foregroundNotificationClickListener;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.foregroundNotificationClickListener = foregroundNotificationClickListener;
    }
}
