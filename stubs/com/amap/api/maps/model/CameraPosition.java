// Stand-in for the AMap 3D map (com.amap.api:3dmap), which is served but renders through Android-only
// native libraries (libAMapSDK_MAP): written from the app's calls. It draws no map; it keeps what is added.
package com.amap.api.maps.model;

/**
 * Where the camera looks: target, zoom level, tilt and bearing.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + '}';
    }
}
