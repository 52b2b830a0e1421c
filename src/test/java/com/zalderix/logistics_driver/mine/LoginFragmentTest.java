/*
 * Covers the login flows in SimpleActivity against the test backend: SMS-code login of a new
 * number followed by setting a password, password login of the seeded user, and the agreements
 * consent dialog. Each test starts logged out, because the @Before hook clears the token and user
 * center in DataManager and the first-login flag in shared preferences. The public static helpers
 * register a user and keep the session through the app's API client, refresh the user center, and
 * click after the debounce; other test classes use them to start logged in.
 */
package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResLogin;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginFragmentTest extends BackendTestBase {

    /**
     * Runs before each test; a false first_login_protocol keeps the consent dialog closed, and
     * only consentToAgreements sets it back to true.
     */
    @Before
    public void loggedOut() {
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        SPHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_login_protocol", false);
    }

    /**
     * Starts login through the navigation helper on the application context, then builds the
     * recorded intent into a live activity.
     */
    private static SimpleActivity openLogin() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityUtil.toLogin(app);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    /**
     * Registers a new user with a password through the app's own API client and keeps the session
     * as the login screen does, for the jobs that start logged in.
     */
    public static void signedIn(String phone, String password) {
        // loginName and password are wrapped under ktUserDTO for the register call, and HttpFunc
        // unwraps the response envelope into ResLogin; blockingFirst waits for the first item.
        JsonObject user = new JsonObject();
        user.addProperty("loginName", phone);
        user.addProperty("password", password);
        ResLogin login = HttpMethods.getInstance().mApi
                .postBody("app/api/v1/driver/register", HttpMethods.mGson.toJson(MapUtil.get().append("ktUserDTO", user)))
                .map(new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
                }.getType())).blockingFirst();
        // The token is stored before keepUserCenter, which then fetches the center with the same
        // client.
        DataManager.updateToken(login.getToken());
        keepUserCenter();
    }

    /** Keeps the signed-in user's center (certification states), as the app does after login and on the 我的 tab. */
    public static void keepUserCenter() {
        // MapUtil.empty() sends no query parameters, and the fetched center replaces what
        // DataManager held.
        DataManager.updateUserCenter(HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType())).blockingFirst());
    }

    /** Clicks after the 500 ms debounce of the click bindings has passed. */
    public static void click(View view) {
        // Advances the main looper's clock by 600 ms, past the 500 ms debounce, and runs tasks
        // that fall due, so this click is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /**
     * A bad number gets no code, a new number gets one, a wrong code is refused with the
     * server's message, the right one logs in and, having no password yet, is asked to set one.
     */
    @Test
    public void codeLoginOfNewNumberThenSetsPassword() throws Exception {
        final SimpleActivity activity = openLogin();
        final String phone = "13900000001";
        final View getCode = activity.findViewById(R.id.tv_getcode);
        ((EditText) activity.findViewById(R.id.et_code_phone)).setText("1390000");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_code_phone)).setText(phone);
        // tries lets the lambda count its polls, so a tap goes out only on polls 0, 10, 20 and so
        // on.
        final int[] tries = {0};
        await(() -> {
            // a second tap within a second is ignored
            if (tries[0]++ % 10 == 0) getCode.performClick();
            return "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // The wrong code is derived from the real one so that it always differs: 000000 becomes
        // 000001, and any other code becomes 000000.
        String code = backend.lastSmsCode(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("000000") ? "000001" : "000000");
        ((CheckBox) activity.findViewById(R.id.cb_portocal)).setChecked(true);
        // The consent box was checked first, because submit stays disabled without it, as
        // consentToAgreements shows.
        click(activity.findViewById(R.id.tv_submit));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the login screen open for another try.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        click(activity.findViewById(R.id.tv_submit));
        await(activity::isFinishing);
        assertNotNull(DataManager.getToken());
        assertEquals(phone, DataManager.getUserCenter().getPhone());

        // The new number has no password yet, so finishing the login starts AddPwdActivity instead
        // of the main screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPwdActivity.class.getName(), next.getComponent().getClassName());
        AddPwdActivity addPwd = Robolectric.buildActivity(AddPwdActivity.class, next).setup().get();
        ((EditText) addPwd.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) addPwd.findViewById(R.id.et_re_pwd)).setText("abc124");
        click(addPwd.findViewById(R.id.tv_pwd_submit));
        // The mismatch is caught on the screen itself: the toast is there at once, with no wait.
        assertEquals("两次密码不一致，请确认", ShadowToast.getTextOfLatestToast());
        ((EditText) addPwd.findViewById(R.id.et_re_pwd)).setText("abc123");
        click(addPwd.findViewById(R.id.tv_pwd_submit));
        // main is a one-element array so the awaited lambda can keep the intent it found.
        final Intent[] main = new Intent[1];
        await(() -> (main[0] = shadowOf(addPwd).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
    }

    /** The seeded user logs in with the password; a wrong one is refused with the server's message. */
    @Test
    public void passwordLogin() throws Exception {
        final SimpleActivity activity = openLogin();
        click(activity.findViewById(R.id.tv_login_kind_btn));
        ((EditText) activity.findViewById(R.id.et_psw_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        ((CheckBox) activity.findViewById(R.id.cb_portocal)).setChecked(true);
        final View submit = activity.findViewById(R.id.tv_submit);
        // 654321 is expected to be refused for the seeded user, and 123456 to be accepted below.
        click(submit);
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the submit button is enabled again, which the second attempt relies on.
        assertTrue(submit.isEnabled());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        click(submit);
        await(activity::isFinishing);
        assertEquals("13800000000", DataManager.getUserCenter().getPhone());
        // A successful password login leaves a login state that checkLoginState accepts, besides
        // the stored user center.
        assertTrue(DataManager.checkLoginState());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The consent dialog comes back until confirmed, and login stays disabled until the box is checked. */
    @Test
    public void consentToAgreements() {
        // Setting the flag to true before opening makes the consent dialog appear.
        SPHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_login_protocol", true);
        SimpleActivity activity = openLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancelling the dialog finishes the whole login screen.
        assertTrue(activity.isFinishing());

        // The flag is still true after cancelling, so the dialog appears again on the next
        // opening.
        activity = openLogin();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirming clears the flag, so the dialog will not come back.
        assertFalse(SPHelper.getBoolean(activity, "first_login_protocol", true));

        ((EditText) activity.findViewById(R.id.et_code_phone)).setText("13900000009");
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        View submit = activity.findViewById(R.id.tv_submit);
        // With both phone and code filled, the submit button still follows only the consent box,
        // in both directions.
        assertFalse(submit.isEnabled());
        CheckBox consent = activity.findViewById(R.id.cb_portocal);
        consent.setChecked(true);
        assertTrue(submit.isEnabled());
        consent.setChecked(false);
        assertFalse(submit.isEnabled());
    }
}
