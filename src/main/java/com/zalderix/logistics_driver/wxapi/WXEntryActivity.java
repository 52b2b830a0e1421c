/*
 * Handles requests that WeChat delivers to this app. For a show-message request whose extra info
 * is non-empty, that info is passed to ReqParameterParser and getProp is called, and the result is
 * discarded. The activity then finishes in every case.
 */
package com.zalderix.logistics_driver.wxapi;

import android.text.TextUtils;

import com.zalderix.driver2.utils.ReqParameterParser;
import com.heaven7.android.third.sdk.weixin.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXEntryActivity extends BaseWXEntryActivity {
    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMediaMessage = req.message;

            if (!TextUtils.isEmpty(wxMediaMessage.messageExt)) {
                new ReqParameterParser(wxMediaMessage.messageExt).getProp();
            }
        }
        finish();
    }
}
