/*
 * Keeps one process-wide AMapLocationClient behind a lazily created singleton. getLocation builds
 * the client on the first call, with that call's context. It attaches the internal ListListener
 * and starts locating. ListListener passes each successful fix to every registered listener and
 * then stops the client, because once is never cleared. Each further fix therefore needs another
 * getLocation call. onDestroy releases the client, while registered listeners stay in place.
 */
package com.zalderix.driver2.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  地图定位的帮助类
 *
 */
public final class MapLocationHelper {

    private AMapLocationClient mLocationClient;
    private final ListListener mListeners = new ListListener();

    public static MapLocationHelper get(){
       // The holder class is initialized on the first get(), and JVM class initialization makes
       // sure only one instance is created.
       return  Creator.INSTANCE;
    }

    private static final class  Creator{
        static final MapLocationHelper INSTANCE = new MapLocationHelper();
    }

    public void getLocation(Context context){
        if(mLocationClient == null){
            // Only the first call's context is used. Later contexts are ignored until onDestroy
            // clears the client.
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(mListeners);
        }
        mLocationClient.startLocation();
    }

    public  void addAMapLocationListener(AMapLocationListener l){
        mListeners.addAMapLocationListener(l);
    }
    public void removeAMapLocationListener(AMapLocationListener l){
        mListeners.removeAMapLocationListener(l);
    }

    public void onDestroy(){
        if(mLocationClient != null){
            mLocationClient.onDestroy();
            // Clearing the field makes the next getLocation build a fresh client.
            mLocationClient = null;
        }
    }

    private static class ListListener implements AMapLocationListener{
        final List<AMapLocationListener> mList = new ArrayList<>();

        boolean once = true;

        public void addAMapLocationListener(AMapLocationListener l){
            // ArrayList keeps duplicates, so a listener added twice is called twice per fix. Each
            // remove drops only one of its entries.
            mList.add(l);
        }
        public void removeAMapLocationListener(AMapLocationListener l){
           mList.remove(l);
        }

        @Override
        public void onLocationChanged(AMapLocation loca) {
            // Null or failed fixes return before the loop, so listeners only ever see successful
            // locations.
            if (loca == null || loca.getErrorCode() != AMapLocation.LOCATION_SUCCESS ){
               return;
            }
            // Looping over a copy lets a listener add or remove listeners inside its callback
            // without a ConcurrentModificationException.
            for (AMapLocationListener l : new ArrayList<>(mList)) {
                l.onLocationChanged(loca);
            }
            if(once) {
                //stop locating after the first successful location.
                MapLocationHelper.get().mLocationClient.stopLocation();
            }
        }
    }
}
