/*
 * Tests of the hybrid H5 page that the login screen's privacy link opens, checked against the
 * backend whose port BackendTestBase exposes. openPrivacyPage follows the app's own path: it
 * starts the login screen, clicks the link in the consent dialog and builds the page's
 * SimpleActivity from the intent that click started. The bridge test calls the HybridJsInterface
 * registered on the WebView under JSBridge with the JSON a page script would send. It checks each
 * effect through toasts, the header title, the JavaScript the WebView last evaluated, started
 * intents and EventBus.
 */
package com.zalderix.logistics_driver.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.protocol.H5Event;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.ReplyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class H5FragmentTest extends BackendTestBase {

    /**
     * Each call opens its own login screen and page, so the two tests share no activity.
     */
    private static SimpleActivity openPrivacyPage() throws Exception {
        ActivityUtil.toLogin(RuntimeEnvironment.getApplication());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimpleActivity loginActivity = Robolectric.buildActivity(SimpleActivity.class, login).setup().get();
        // the consent dialog shown on first launch links to the privacy policy
        Dialog protocol = ShadowDialog.getLatestDialog();
        // The test relies on the dialog's second bottom link being the privacy link; the url check
        // in privacyLinkOpensH5Page confirms which page it opens.
        protocol.findViewById(R.id.tv_bottom_2).performClick();
        Intent h5 = shadowOf(loginActivity).getNextStartedActivity();
        assertEquals(H5Fragment.class.getName(), h5.getStringExtra("fragment_name"));
        return Robolectric.buildActivity(SimpleActivity.class, h5).setup().get();
    }

    /** The privacy link of the login screen opens the backend's H5 page in the hybrid WebView. */
    @Test
    public void privacyLinkOpensH5Page() throws Exception {
        SimpleActivity page = openPrivacyPage();
        // The WebView shadow only records the url it was asked to load and does not fetch it, so
        // the page content is fetched separately below.
        String url = shadowOf((WebView) page.findViewById(R.id.hybrid_webview)).getLastLoadedUrl();
        assertEquals("http://localhost:" + backend.getPort() + "/h5/privacy.html", url);
        // The \A delimiter makes the scanner read the whole response as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("隐私政策"));
        }
    }

    /**
     * Keeps the last H5Event posted on the default bus; it is null until one arrives.
     */
    public static class EventCatcher {
        H5Event event;

        @Subscribe
        public void onEvent(H5Event e) {
            event = e;
        }
    }

    /** The JS bridge as the page's script calls it: toast, stored values, header, request, forward, event. */
    @Test
    public void jsBridgeCallsReachTheApp() throws Exception {
        final SimpleActivity page = openPrivacyPage();
        final WebView webView = page.findViewById(R.id.hybrid_webview);
        // The object the fragment registered under JSBridge, called directly as the page's script
        // would call it.
        final HybridJsInterface bridge = (HybridJsInterface) shadowOf(webView).getJavascriptInterface("JSBridge");

        bridge.h5toast("{\"tips\":\"已保存\",\"type\":\"success\"}");
        await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));

        bridge.h5set("{\"key\":\"plate\",\"value\":\"沪A12345\",\"callback\":\"onSet\"}");
        // Replies come back as evaluated JavaScript: the callback name applied to a JSON result.
        await(() -> "onSet({\"code\":\"200\",\"msg\":\"success\"})".equals(shadowOf(webView).getLastEvaluatedJavascript()));
        bridge.h5get("{\"key\":\"plate\",\"callback\":\"onGet\"}");
        // Only the prefix is matched while waiting, because the reply holds more fields than the
        // stored value.
        await(() -> shadowOf(webView).getLastEvaluatedJavascript().startsWith("onGet("));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"value\":\"沪A12345\""));

        bridge.h5header("{\"title\":\"我的订单\",\"visible\":true,\"hasback\":true}");
        await(() -> "我的订单".contentEquals(((TextView) page.findViewById(R.id.hybrid_headerview_title)).getText()));

        // h5request has the app make the call and hands the server's reply, code field included,
        // to the named callback.
        bridge.h5request("{\"path\":\"app/api/v1/dict\",\"platform\":\"purchase\",\"method\":\"get\",\"callback\":\"onDict\"}");
        await(() -> shadowOf(webView).getLastEvaluatedJavascript().startsWith("onDict("));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":10000"));

        // a request the server refuses for lack of a token answers the page and opens the login screen
        bridge.h5request("{\"path\":\"app/api/v1/user/center\",\"platform\":\"purchase\",\"method\":\"get\",\"callback\":\"onCenter\"}");
        await(() -> shadowOf(webView).getLastEvaluatedJavascript().startsWith("onCenter("));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":402"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));

        bridge.h5forward("{\"uri\":\"user_protocol.html\",\"native\":false,\"platform\":\"purchase\",\"mode\":\"normal\"}");
        // forward starts a new H5 page with the uri resolved under the backend's h5 folder, while
        // the current fragment keeps its own url.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Fragment.class.getName(), next.getStringExtra("fragment_name"));
        assertEquals("http://localhost:" + backend.getPort() + "/h5/user_protocol.html", next.getStringExtra("url"));
        H5Fragment fragment = (H5Fragment) page.getSupportFragmentManager().findFragmentByTag(H5Fragment.class.getName());
        assertEquals("http://localhost:" + backend.getPort() + "/h5/privacy.html", fragment.getArguments().getString("url"));

        // a title that ends with its marker leaves the title empty
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "page?title=");
        assertEquals("", ((TextView) page.findViewById(R.id.hybrid_headerview_title)).getText().toString());

        // the input bar asked for again answers the latest callback, with the latest hint
        bridge.h5event("{\"action\":\"showinputbar\",\"data\":{\"callback\":\"onReply\",\"placeholder\":\"说点什么\"}}");
        // Idling after each event lets the bar be shown, hidden and shown again before the next
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        bridge.h5event("{\"action\":\"hideinputbar\"}");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.h5event("{\"action\":\"showinputbar\",\"data\":{\"callback\":\"onReply2\",\"placeholder\":\"回复司机\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its tag in the page's fragment manager.
        ReplyDialog reply = (ReplyDialog) page.getSupportFragmentManager().findFragmentByTag("ReplyDialog");
        assertEquals("回复司机", reply.getEtReply().getHint().toString());
        reply.getEtReply().setText("好的");
        // Send is clicked on the dialog's own view, since the bar is a dialog fragment with its
        // own window.
        reply.getDialog().findViewById(R.id.tv_send).performClick();
        await(() -> shadowOf(webView).getLastEvaluatedJavascript().startsWith("onReply2("));

        EventCatcher catcher = new EventCatcher();
        EventBus.getDefault().register(catcher);
        try {
            // close is expected both to post an H5Event with that action and to finish the page.
            bridge.h5event("{\"action\":\"close\"}");
            await(() -> catcher.event != null);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("close", catcher.event.getAction());
        assertTrue(page.isFinishing());
    }
}
