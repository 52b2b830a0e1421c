// Stand-in for the heaven7 third-party SDK helper library (com.heaven7.android.third.sdk), which no registry serves: written from the app's calls, on the WeChat open SDK.
package com.heaven7.android.third.sdk.weixin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heaven7.android.third.sdk.Config;
import com.heaven7.android.third.sdk.IImageParser;
import com.heaven7.android.third.sdk.NetworkApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat access over the WeChat open SDK ({@link IWXAPI}, created for {@link Config#WECHAT_APP_ID}).
 * A share is sent to the WeChat app; its answer comes back through the app's WXEntryActivity
 * ({@link BaseWXEntryActivity}) and is passed to the share's callback. Without the WeChat app
 * installed a share fails at once with {@link BaseResp.ErrCode#ERR_UNSUPPORT}.
 */
public final class WeiXinHelper {

    private static WeiXinHelper sInstance;

    private final IWXAPI mApi;
    private final Map<String, IWXShareCallback> mShareCallbacks = new HashMap<>();
    private IImageParser mImageParser;
    private NetworkApi mNetworkApi;

    private WeiXinHelper(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, Config.WECHAT_APP_ID, true);
        if (!TextUtils.isEmpty(Config.WECHAT_APP_ID)) {
            mApi.registerApp(Config.WECHAT_APP_ID);
        }
    }

    public static synchronized WeiXinHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new WeiXinHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Loads the thumbnails of shared images. */
    public void setImageParser(IImageParser parser) {
        this.mImageParser = parser;
    }

    /** The app's HTTP access for the login with WeChat. */
    public void setNetworkApi(NetworkApi api) {
        this.mNetworkApi = api;
    }

    public NetworkApi getNetworkApi() {
        return mNetworkApi;
    }

    /**
     * Shares the local image with title and description to a chat, or to the moments when
     * toTimeline; the thumbnail ({@link Config#THUMB_SIZE}) comes from the image parser.
     */
    public void shareImageByPath(String path, String title, String desc, boolean toTimeline,
                                 IWXShareCallback callback) {
        if (!mApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onShareFailed(String.valueOf(BaseResp.ErrCode.ERR_UNSUPPORT));
            }
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage message = new WXMediaMessage(imageObject);
        message.title = title;
        message.description = desc;
        if (mImageParser != null) {
            Bitmap thumb = mImageParser.parse(path, Config.THUMB_SIZE, Config.THUMB_SIZE);
            if (thumb != null) {
                message.setThumbImage(thumb);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (callback != null) {
            mShareCallbacks.put(req.transaction, callback);
        }
        if (!mApi.sendReq(req)) {
            mShareCallbacks.remove(req.transaction);
            if (callback != null) {
                callback.onShareFailed(String.valueOf(BaseResp.ErrCode.ERR_SENT_FAILED));
            }
        }
    }

    /** Lets the SDK read an intent sent by WeChat and call the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return mApi.handleIntent(intent, handler);
    }

    /** Passes an answer of WeChat to the callback of its request. */
    void onResp(BaseResp resp) {
        IWXShareCallback callback = mShareCallbacks.remove(resp.transaction);
        if (callback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onShareSuccess();
            } else {
                callback.onShareFailed(String.valueOf(resp.errCode));
            }
        }
    }
}
