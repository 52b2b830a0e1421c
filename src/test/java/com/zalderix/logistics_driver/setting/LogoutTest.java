/*
 * Logs a driver in and uses the settings screen's logout entry. It then checks both ends of the
 * session: the app opens the login fragment, finishes settings and reports no login, and the
 * server refuses the old token.
 */
package com.zalderix.logistics_driver.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.zalderix.logistics_driver.mine.LoginFragmentTest;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LogoutTest extends BackendTestBase {

    /** 退出登录 in the settings ends the session on the server and here, and opens the login screen. */
    @Test
    public void logoutFromSettings() throws Exception {
        LoginFragmentTest.signedIn("13900000021", "abc123");
        // The token is copied before logout, because DataManager no longer reports a login
        // afterwards and the server probe below needs the token.
        final String token = DataManager.getToken();
        ActivityUtil.toSettings(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final SimpleActivity settings = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        LoginFragmentTest.click(settings.findViewById(R.id.tv_logout));
        final Intent[] next = new Intent[1];
        // Polls until settings starts an activity, keeping the intent in the array because reading
        // it removes it from the record.
        await(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LoginFragment.class.getName(), next[0].getStringExtra("fragment_name"));
        assertTrue(settings.isFinishing());
        assertFalse(DataManager.checkLoginState());

        // The saved token is set only for this one request and cleared right after, so later
        // requests go out without it.
        NetworkConfig.setToken(token);
        String answer = HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty()).blockingFirst();
        NetworkConfig.setToken(null);
        // The reply body is the assertion message, so a failure shows what the server sent.
        assertTrue(answer, answer.contains("\"code\":401"));
    }
}
