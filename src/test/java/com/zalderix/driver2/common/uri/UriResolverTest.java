package com.zalderix.driver2.common.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.main.ADActivity;
import com.zalderix.logistics_driver.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** MainActivity needs the real TabHost (see HomeFragmentTest). */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class UriResolverTest extends BackendTestBase {

    /** Deep link: a goods link opens the splash, which goes on to the main screen, which opens the goods detail. */
    @Test
    public void goodsLinkOpensGoodDetail() throws Exception {
        HomeFragmentTest.login();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("logisticsdriver://good?id=S1001&online=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // the manifest routes the link to the splash
        assertEquals(ADActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // a screen already open is closed; the splash opened by the link stays
        Activity earlier = Robolectric.buildActivity(ADActivity.class).setup().get();
        final ADActivity splash = Robolectric.buildActivity(ADActivity.class, link).setup().get();
        assertTrue(earlier.isFinishing());
        assertFalse(splash.isFinishing());
        final Intent[] main = new Intent[1];
        await(() -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        Intent detail;
        do {
            // the home popup notice may open first
            detail = shadowOf(activity).getNextStartedActivity();
        } while (detail != null && !GoodDetailActivity.class.getName().equals(detail.getComponent().getClassName()));
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1001", detail.getStringExtra("arg1"));
        assertTrue(detail.getBooleanExtra("arg2", false));
    }
}
