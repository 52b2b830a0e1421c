/*
 * Wraps a single map view: init passes it the saved state and registers a gesture listener, then
 * the other methods drive its camera and add markers and polylines to its map. The owner forwards
 * pause, resume and destroy through onLifeCycle, while the create step happens in init. So init
 * has to run before anything else, since every method dereferences the stored view. The center and
 * bounds setters only store values; animateToDefault and animateBounds read them later, and each
 * logs a warning and returns when its setter was never called.
 */
package com.zalderix.driver2.business.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.core.util.Logger;

public class SimpleMapManager implements LifeCycleComponent {

    private static final String TAG = "SimpleMapManager";
    private MapView m2dMap;
    private LatLng mCenterLatLng;
    private LatLngBounds mBounds;

    /**
     * Calls the view's onCreate with the saved state here because onLifeCycle forwards only pause,
     * resume and destroy; the gesture listener leaves every callback empty except map-stable.
     */
    public void init(final MapView m2dMap, Bundle saveInstance) {
        this.m2dMap = m2dMap;
        //at first onLife cycle .
        m2dMap.onCreate(saveInstance);

        m2dMap.getMap().setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {

            }

            @Override
            public void onScroll(float v, float v1) {

            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {

            }

            @Override
            public void onMapStable() {
                m2dMap.getMap().getCameraPosition();
            }
        });
    }

    public Resources getResource() {
        return m2dMap.getResources();
    }

    /**
     * 将镜头缩放到10级
     */
    public void moveCamera() {
        m2dMap.getMap().moveCamera(CameraUpdateFactory.zoomTo(10));
    }

    public void setCenterLatLng(LatLng latLng) {
        this.mCenterLatLng = latLng;
    }

    /**
     * 将镜头移动到指定位置
     */
    public void moveCamera(LatLng latLng) {
        // The camera position is target, zoom 5, tilt 5 and bearing 0, applied at once without
        // animation.
        m2dMap.getMap().moveCamera(
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, 5, 5, 0)));
    }

    /**
     * Decodes the drawable resource into a bitmap, uses it as the marker icon and makes the marker
     * draggable.
     */
    public void addMarkPoint(MarkerOptions ops, int iconId) {
        m2dMap.getMap().addMarker(ops.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResource(), iconId)))
                .draggable(true));
    }

    public void addMarkPoint(MarkerOptions ops, int iconId, float rotate) {
        Logger.d(TAG, "addMarkPoint", "rotate: " + rotate);
        Bitmap bitconSrc = BitmapFactory.decodeResource(getResource(), iconId);
        Matrix matrix = new Matrix();
        // Adds 90 degrees to the caller's rotation and wraps at 360, so a rotate of 300 turns the
        // icon by 390 % 360 = 30 degrees; createBitmap then builds a rotated, filtered copy of the
        // source.
        matrix.setRotate((rotate + 90f) % 360);
        Bitmap target = Bitmap.createBitmap(bitconSrc, 0, 0, bitconSrc.getWidth(), bitconSrc.getHeight(), matrix, true);
        m2dMap.getMap().addMarker(ops.icon(BitmapDescriptorFactory.fromBitmap(target))
                .draggable(true));
    }

    /**
     * Keeps whatever icon the options already carry and only turns dragging on.
     */
    public void addMarkPoint(MarkerOptions ops) {
        m2dMap.getMap().addMarker(ops
                .draggable(true));
    }

    public void addMarkLine(PolylineOptions po) {
        // Default route style: a solid line of width 10 in the fixed color, while the overload
        // below draws width 20 in the caller's color.
        m2dMap.getMap().addPolyline(po.width(10f).color(Color.parseColor("#fb6b56")).setDottedLine(false));
    }

    public void addMarkLine(PolylineOptions po, int color) {
        m2dMap.getMap().addPolyline(po.width(20f).color(color).setDottedLine(false));
    }

    @Override
    public void onLifeCycle(Context context, int state) {
        // Only these three states reach the view; any other state is ignored here.
        switch (state) {
            case ON_PAUSE:
                m2dMap.onPause();
                break;
            case ON_RESUME:
                m2dMap.onResume();
                break;
            case ON_DESTROY:
                m2dMap.onDestroy();
                break;
        }
    }

    public void setLatLngBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    public void animateBounds() {
        if (mBounds == null) {
            Logger.w(TAG, "animateBounds", "no bounds");
            return;
        }
        // Animates the camera so the stored bounds fit the view with a padding of 200 around them.
        m2dMap.getMap().animateCamera(CameraUpdateFactory
                .newLatLngBounds(mBounds, 200));
    }

    /**
     * Returns without moving while setCenterLatLng has not been called. Otherwise it animates to
     * that center at zoom 3, tilt 5 and bearing 0.
     */
    public void animateToDefault() {
        if (mCenterLatLng == null) {
            Logger.w(TAG, "animateToDefault", "no mCenterLatLng");
            return;
        }
        m2dMap.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                mCenterLatLng
                , 3, 5, 0)));
    }
}
