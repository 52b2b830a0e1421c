package com.zalderix.logistics_driver.common;

import static com.zalderix.logistics_driver.common.dialog.UpgradeDialogTest.upgradeDialog;
import static com.zalderix.logistics_driver.mine.LoginFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.mine.LoginFragmentTest;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** MainActivity needs the real TabHost (see HomeFragmentTest). */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class UpdateManagerTest extends BackendTestBase {

    /**
     * 更新 in the upgrade dialog downloads the announced APK; the stand-in backend does not
     * serve one, so the download fails and, the update not being forced, the dialog closes.
     */
    @Test
    public void updateDownloadFailureClosesDialog() throws Exception {
        LoginFragmentTest.signedIn("13900000051", "abc123");
        ActivityUtil.toMain(RuntimeEnvironment.getApplication(), 3);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        click(main.findViewById(R.id.ll_update));
        await(() -> upgradeDialog(main) != null && upgradeDialog(main).getView() != null);
        click(upgradeDialog(main).getView().findViewById(R.id.tv_ok));
        await(() -> upgradeDialog(main) == null);
    }

    /**
     * 检查更新 says the app is up to date while nothing newer is out; a forced update
     * published meanwhile is offered, with no way to close it, when the app comes back to the
     * foreground.
     */
    @Test
    public void upToDateThenForcedUpdateOnReturn() throws Exception {
        LoginFragmentTest.signedIn("13900000052", "abc123");
        backend.publishVersion("5.0", false);
        try {
            ActivityUtil.toMain(RuntimeEnvironment.getApplication(), 3);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            final MainActivity main = controller.get();
            click(main.findViewById(R.id.ll_update));
            await(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

            backend.publishVersion("5.2", true);
            controller.pause().stop();
            controller.restart().resume();
            await(() -> upgradeDialog(main) != null && upgradeDialog(main).getView() != null);
            assertEquals(View.GONE, upgradeDialog(main).getView().findViewById(R.id.img_delete).getVisibility());
            controller.pause().stop().destroy(); // its update managers stop listening for downloads
        } finally {
            backend.publishVersion("5.1", false);
        }
    }
}
