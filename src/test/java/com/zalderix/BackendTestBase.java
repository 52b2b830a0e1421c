package com.zalderix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.zalderix.logistics_driver.common.DataManager;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend), started on a free
 * port of this machine once per run; the app's URL setting (CommonPath) is pointed at it by system properties.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected static BackendServer backend;

    /** One backend for the whole run: the app keeps URLs it has read in static fields. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend != null) {
            return;
        }
        backend = BackendServer.start(0, new File("stubs/backend/data.json"));
        String root = "http://localhost:" + backend.getPort() + "/";
        System.setProperty("api.url", root);
        System.setProperty("sso.url", root + "sso/");
        System.setProperty("h5.url", root + "h5/");
        System.setProperty("sso.h5.url", root + "h5/");
        System.setProperty("news.url", root + "news");
    }

    /** Every test starts logged out: DataManager keeps the session in static fields. */
    @Before
    public void logOut() {
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        DataManager.common = null;
        // the click debounce keeps its last click in a static field, while each test's clock starts again
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "sLastClickTime", -500L);
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
