package com.zalderix.driver2.home;

import static com.zalderix.driver2.home.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.logistics_driver.main.MainActivity;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class FindGoodsFragmentTest extends BackendTestBase {

    @Before
    public void setUp() {
        HomeFragmentTest.login();
    }

    /** The 找货 tab lists every open source, online and offline; an offline row opens the offline detail. */
    @Test
    public void listsAllSourcesAndOpensOfflineDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RecyclerView rv = ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefresh)).getRecyclerView();
        // three online sources, then the two offline ones (F2001 from 山西省大同市, F2002 from 河北省唐山市)
        await(() -> rv.getAdapter().getItemCount() >= 5 && row(rv, 4) != null);
        assertEquals("河北省 唐山市 迁安市", ((TextView) row(rv, 4).findViewById(R.id.tv_addr_start)).getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        row(rv, 4).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F2002", detail.getStringExtra("arg1"));
        assertFalse(detail.getBooleanExtra("arg2", true));
    }
}
