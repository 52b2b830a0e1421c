/*
 * Builds by hand the intent WeChat would deliver to the app's entry activity with a show-message
 * request, then checks that the activity finishes during create. The request is written into
 * bundle extras and combined with the SDK's message extras.
 */
package com.zalderix.logistics_driver.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat hands a message with extra info to the app's entry; it reads the info and closes. */
    @Test
    public void messageFromWeChatIsReadAndEntryCloses() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // messageExt is the key-value text the entry reads; here it carries an id and an online
        // flag.
        req.message.messageExt = "id=S1001&online=1";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        String content = "weixin://sendreq?appid=";
        // The checksum extra is computed from the same content, number and package given in the
        // neighbouring extras, so a change to one of them means changing that call too.
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000d00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX);
        // Only create runs, so the finish has to happen while handling the intent in onCreate.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
