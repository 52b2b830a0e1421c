/*
 * Declares one hook that starts an app version check.
 */
package com.zalderix.driver2;

public interface AppUpdate {

    void versionUpdate();
}
