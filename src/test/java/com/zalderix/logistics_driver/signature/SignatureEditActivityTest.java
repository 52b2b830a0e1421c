/*
 * Walks a new driver through creating an electronic signature. The show screen's empty state opens
 * the edit pad, saving a blank pad is refused, a drawn stroke is written to a file, and an SMS
 * code confirms the upload. touch feeds synthetic touch events to the pad. A rebuilt show screen
 * then checks that the empty state is gone.
 */
package com.zalderix.logistics_driver.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalderix.BackendTestBase;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.mine.WalletActivityTest;
import com.zalderix.logistics_driver.mine.dialog.SafetyVerifyDialog;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SignatureEditActivityTest extends BackendTestBase {

    /**
     * Builds a single-pointer MotionEvent with its down time and event time both set to the
     * current uptime, then dispatches it to the view. The trailing zero is the meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * 电子签名: none yet, so the empty state leads to the pad; a blank pad is refused; a drawn
     * signature is saved as a PNG, confirmed by SMS and uploaded; then it shows.
     */
    @Test
    public void drawAndSaveSignature() throws Exception {
        String phone = "13900001006";
        MineFragmentTest.logIn(phone);
        ActivityUtil.toSignature(RuntimeEnvironment.getApplication());
        final SignatureShowActivity show = Robolectric.buildActivity(SignatureShowActivity.class, MineFragmentTest.nextStarted()).setup().get();
        final View empty = show.findViewById(R.id.ll_null);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // WalletActivityTest.click advances the clock first, so this click is not dropped as too
        // close to an earlier one.
        WalletActivityTest.click(empty);
        final SignatureEditActivity edit = Robolectric.buildActivity(SignatureEditActivity.class,
                shadowOf(show).getNextStartedActivity()).setup().get();
        // The save action is the actionbar's first menu view, not a layout view with its own id.
        View save = ((Actionbar) edit.findViewById(R.id.actionbar)).getmViewActionbarMenu1();
        save.performClick();
        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());

        View pad = edit.findViewById(R.id.sv_signature);
        // Down, move and up at three different points make one stroke across the pad, which gives
        // save something to write.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 60, 40);
        touch(pad, MotionEvent.ACTION_UP, 90, 20);
        save.performClick();
        // Save writes the image before the SMS dialog appears, so the file at DataManager's
        // signature path already has content at this point.
        assertTrue(new File(DataManager.getSignature()).length() > 0);

        View verify = WalletActivityTest.dialog(edit, SafetyVerifyDialog.class);
        verify.findViewById(R.id.tv_getcode).performClick();
        await(() -> backend.lastSmsCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(backend.lastSmsCode(phone));
        verify.findViewById(R.id.tv_confirm).performClick();
        await(edit::isFinishing);
        assertEquals("签名修改成功", ShadowToast.getTextOfLatestToast());

        // The show screen is rebuilt from its original intent so it loads again after the upload.
        // ll_null turning GONE means a signature was found.
        final SignatureShowActivity shown = Robolectric.buildActivity(SignatureShowActivity.class,
                show.getIntent()).setup().get();
        await(() -> shown.findViewById(R.id.ll_null).getVisibility() == View.GONE);
    }
}
