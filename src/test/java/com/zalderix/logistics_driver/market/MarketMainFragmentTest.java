/*
 * Walks the market flow for a logged-in driver. The market list opens through SimpleActivity, and
 * one source's detail shows its contact number, a dial intent and signing up. The sign-up list
 * then cancels that sign-up through a confirm dialog. Each screen is built from the intent the
 * previous step started. The last check compares the sign-up adapter's item count before and after
 * cancelling, allowing for a footer row that an empty list does not have.
 */
package com.zalderix.logistics_driver.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.mine.SettleFragmentTest;
import com.zalderix.logistics_driver.mine.WalletActivityTest;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MarketMainFragmentTest extends BackendTestBase {

    /**
     * Reads a TextView's text by id anywhere in the activity, unlike row lookups that search one
     * child.
     */
    private static String text(SimpleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 找车市场 (opened through the app's SimpleActivity helper: nothing else starts it): the list,
     * a detail with the contact's number to dial, signing up; then 我的报名单 lists the sign-up
     * and cancels it.
     */
    @Test
    public void marketDetailSignUpAndCancel() throws Exception {
        MineFragmentTest.logIn();
        ActivityUtil.toSimpleActivity(RuntimeEnvironment.getApplication(), MarketMainFragment.class.getName());
        SimpleActivity market = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        final RecyclerView rows = SettleFragmentTest.rows(market);
        // At least two rows must be laid out, because the second child is read next.
        await(() -> rows.getChildCount() >= 2);
        View source = rows.getChildAt(1); // F2002
        assertEquals("铁矿石", ((TextView) source.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("70.00元/吨", ((TextView) source.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("2026-12-28", ((TextView) source.findViewById(R.id.tv_date)).getText().toString());

        // Tapping the card opens the detail as another SimpleActivity, built below from the intent
        // it started.
        source.findViewById(R.id.cv_root).performClick();
        final SimpleActivity detail = Robolectric.buildActivity(SimpleActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        // The accept button reads 报名接货 only once the detail has loaded, so waiting for it ensures
        // the fields checked next are filled.
        await(() -> "报名接货".equals(text(detail, R.id.tv_accept)));
        assertEquals("河北省·唐山市·迁安市·河北省唐山市迁安市矿区", text(detail, R.id.tv_from));
        assertEquals("13900000003", text(detail, R.id.tv_phone));
        WalletActivityTest.click(detail.findViewById(R.id.tv_tophone));
        // The number button starts a dial intent that carries the contact's number as a tel: URI,
        // rather than placing the call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());
        WalletActivityTest.click(detail.findViewById(R.id.tv_accept));
        // After signing up, both the toast and the button text read 已报名.
        await(() -> "已报名".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", text(detail, R.id.tv_accept));

        ActivityUtil.toSignUp(RuntimeEnvironment.getApplication());
        SimpleActivity signUps = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        final RecyclerView enrolled = SettleFragmentTest.rows(signUps);
        // The new sign-up is expected in the top row of the sign-up list.
        assertEquals("已报名", ((TextView) enrolled.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("铁矿石", ((TextView) enrolled.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        // The count includes the footer. One sign-up plus the footer gives 2, so after cancelling
        // the expected count is 0; with 3 sign-ups (count 4) it is 3.
        final int count = enrolled.getAdapter().getItemCount();
        enrolled.getChildAt(0).findViewById(R.id.tv_operation).performClick();
        assertEquals("确认取消报名吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Confirms in the dialog; the cancel goes through only after this ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads without it (an empty list has no footer row)
        await(() -> enrolled.getAdapter().getItemCount() == (count == 2 ? 0 : count - 1));
    }
}
