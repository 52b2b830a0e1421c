/*
 * Helpers for transport-bill screens that order timestamp strings and send a POST request whose
 * outcome drives the loading indicator, a toast, a refresh event and closing the screen. The
 * postApi overloads funnel into the eight-argument form and fill in, in turn, showLoadingOnStart
 * true, success null and errorFinish true. That form shows the AppContext's simple loading and
 * posts the body through its Retrofit Rx component. Both outcomes hide the loading and show a
 * toast, and only success posts an EventRefresh of the transport-bill type so subscribers reload.
 */
package com.zalderix.driver2.business.utils;

import android.app.Activity;
import android.content.Context;

import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.AppContext;
import com.zalderix.logistics_driver.eventbus.EventRefresh;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class TransportBillUtils {

    /**
     * Returns a new sorted copy and leaves the caller's list untouched; entries are ordered oldest
     * first by parsing each one with the yyyy-MM-dd HH:mm:ss pattern.
     */
    public static List<String> sortTimes(List<String> timeList) {
        // One formatter serves every comparison in this call and is created per call, not kept in
        // a field.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final List<String> sortedList = new ArrayList<>(timeList);
        Collections.sort(sortedList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                try {
                    Date date1 = sdf.parse(o1);
                    Date date2 = sdf.parse(o2);
                    long t1 = date1.getTime();
                    long t2 = date2.getTime();
                    // Long.compare avoids the overflow that subtracting two millisecond values
                    // could cause.
                    return Long.compare(t1, t2);
                } catch (ParseException e) {
                    // A string that fails to parse makes the pair fall through to 0 and compare as
                    // equal; because Collections.sort is stable, such an entry keeps its relative
                    // place against the other entry in that comparison.
                    e.printStackTrace();
                }
                return 0;
            }
        });
        return sortedList;
    }

    public static void postApi(final AppContext ac,final Context context, String url,
                               HashMap<String, Object> param, final String noticePrefix){
        postApi(ac, context, url, param, noticePrefix, true);
    }
    public static void postApi(final AppContext ac,final Context context, String url,
                               HashMap<String, Object> param, final String noticePrefix,
                               boolean showLoadingOnStart){
        postApi(ac, context, url, param, noticePrefix, showLoadingOnStart, null);
    }
    /**
     * @param context the context
     * @param url the url of api
     * @param param the parameter map
     * @param success if success, if null. will finish this activity.
     * @param noticePrefix notice prefix, such as 修改 ->成功
     */
    public static void postApi(final AppContext ac,final Context context, String url,
                               HashMap<String, Object> param, final String noticePrefix,
                               boolean showLoadingOnStart, Runnable success){
        postApi(ac, context, url, param, noticePrefix, showLoadingOnStart, true, success);
    }
    public static void postApi(final AppContext ac,final Context context, String url,
                               HashMap<String, Object> param, final String noticePrefix,
                               boolean showLoadingOnStart, final boolean errorFinish,
                               final Runnable success){
        // When false no loading is shown here, yet both callbacks below still call
        // hideSimpleLoading.
        if(showLoadingOnStart){
            ac.showSimpleLoading(false);
        }
        ac.getRetrofitRxComponent().ofPostBody(url, param) //
                .jsonConsume(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ac.hideSimpleLoading();
                        ToastUtil.show(context, noticePrefix + " 成功!");
                        // Posted before success runs or the Activity finishes, so subscribers are
                        // told to refresh transport bills whichever follow-up happens.
                        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
                        // A non-null success replaces the default of finishing; with no success
                        // and a context that is not an Activity, nothing further happens.
                        if(success != null){
                            success.run();
                        }else {
                            if(context instanceof Activity){
                                ((Activity)context).finish();
                            }
                        }
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ac.hideSimpleLoading();
                ToastUtil.show(context, throwable.getMessage());
                // errorFinish is read only on failure; the shorter overloads pass true, so a
                // failed request closes an Activity screen after the error message is toasted.
                if(context instanceof Activity && errorFinish){
                    ((Activity)context).finish();
                }
            }
        }).subscribe();
    }
}
