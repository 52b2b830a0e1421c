package com.zalderix.logistics_driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TabHost;

import com.zalderix.AppRunner;
import com.zalderix.BackendTestBase;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.zalderix.logistics_driver.mine.LoginFragmentTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class ADActivityTest extends BackendTestBase {

    /**
     * From the launcher, the splash loads the dictionary and lands a fresh install on the login screen;
     * with a stored session (token and user center) it lands on the main screen and its four tabs.
     */
    @Test
    public void startLandsOnLoginOrOnMainWhenSignedIn() throws Exception {
        Activity login = AppRunner.launch();
        assertNotNull(DataManager.getCommon());
        assertEquals(LoginFragment.class.getName(), login.getIntent().getStringExtra("fragment_name"));
        login.finish();

        LoginFragmentTest.signedIn("13900000061", "abc123");
        Activity main = AppRunner.launch();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(4, ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
    }
}
