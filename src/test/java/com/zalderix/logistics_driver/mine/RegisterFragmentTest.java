/*
 * Drives the registration screen through three submits against the test backend. The first has
 * mismatched passwords, the second uses an already-registered number, and the third uses a fresh
 * number and ends logged in on the main screen. The activity is opened once and the same form is
 * refilled between submits. Each step therefore depends on the one before it leaving the submit
 * button enabled.
 */
package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterFragmentTest extends BackendTestBase {

    /**
     * The start that ActivityUtil.toRegister asks of the application is read back from
     * Robolectric's record of started activities. That intent then builds the SimpleActivity and
     * runs it through setup.
     */
    private static SimpleActivity openRegister() {
        ActivityUtil.toRegister(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    private static void fill(SimpleActivity activity, String phone, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(password);
        ((EditText) activity.findViewById(R.id.et_register_confirm)).setText(again);
    }

    /** Registering logs the new user in and opens the main screen; mismatched passwords and a taken number are refused. */
    @Test
    public void register() throws Exception {
        // Token and user center are cleared first, so the final DataManager checks prove that this
        // registration stored the login and not anything earlier in the run.
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        final SimpleActivity activity = openRegister();
        final View submit = activity.findViewById(R.id.tv_regitster);
        fill(activity, "13900000002", "abc123", "abc124");
        // All three fields are filled but the agreement box is still unticked, so the button stays
        // disabled. Ticking the box enables it even though the passwords differ, so the mismatch
        // is caught only on submit.
        assertFalse(submit.isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_regitster_portocal)).setChecked(true);
        assertTrue(submit.isEnabled());
        LoginFragmentTest.click(submit);
        await(() -> "两次密码不一致".equals(ShadowToast.getTextOfLatestToast()));

        fill(activity, "13800000000", "abc123", "abc123");
        LoginFragmentTest.click(submit);
        await(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        // The button must be enabled again after the server refuses the number, because the third
        // submit clicks it once more.
        assertTrue(submit.isEnabled());

        fill(activity, "13900000002", "abc123", "abc123");
        LoginFragmentTest.click(submit);
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the record it returns, so the intent could not be read a second time.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900000002", DataManager.getUserCenter().getPhone());
        assertTrue(DataManager.checkLoginState());
    }
}
