package com.zalderix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderix.driver2.home.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as its host would: the backend stand-in (BackendTestBase), then the launcher activity
 * that the manifest declares, under Robolectric. It lets the splash go by and prints the screen it lands
 * on: the activity (and its fragment) and its visible texts. Run: mvn -B -q test -Dtest=AppRunner
 */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class AppRunner extends BackendTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        await(() -> true);
        System.out.println(describe(screen));
    }

    /** Starts the launcher activity, waits until it hands over to the next screen, starts that and gives it. */
    public static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity splash = start(launcher);
        final Intent[] next = new Intent[1];
        await(() -> splash.isFinishing() && (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getName());
        String fragment = activity.getIntent().getStringExtra("fragment_name");
        if (fragment != null) {
            text.append(" / ").append(fragment);
        }
        appendTexts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0 && view instanceof EditText) {
                shown = ((EditText) view).getHint();
            }
            if (shown != null && shown.length() > 0) {
                text.append("\n  ").append(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
