package com.zalderix.logistics_driver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderix.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MiPushActivityTest extends BackendTestBase {

    /** Clicks the notification: the screens the click opens in order (main tab/param, or the hosted fragment); the click screen closes. */
    private static List<String> opened(Intent click) {
        MiPushActivity activity = Robolectric.buildActivity(MiPushActivity.class, click).setup().get();
        assertTrue(activity.isFinishing());
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.add(0, MainActivity.class.getName().equals(i.getComponent().getClassName())
                    ? "main " + i.getIntExtra("position", 0) + " " + i.getStringExtra("param")
                    : i.getStringExtra("fragment_name").replaceFirst(".*\\.", ""));
        }
        return out;
    }

    private static Intent click() {
        return new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class);
    }

    /** A vendor notification's click opens the page its event names: quotation, sign-ups, my page, bills. */
    @Test
    public void clickOpensThePageOfItsEvent() {
        assertEquals(Arrays.asList("main 0 null", "QuotationMainFragment"), opened(click().putExtra("event", "41")));
        assertEquals(Arrays.asList("main 2 null", "SignUpFragment"), opened(click().putExtra("event", "31")));
        assertEquals(Arrays.asList("main 3 null"), opened(click().putExtra("event", "11")));
        assertEquals(Arrays.asList("main 2 全部"), opened(click().putExtra("event", "22")));
        // the message itself (body) handed over by the push channel
        assertTrue(opened(click().putExtra("body", "{\"extra\":{\"event\":\"41\"}}")).contains("QuotationMainFragment"));
        // a message without an event opens the main screen, once
        assertEquals(Arrays.asList("main 0 null"), opened(click().putExtra("body", "{\"extra\":{}}")));
    }
}
