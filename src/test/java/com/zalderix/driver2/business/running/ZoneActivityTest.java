/*
 * Opens the zone screen, which lists shippers, then the goods list opened by tapping the second
 * shipper, built from the intent the tap starts. The test checks that the list's last item is
 * F2002 and that every listed item starts from 河北省 唐山市, so the list holds one shipper's goods
 * only.
 */
package com.zalderix.driver2.business.running;

import static com.zalderix.driver2.home.HomeFragmentTest.row;
import static com.zalderix.driver2.home.HomeFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.ContainerActivity;
import com.zalderix.driver2.home.FindGoodsFragment;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZoneActivityTest extends BackendTestBase {

    /** The zone list shows the shippers; tapping one lists only that shipper's goods. */
    @Test
    public void zoneOpensGoodsOfOneShipper() throws Exception {
        HomeFragmentTest.login();
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class).setup().get();
        final RecyclerView zones = ((PullToRefreshLayout) zone.findViewById(R.id.pullToRefresh)).getRecyclerView();
        // Row 1 is the second shipper, so the wait lasts until at least two rows are laid out.
        await(() -> row(zones, 1) != null);
        assertEquals("冀东钢铁贸易有限公司", ((TextView) row(zones, 1).findViewById(R.id.tv_company)).getText().toString());

        tap(row(zones, 1));
        // The tap starts ContainerActivity, which hosts the fragment whose class name is passed in
        // arg1.
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FindGoodsFragment.class.getName(), next.getStringExtra("arg1"));

        ContainerActivity goods = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        final RecyclerView rv = ((PullToRefreshLayout) goods.findViewById(R.id.pullToRefresh)).getRecyclerView();
        final QuickRecycleViewAdapter<RecommendGoodData> adapter = (QuickRecycleViewAdapter<RecommendGoodData>) rv.getAdapter();
        // Waits until goods have loaded and the first row has been laid out.
        await(() -> adapter.getAdapterManager().getItemSize() > 0 && row(rv, 0) != null);
        // 冀东钢铁 offers S1002 (online, while some is left) and F2002 (offline), both sent from 河北省唐山市
        int n = adapter.getAdapterManager().getItemSize();
        // The offline source is expected at the end of the list.
        assertEquals("F2002", adapter.getAdapterManager().getItemAt(n - 1).getId());
        for (int i = 0; i < n; i++) {
            // Start addresses are shown with a space between province and city.
            assertTrue(((TextView) row(rv, i).findViewById(R.id.tv_addr_start)).getText().toString().startsWith("河北省 唐山市"));
        }
    }
}
