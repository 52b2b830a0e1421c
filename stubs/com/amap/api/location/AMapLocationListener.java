// Stand-in for the AMap location client (com.amap.api:location), which is served but needs a device and
// AMap's network positioning: written from the app's calls. The position comes from a setting.
package com.amap.api.location;

/**
 * Told each location fix, successful or not.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
