// Stand-in for the AMap location client (com.amap.api:location), which is served but needs a device and
// AMap's network positioning: written from the app's calls. The position comes from a setting.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Locates the device once per {@link #startLocation()}, answering on the main thread. There is no
 * positioning here, so the fix is read from a setting: the system properties
 * {@code amap.location.province} and {@code amap.location.city}, or else the keys
 * {@code province} and {@code city} of the asset {@code amap-location.properties}. Without a
 * province and city the fix fails with {@link AMapLocation#ERROR_CODE_FAILURE_LOCATION}.
 */
public class AMapLocationClient {

    static final String ASSET_NAME = "amap-location.properties";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(readLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mLocate);
        mListener = null;
    }

    private AMapLocation readLocation() {
        String province = System.getProperty("amap.location.province");
        String city = System.getProperty("amap.location.city");
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            Properties asset = new Properties();
            try (InputStream in = mContext.getAssets().open(ASSET_NAME)) {
                asset.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION,
                        "no location setting: " + e.getMessage(), null, null);
            }
            province = asset.getProperty("province");
            city = asset.getProperty("city");
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION,
                    "no province and city in the location setting", null, null);
        }
        return new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success", province, city);
    }
}
