/*
 * Checks that mapping a reply through HttpFunc turns a server error code into an ApiException, and
 * that only the 401 reply clears DataManager's token and user center and starts the login screen.
 */
package com.zalderix.passport.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpFuncTest extends BackendTestBase {

    /**
     * Posts json, maps the reply through HttpFunc with a String payload and returns the
     * ApiException thrown by blockingFirst; other exceptions are not caught and fail the test.
     */
    private static ApiException call(String url, String json) {
        try {
            HttpMethods.getInstance().mApi.postBody(url, json)
                    .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                    }.getType())).blockingFirst();
        } catch (ApiException e) {
            return e;
        }
        // Reached only when the reply maps without an ApiException.
        throw new AssertionError("no ApiException");
    }

    /**
     * A server error becomes an ApiException with the server's code and message; a token the
     * server no longer knows also clears the session and opens the login screen.
     */
    @Test
    public void errorCodesBecomeApiExceptionsAndInvalidTokenLogsOut() throws Exception {
        // Seeded so the later asserts can tell whether each error clears the session.
        DataManager.updateToken("stale-token");
        DataManager.updateUserCenter(new ResUserCenter());

        ApiException badPhone = call("app/api/v1/sms/send", "{\"phone\":\"12\",\"type\":1}");
        assertEquals(20000, badPhone.getmErrorCode());
        assertEquals("请输入正确的手机号码", badPhone.getMessage());
        // An input error (code 20000) leaves the session as it was and starts no activity.
        assertEquals("stale-token", DataManager.getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        try {
            HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                    .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                    }.getType())).blockingFirst();
            // Runs only if the user center request maps without throwing.
            fail();
        } catch (ApiException e) {
            assertEquals(401, e.getmErrorCode());
            assertEquals("登录已失效，请重新登录", e.getMessage());
        }
        assertNull(DataManager.getToken());
        assertNull(DataManager.getUserCenter());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));
    }
}
