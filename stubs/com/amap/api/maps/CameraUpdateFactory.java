// Stand-in for the AMap 3D map (com.amap.api:3dmap), which is served but renders through Android-only
// native libraries (libAMapSDK_MAP): written from the app's calls. It draws no map; it keeps what is added.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Makes camera changes.
 */
public final class CameraUpdateFactory {

    /** Zoom range of the map. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Width in pixels of the whole world at zoom 0. */
    private static final double WORLD_PX = 256;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    /**
     * Centres the bounds and zooms so that they fit the map less the padding on each side. While
     * the map has no room (not laid out yet), only the centre moves.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double northY = mercatorY(bounds.northeast.latitude);
                double southY = mercatorY(bounds.southwest.latitude);
                LatLng center = new LatLng(inverseMercatorY((northY + southY) / 2),
                        (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
                int availableW = width - 2 * padding;
                int availableH = height - 2 * padding;
                float zoom = current.zoom;
                if (availableW > 0 && availableH > 0) {
                    double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360d;
                    double latFraction = (northY - southY) / (2 * Math.PI);
                    double zoomW = lngFraction > 0 ? log2(availableW / (WORLD_PX * lngFraction)) : MAX_ZOOM;
                    double zoomH = latFraction > 0 ? log2(availableH / (WORLD_PX * latFraction)) : MAX_ZOOM;
                    zoom = clampZoom((float) Math.min(zoomW, zoomH));
                }
                return new CameraPosition(center, zoom, 0, 0);
            }
        };
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double inverseMercatorY(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
