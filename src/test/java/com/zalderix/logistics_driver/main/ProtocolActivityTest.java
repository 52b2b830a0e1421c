/*
 * Checks the home popup notice. With a signed-in driver and the dictionary held by DataManager,
 * each new main screen starts ProtocolActivity. Closing the notice with ok or iv_close while 不再提示
 * is unticked lets it come back. Ticking the box before ok makes the backend report the popup as
 * closed, and noticeOpen reads that flag straight from the API. noticeFromMain builds a fresh
 * MainActivity on each call, so the three rounds share only backend state.
 */
package com.zalderix.logistics_driver.main;

import static com.zalderix.logistics_driver.mine.LoginFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResProtocol;
import com.zalderix.logistics_driver.mine.LoginFragmentTest;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** MainActivity needs the real TabHost (see HomeFragmentTest). */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class ProtocolActivityTest extends BackendTestBase {

    /** Opens the main screen and waits for it to open the popup notice. */
    private static ProtocolActivity noticeFromMain() throws Exception {
        // ActivityUtil.toMain starts the main screen from the application, and that start request
        // is the next started intent read below.
        ActivityUtil.toMain(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A one-element array lets the lambda keep the intent it polls for, since lambdas can
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        // Takes started intents one by one until one targets ProtocolActivity, skipping any other
        // screen the main screen starts first.
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && ProtocolActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(ProtocolActivity.class, next[0]).setup().get();
    }

    private static int noticeOpen() {
        // Asks the backend for the popup info and returns its isOpen flag; the test expects 0 once
        // the notice has been read.
        return HttpMethods.getInstance().mApi.get("app/api/v1/indexPopup/info", MapUtil.get().append("identification", "-"))
                .map(new HttpFunc<ResProtocol>(new TypeToken<HttpResult<ResProtocol>>() {
                }.getType())).blockingFirst().getIsOpen();
    }

    /** The main screen shows the popup notice until it is closed with 不再提示 ticked. */
    @Test
    public void homePopupNoticeShownUntilRead() throws Exception {
        LoginFragmentTest.signedIn("13900000041", "abc123");
        // Loads the dictionary through the API into DataManager before any main screen opens.
        DataManager.updateCommon(HttpMethods.getInstance().mApi.get("app/api/v1/dict", MapUtil.empty())
                .map(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
                }.getType())).blockingFirst());

        ProtocolActivity notice = noticeFromMain();
        assertEquals("平台公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        click(notice.findViewById(R.id.ok));
        assertTrue(notice.isFinishing());

        // Closing without ticking the box leaves the notice on, so a new main screen opens it
        // again.
        notice = noticeFromMain();
        click(notice.findViewById(R.id.iv_close));
        assertTrue(notice.isFinishing());

        notice = noticeFromMain();
        ((CheckBox) notice.findViewById(R.id.cb_portocal)).setChecked(true);
        click(notice.findViewById(R.id.ok));
        assertTrue(notice.isFinishing());
        // The flag is polled rather than checked once, so an update that lands asynchronously
        // after the notice closes is still seen.
        await(() -> noticeOpen() == 0);
    }
}
