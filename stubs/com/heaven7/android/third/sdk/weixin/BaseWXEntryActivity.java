// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Base of the app's WXEntryActivity, which WeChat starts with its requests and answers: the
 * intent goes through the open SDK; answers are passed to {@link WeiXinHelper}. The activity
 * finishes when it has handled the intent (subclasses overriding onReq finish themselves).
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!WeiXinHelper.get(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeiXinHelper.get(this).onResp(resp);
        finish();
    }
}
