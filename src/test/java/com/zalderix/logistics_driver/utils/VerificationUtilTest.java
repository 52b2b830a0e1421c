/*
 * Checks the phone-number rule on the login form. With a code entered and the agreement box
 * ticked, the submit button is enabled only for a valid number. Asking for a code with a bad
 * number shows a toast.
 */
package com.zalderix.logistics_driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.heaven7.core.util.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VerificationUtilTest extends BackendTestBase {

    /** The login form takes only mainland mobile numbers: 11 digits, 1 then 3-9. */
    @Test
    public void loginFormRefusesWrongPhoneNumbers() throws Exception {
        // The preference is written before the login activity is built, so the screen starts with
        // the flag already set.
        SPHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_login_protocol", false);
        ActivityUtil.toLogin(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimpleActivity login = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        EditText phone = login.findViewById(R.id.et_code_phone);
        View submit = login.findViewById(R.id.tv_submit);
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_portocal)).setChecked(true);

        // Each value breaks one rule. They are ten digits, twelve digits, second digit 2, first
        // digit 2, and a letter in the last place.
        for (String bad : new String[]{"1380000000", "138000000001", "12800000000", "23800000000", "1380000000a"}) {
            phone.setText(bad);
            assertFalse(bad, submit.isEnabled());
        }
        // The last bad value is still in the field, so the get-code request is refused with the
        // toast.
        login.findViewById(R.id.tv_getcode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // A second digit of 9 is accepted, the top of the allowed 3-9 range.
        phone.setText("19900000000");
        assertTrue(submit.isEnabled());
    }
}
