/*
 * Reads the "id" and "online" query parameters from an incoming Uri into a static pending value,
 * and handleUri later uses it once to open the goods detail screen. parseData must run before
 * handleUri, and the static field is the only state the two share.
 */
package com.zalderix.driver2.common.uri;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.heaven7.android.util2.LauncherIntent;

/**
 * 处理外部跳转到app的uri
 */
public final class UriResolver {

    /**
     * Pending detail target carried from parseData to handleUri; null means there is nothing to
     * open.
     */
    private static GoodData sGoodData;

    public static void parseData(Uri data) {
        if(data == null){
            return;
        }
        String id = data.getQueryParameter("id");
        String online = data.getQueryParameter("online");
        // Both parameters must be non-empty. Online is true only for the exact text "1": online=1
        // gives true, online=true gives false.
        if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(online)){
            sGoodData = new GoodData(id, "1".equals(online));
        }
    }

    public static boolean handleUri(Activity context) {
        if(sGoodData != null){
            new LauncherIntent.Builder()
                    .setClass(context, GoodDetailActivity.class)
                    .putExtra("arg1", sGoodData.getId())
                    .putExtra("arg2", sGoodData.isOnline())
                    .build()
                    .startActivityForResult(1);
            // Cleared after the launch, so a second handleUri call returns false instead of
            // opening the screen again.
            sGoodData = null;
            return true;
        } else{
            return false;
        }
    }
}
