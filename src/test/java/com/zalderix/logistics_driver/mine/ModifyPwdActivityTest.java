/*
 * Tests the two-step password reset screen, reached from the forgot-password link while logged out
 * or from settings while logged in. Both paths run verifyAndSetPassword. It tries a wrong SMS
 * code, then the right one, then a mismatched pair of passwords, then a matching pair. It then
 * checks that success logs out: the login fragment opens and DataManager holds no session.
 * Finally, a direct login with the new password is accepted.
 */
package com.zalderix.logistics_driver.mine;

import static com.zalderix.logistics_driver.mine.LoginFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ModifyPwdActivityTest extends BackendTestBase {

    /**
     * Runs the two steps (sms code, then the new password twice) and awaits the log-out that ends
     * them: the login screen opens and the session is cleared.
     */
    private static void verifyAndSetPassword(final ModifyPwdActivity activity, String phone, String password) throws Exception {
        // LoginFragmentTest.click waits past the debounce before tapping.
        click(activity.findViewById(R.id.tv_getcode));
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.lastSmsCode(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("000000") ? "000001" : "000000");
        final View submit = activity.findViewById(R.id.tv_submit);
        click(submit);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        click(submit);
        // The password fields appear only once the code is accepted, which marks the second step.
        await(() -> activity.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);

        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(password + "x");
        click(submit);
        assertEquals("两次密码不一致，请确认", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(password);
        click(submit);
        // next is an array so the awaited lambda can keep the intent it found.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SimpleActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), next[0].getStringExtra("fragment_name"));
        assertFalse(DataManager.checkLoginState());
        assertNull(DataManager.getUserCenter());
        assertTrue(passwordWorks(phone, password));
    }

    /**
     * Tries the password at the login endpoint with loginType 1, bypassing the UI; success is read
     * as the raw response text containing "code":10000.
     */
    private static boolean passwordWorks(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("loginName", phone);
        user.addProperty("password", password);
        String body = HttpMethods.mGson.toJson(MapUtil.get().append("ktUserDTO", user).append("loginType", "1"));
        return HttpMethods.getInstance().mApi.postBody("app/api/v1/user/loginV2", body).blockingFirst().contains("\"code\":10000");
    }

    /** From the login screen's link, a verified number gets a new password that logs in. */
    @Test
    public void forgotPassword() throws Exception {
        // Clears the session so the screen opens as it does for a logged-out user.
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        ActivityUtil.toForgetPwd(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.tv_phone)).setText("13800000000");
        verifyAndSetPassword(activity, "13800000000", "newpass1");
    }

    /** A logged-in user opens 修改密码 from the settings, verifies the own number and sets a new password. */
    @Test
    public void changePasswordFromSettings() throws Exception {
        // Registers a phone not used elsewhere in this class with a known password, so the reset
        // has a session and number to start from.
        LoginFragmentTest.signedIn("13900000011", "abc123");
        ActivityUtil.toSettings(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimpleActivity settings = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        click(settings.findViewById(R.id.tv_modify_pwd));
        intent = shadowOf(settings).getNextStartedActivity();
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.tv_phone);
        assertEquals("13900000011", phone.getText().toString());
        // From settings, the phone is taken from the session and the field cannot be edited.
        assertFalse(phone.isEnabled());
        verifyAndSetPassword(activity, "13900000011", "newpass2");
    }
}
