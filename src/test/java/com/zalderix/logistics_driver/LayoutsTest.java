/*
 * Robolectric check that walks every file in the app's layout source folder and looks up its
 * layout id by file name. Each layout is inflated with the app theme into a throwaway FrameLayout.
 * A missing id fails with the layout's name as the message, and an inflation error fails the test
 * directly.
 */
package com.zalderix.logistics_driver;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates with the app's theme: no view class or resource that it names is missing. */
    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.Theme_Driver);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertNotEquals(name, 0, id);
            // With attachToRoot false the parent only supplies layout params.
            inflater.inflate(id, new FrameLayout(activity), false);
        }
    }
}
