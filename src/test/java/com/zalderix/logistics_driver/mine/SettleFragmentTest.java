/*
 * Holds helpers and one test for the driver's settlement screens, run against the test backend.
 * openSettlement enrolls the logged-in driver through the app's own HTTP client and has the
 * backend accept that enrollment; other tests reuse the id it returns. rows waits for the first
 * page of a list screen. The test opens the list, then moves the settlement forward on the backend
 * and checks that a freshly opened detail screen shows each new status.
 */
package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class SettleFragmentTest extends BackendTestBase {

    /** Signs the logged-in driver up for the find-car source F2001 and lets the shipper pick him: the settlement's id. */
    public static String openSettlement(BackendServer backend) throws Exception {
        // The reply must be JSON whose data object carries an id. Any other shape makes the Gson
        // accessors throw, which fails the calling test.
        String reply = HttpMethods.getInstance().mApi.post("app/api/v1/findcar/enroll/F2001", MapUtil.empty()).blockingFirst();
        String enrollId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        return backend.acceptEnroll(enrollId, null);
    }

    /** The rows of a list screen (ActionbarListFragment) once the first page has come. */
    public static RecyclerView rows(final SimpleActivity activity) throws Exception {
        final RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.swiperecyclerview)).getRecyclerView();
        // This blocks until at least one row is laid out, so getChildAt(0) returns a row for
        // callers.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** 我的结算单: the list shows the bill in transit; its detail follows the shipper's steps to 已结算. */
    @Test
    public void settlementListAndDetail() throws Exception {
        MineFragmentTest.logIn("13900001003");
        String id = openSettlement(backend);
        ActivityUtil.toSettle(RuntimeEnvironment.getApplication());
        SimpleActivity list = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        RecyclerView rows = rows(list);
        assertEquals("运输在途", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("焦炭", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());

        // The backend step runs before the detail opens, so the detail's first load already sees
        // the new state. 58 is the arrived weight behind the loss flag checked below.
        backend.advanceSettle(id, "58");
        rows.getChildAt(0).findViewById(R.id.cv_root).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SettleDetailFragment.class.getName(), next.getStringExtra("fragment_name"));
        final SimpleActivity detail = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        final TextView status = detail.findViewById(R.id.tv_status);
        await(() -> "待结算".equals(status.getText().toString()));
        assertEquals("￥4480.00", ((TextView) detail.findViewById(R.id.tv_real_price)).getText().toString());
        // 58 of 60 t arrived: a loss
        assertEquals("是", ((TextView) detail.findViewById(R.id.tv_real_lose)).getText().toString());

        backend.advanceSettle(id, null);
        // A new detail activity is built from the same intent, so the status comes from a fresh
        // load made after the final backend step.
        final SimpleActivity settled = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        await(() -> "已结算".equals(((TextView) settled.findViewById(R.id.tv_status)).getText().toString()));
    }
}
