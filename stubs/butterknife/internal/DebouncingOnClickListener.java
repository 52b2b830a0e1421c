// Stand-in for the ButterKnife runtime (com.jakewharton:butterknife / butterknife-runtime): no served
// version has the Utils.findOptionalView and DebouncingOnClickListener.isFastClick members that the
// app's committed bindings call, so the runtime is written here from the app's calls.
package butterknife.internal;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming too soon after the previous one. The window is shared
 * by every listener and by {@link #isFastClick()}, so one tap can run only one handler.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    /** Clicks closer together than this, in milliseconds, count as one. */
    private static final long MIN_CLICK_INTERVAL = 500;

    /** Time of the last accepted click; starts a full window back so the first click passes. */
    private static long sLastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * Tells whether this click follows the last accepted one within the window. A click that is not
     * fast is recorded as the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // a clock behind the last click (a test host resets it between tests) starts a new window
        if (now >= sLastClickTime && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    @Override
    public final void onClick(View v) {
        if (!isFastClick()) {
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
