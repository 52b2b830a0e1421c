// Stand-in for the AMap 3D map (com.amap.api:3dmap), which is served but renders through Android-only
// native libraries (libAMapSDK_MAP): written from the app's calls. It draws no map; it keeps what is added.
package com.amap.api.maps;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of a {@link MapView}: the camera, and the markers and lines added, in order.
 * Camera changes take effect at once; after each the gesture listener is told the map is stable.
 */
public final class AMap {

    private final MapView mMapView;
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private AMapGestureListener mGestureListener;

    AMap(MapView mapView) {
        this.mMapView = mapView;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        mGestureListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.apply(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
        if (mGestureListener != null) {
            mGestureListener.onMapStable();
        }
    }

    /**
     * There is nothing to animate, so the camera goes straight to the end.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
    }

    /**
     * The markers added so far.
     */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    /**
     * The lines added so far.
     */
    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(mPolylines);
    }

    void setCameraPosition(CameraPosition position) {
        mCameraPosition = position;
    }
}
