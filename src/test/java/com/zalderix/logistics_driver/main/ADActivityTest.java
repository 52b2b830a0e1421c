package com.zalderix.logistics_driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.mine.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ADActivityTest extends BackendTestBase {

    /** The splash loads the dictionary from the server, then opens the login screen when no one is logged in. */
    @Test
    public void splashLoadsDictionaryThenOpensLogin() throws Exception {
        final ADActivity activity = Robolectric.buildActivity(ADActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(DataManager.getCommon());
        assertEquals(SimpleActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), next[0].getStringExtra("fragment_name"));
    }
}
