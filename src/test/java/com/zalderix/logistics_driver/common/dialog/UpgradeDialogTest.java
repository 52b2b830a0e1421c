package com.zalderix.logistics_driver.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** MainActivity needs the real TabHost (see HomeFragmentTest). */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class UpgradeDialogTest extends BackendTestBase {

    /** The upgrade dialog UpdateManager shows on the main screen, if any. */
    public static Fragment upgradeDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().startsWith("com.zalderix.logistics_driver.common.UpdateManager")) {
                return f;
            }
        }
        return null;
    }

    /**
     * 检查更新 on the 我的 tab (a click bound by ButterKnife at build time) shows the new version's
     * notes in the upgrade dialog, whose close button (committed binding) dismisses it.
     */
    @Test
    public void checkForUpdateShowsUpgradeDialog() throws Exception {
        HomeFragmentTest.login();
        ActivityUtil.toMain(RuntimeEnvironment.getApplication(), 3);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_update).performClick();
        await(() -> upgradeDialog(main) != null && upgradeDialog(main).getView() != null);
        TextView notes = upgradeDialog(main).getView().findViewById(R.id.tv_update_content);
        assertEquals("1. 优化找货体验\n2. 修复已知问题", notes.getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        upgradeDialog(main).getView().findViewById(R.id.img_delete).performClick();
        await(() -> upgradeDialog(main) == null);
        assertNull(upgradeDialog(main));
    }
}
