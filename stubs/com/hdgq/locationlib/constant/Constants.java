// Stand-in for the freight-platform location SDK (com.hdgq.locationlib), which no registry serves and
// which reports to a government tracking service from the device: written from the app's calls.
package com.hdgq.locationlib.constant;

/**
 * Settings of the SDK.
 */
public class Constants {

    /** Service environment the SDK talks to, e.g. "release"; set by the app before init. */
    public static String ENVIRONMENT = "release";
}
