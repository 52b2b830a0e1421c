// Stand-in for the AMap 3D map (com.amap.api:3dmap), which is served but renders through Android-only
// native libraries (libAMapSDK_MAP): written from the app's calls. It draws no map; it keeps what is added.
package com.amap.api.maps.model;

/**
 * Told of touch gestures on the map, in screen pixels, and when the map settles.
 */
public interface AMapGestureListener {

    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onMapStable();
}
