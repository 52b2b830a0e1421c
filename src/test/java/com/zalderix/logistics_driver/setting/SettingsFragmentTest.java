/*
 * Checks the settings screen of a logged-in driver. Each entry must start the right screen, and
 * the feedback form must send its text to the backend. openSettings runs before each test and
 * stores the opened activity in settings, which both tests use.
 */
package com.zalderix.logistics_driver.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.mine.ModifyPwdActivity;
import com.zalderix.logistics_driver.mine.SettleFragment;
import com.zalderix.logistics_driver.mine.SignUpFragment;
import com.zalderix.logistics_driver.mine.WalletActivity;
import com.zalderix.logistics_driver.signature.SignatureShowActivity;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SettingsFragmentTest extends BackendTestBase {

    /**
     * Set by openSettings before every test, so each test works on a newly built activity.
     */
    private SimpleActivity settings;

    @Before
    public void openSettings() throws Exception {
        MineFragmentTest.logIn();
        ActivityUtil.toSettings(RuntimeEnvironment.getApplication());
        settings = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
    }

    /** Each settings entry opens its screen: the only way the app reaches them. */
    @Test
    public void entriesOpenTheirScreens() {
        // ids and screens are parallel arrays: position i of one must match position i of the
        // other, and both must keep the same length.
        int[] ids = {R.id.tv_modify_pwd, R.id.tv_signature, R.id.tv_wallet, R.id.tv_settle, R.id.tv_signup, R.id.tv_feedback};
        String[] screens = {ModifyPwdActivity.class.getName(), SignatureShowActivity.class.getName(), WalletActivity.class.getName(),
                SettleFragment.class.getName(), SignUpFragment.class.getName(), FeedbackFragment.class.getName()};
        for (int i = 0; i < ids.length; i++) {
            settings.findViewById(ids[i]).performClick();
            // Each click's intent is taken before the next click, so the record is read in step
            // with the clicks.
            Intent next = shadowOf(settings).getNextStartedActivity();
            // Screens hosted in SimpleActivity are compared by their fragment_name extra, and
            // other screens by activity class. For example, tv_settle starts SimpleActivity with
            // SettleFragment, while tv_wallet starts WalletActivity itself.
            String shown = SimpleActivity.class.getName().equals(next.getComponent().getClassName())
                    ? next.getStringExtra("fragment_name") : next.getComponent().getClassName();
            assertEquals(screens[i], shown);
        }
    }

    /** 意见反馈: send is enabled only with text; a sent feedback closes the screen with a thank-you and is kept by the platform. */
    @Test
    public void feedbackIsSent() throws Exception {
        settings.findViewById(R.id.tv_feedback).performClick();
        final SimpleActivity feedback = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Empty content leaves submit disabled. Setting text alone enables it, with no other
        // interaction.
        assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("装货点排队太久");
        assertTrue(feedback.findViewById(R.id.tv_submit).isEnabled());
        feedback.findViewById(R.id.tv_submit).performClick();
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The list must hold exactly the sent text, so any earlier feedback from
        // MineFragmentTest.DRIVER in the same backend would fail this check.
        assertEquals(Collections.singletonList("装货点排队太久"), backend.feedbacks(MineFragmentTest.DRIVER));
    }
}
