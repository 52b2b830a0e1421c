/*
 * Checks that a driver can add a frequent route. From the route list's footer the test opens the
 * add screen, picks a start and an end place level by level in the location dialog, and submits.
 * It then hands the result back to the list and waits for the new route to appear. pickPlace finds
 * each level's row by its label and confirms the dialog only after the last level.
 */
package com.zalderix.driver2.business.running;

import static com.zalderix.driver2.home.HomeFragmentTest.row;
import static com.zalderix.driver2.home.HomeFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.Application;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodRunningActivityTest extends BackendTestBase {

    /** Picks a place level by level in the location dialog, then confirms. */
    private static void pickPlace(TextView opener, String... labels) throws Exception {
        tap(opener);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView rv = dialog.findViewById(R.id.rv_locations);
        for (final String label : labels) {
            // A one-slot array lets the polling lambda hand back the row it matched.
            final View[] hit = new View[1];
            await(() -> {
                // All adapter positions are scanned, and row() can be null for rows not laid out
                // yet, so the wait retries until the label's row shows up.
                for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                    View row = row(rv, i);
                    if (row != null && label.equals(((TextView) row.findViewById(R.id.tv_location)).getText().toString())) {
                        hit[0] = row;
                        return true;
                    }
                }
                return false;
            });
            // Tapping a level is what brings the next level's rows, which the next pass of the
            // loop then waits for.
            tap(hit[0]);
        }
        tap(dialog.findViewById(R.id.tv_confirm));
        // Waiting for the dialog to close makes sure the chosen place has been written back to the
        // opener before the caller reads it.
        await(() -> !dialog.isShowing());
    }

    /** The driver adds a frequent route from the list's footer; the list shows it once the add screen returns. */
    @Test
    public void addRouteAndSeeItListed() throws Exception {
        HomeFragmentTest.login();
        final Application app = (Application) RuntimeEnvironment.getApplication();
        // The app's location assets have to be loaded before the place dialog is used, so the test
        // waits for them.
        await(() -> app.getLocationAssets() != null);
        final GoodRunningActivity running = Robolectric.buildActivity(GoodRunningActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshLayout) running.findViewById(R.id.pullToRefresh)).getRecyclerView();
        // The add entry, vg_add, is part of the list itself, shown after the routes, so the test
        // waits until both a route row and it are laid out.
        await(() -> row(list, 0) != null && list.findViewById(R.id.vg_add) != null);
        tap(list.findViewById(R.id.vg_add));
        Intent addIntent = shadowOf(running).getNextStartedActivity();
        assertEquals(AddRunningPathActivity.class.getName(), addIntent.getComponent().getClassName());

        final AddRunningPathActivity add = Robolectric.buildActivity(AddRunningPathActivity.class, addIntent).setup().get();
        TextView start = add.findViewById(R.id.tv_start_place);
        TextView end = add.findViewById(R.id.tv_end_place);
        View submit = add.findViewById(R.id.tv_submit);
        assertEquals("添加出发地", start.getText().toString());
        // Submit stays disabled until both a start place and an end place have been picked.
        assertFalse(submit.isEnabled());
        pickPlace(start, "广东省", "深圳市", "南山区");
        // The add screen joins the levels with no separator, while the list below shows them
        // joined with "·".
        assertEquals("广东省深圳市南山区", start.getText().toString());
        assertFalse(submit.isEnabled());
        pickPlace(end, "浙江省", "宁波市", "鄞州区");
        assertEquals("浙江省宁波市鄞州区", end.getText().toString());
        assertTrue(submit.isEnabled());

        tap(submit);
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The add screen's result carries no data; the list reloads on the OK code alone.
        shadowOf(running).receiveResult(addIntent, Activity.RESULT_OK, null);
        await(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                TextView from = row == null ? null : row.findViewById(R.id.tv_addr_start);
                // The route is found by its start address, and its end address must match too.
                if (from != null && "广东省·深圳市·南山区".equals(from.getText().toString())) {
                    return "浙江省·宁波市·鄞州区".equals(((TextView) row.findViewById(R.id.tv_addr_end)).getText().toString());
                }
            }
            return false;
        });
    }
}
