package com.zalderix.driver2.home;

import static com.zalderix.driver2.home.HomeFragmentTest.row;
import static com.zalderix.driver2.home.HomeFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.zalderix.logistics_driver.main.MainActivity;
import com.heaven7.adapter.QuickRecycleViewAdapter;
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
        final QuickRecycleViewAdapter<RecommendGoodData> adapter = (QuickRecycleViewAdapter<RecommendGoodData>) rv.getAdapter();
        // the online sources with some amount left, then the two offline ones: F2002 (from 河北省唐山市迁安市) is last
        await(() -> adapter.getAdapterManager().getItemSize() >= 4 && row(rv, 0) != null);
        int last = adapter.getAdapterManager().getItemSize() - 1;
        assertEquals("河北省 唐山市 迁安市", ((TextView) row(rv, last).findViewById(R.id.tv_addr_start)).getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        tap(row(rv, last));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F2002", detail.getStringExtra("arg1"));
        assertFalse(detail.getBooleanExtra("arg2", true));
    }
}
