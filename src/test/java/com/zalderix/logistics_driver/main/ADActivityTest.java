package com.zalderix.logistics_driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.zalderix.logistics_driver.mine.LoginFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ADActivityTest extends BackendTestBase {

    /** The splash loads the dictionary from the server, then opens the login screen when no one is logged in. */
    @Test
    public void splashLoadsDictionaryThenOpensLogin() throws Exception {
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        final ADActivity activity = Robolectric.buildActivity(ADActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(DataManager.getCommon());
        assertEquals(SimpleActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), next[0].getStringExtra("fragment_name"));
    }

    /** With a stored session (token and user center), the splash opens the main screen instead. */
    @Test
    public void splashOpensMainWhenLoggedIn() throws Exception {
        LoginFragmentTest.signedIn("13900000061", "abc123");
        final ADActivity activity = Robolectric.buildActivity(ADActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
