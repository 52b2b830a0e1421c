// Stand-in for the freight-platform location SDK (com.hdgq.locationlib), which no registry serves and
// which reports to a government tracking service from the device: written from the app's calls.
package com.hdgq.locationlib.keeplive.config;

import android.content.Context;
import android.content.Intent;

/**
 * Told when the keep-alive notification is clicked.
 */
public interface ForegroundNotificationClickListener {

    void foregroundNotificationClick(Context context, Intent intent);
}
