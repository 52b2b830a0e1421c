/*
 * Landing activity for notification clicks: it works out an event code and opens the matching
 * screen, then finishes itself. The event arrives either from the message body JSON in `onMessage`
 * or from the intent's `event` extra in `onResume`. Both paths call `toPage`, and the `routed`
 * flag lets only the first call through, so the screen is opened once. Missing or unreadable
 * events fall back to "0", which opens the main screen.
 */
package com.zalderix.logistics_driver.main;

import android.content.Intent;
import android.os.Bundle;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ModelNotify;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MiPushActivity extends UmengNotifyClickActivity {
    public static final String TAG = MiPushActivity.class.getName();

    /**
     * Set by the first `toPage` call and never reset, not even when `onNewIntent` brings a new
     * intent.
     */
    private final AtomicBoolean routed = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // A null intent gives an empty body. Gson returns null for it, the `getExtra` call then
        // throws, the catch ignores it, and the event stays "0".
        String msg = intent != null ? intent.getStringExtra("body") : "";
        String event = "0";
        try {
            ModelNotify modelNotify = new Gson().fromJson(msg, ModelNotify.class);
            event = modelNotify.getExtra().getEvent();
        } catch (Exception ignored) {
        }
        // A null event from the payload is turned into "0", because a switch on a null String
        // throws.
        toPage(event != null ? event : "0");
    }

    private void toPage(String event) {
        // `compareAndSet` lets exactly one caller go on and makes every later call return at once.
        if (!routed.compareAndSet(false, true)) {
            return;
        }
        switch (event) {
            case EventPush.LOGIN_OFFLINE:
            case EventPush.LOGIN_FREEZE:
                // Offline and frozen-login events only fetch the user center; no screen is opened
                // for them. The activity is finished right after the switch anyway, and request
                // errors are ignored.
                HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                        .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                        }.getType()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResUserCenter>() {
                            @Override
                            public void accept(ResUserCenter resUserCenter) throws Exception {
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                break;
            case EventPush.QUOTE_UPDATE:
                // Opens the main screen, then the quotation screen on top of it.
                ActivityUtil.toMain(this);
                ActivityUtil.toQuotation(this);
                break;
            case EventPush.REGISTER_SUCCESS: // 运单
                // Passes position 2, the same value `MainActivity` uses for its waybill tab, and
                // then opens the sign-up screen.
                ActivityUtil.toMain(this, 2);
                ActivityUtil.toSignUp(this);
                break;
            case EventPush.CERTIFY_FAILURE:
            case EventPush.CERTIFY_PASS:
                ActivityUtil.toMain(this, 3);
                break;
            case EventPush.WAY_BAIL_ON_WAY:
            case EventPush.WAY_BAIL_PENDING_SETTLE:
            case EventPush.WAY_BAIL_SETTLEED: //运单中心
                // Opens position 2 with the param "全部".
                ActivityUtil.toMain(this, 2, "全部");
                break;
            case "0":
            // Unknown event codes go to the same default main screen as "0".
            default:
                ActivityUtil.toMain(this);
                break;

        }
        // Every routed case ends by finishing this activity.
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the "event" extra, defaulting to "0". toPage routes only once per activity.
        Bundle bundle = getIntent().getExtras();
        LogUtil.e("MiPushActivity.Class", bundle == null ? "bundle:null" : "bundle:" + bundle.toString());
        String event = "0";
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            // Scans the keys for `event` and takes its String value; without that key the event
            // stays "0".
            for (String key : keySet) {
                if ("event".equals(key)) {
                    event = bundle.getString(key);
                }
            }
        }
        toPage(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent lets `onResume` read the new extras, though `toPage` will not
        // route again once `routed` is set.
        setIntent(intent);
    }
}
