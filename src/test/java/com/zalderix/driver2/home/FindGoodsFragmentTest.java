/*
 * Robolectric tests of the goods-search list, each run after a login that puts a token and user
 * center in DataManager. The first opens MainActivity on one of its tabs and waits for the list to
 * load. It then checks that the last row is the offline source and that tapping it opens
 * GoodDetailActivity with that id and a false online flag. The second hosts FindGoodsFragment
 * alone in ContainerActivity with filter parameters packed into the intent. It waits for the first
 * non-empty page and compares the ids shown, in order, with the ids expected for each set of
 * filters.
 */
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
import com.zalderix.driver2.ContainerActivity;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.driver2.home.bean.FindGoodQueryParams;
import com.zalderix.logistics_driver.Application;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.zalderix.logistics_driver.main.MainActivity;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import com.heaven7.core.util.BundleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Reuses HomeFragmentTest's pass-through TabHost shadows so MainActivity can build its tabs.
 */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class FindGoodsFragmentTest extends BackendTestBase {

    @Before
    public void setUp() {
        // Every test needs a session before any screen asks the server for goods.
        HomeFragmentTest.login();
    }

    /** The 找货 tab lists every open source, online and offline; an offline row opens the offline detail. */
    @Test
    public void listsAllSourcesAndOpensOfflineDetail() throws Exception {
        // The position extra picks the tab MainActivity opens on; 1 is the tab whose list this
        // test reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The list sits inside the pull-to-refresh wrapper, and the unchecked cast relies on the
        // adapter holding RecommendGoodData items.
        final RecyclerView rv = ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefresh)).getRecyclerView();
        final QuickRecycleViewAdapter<RecommendGoodData> adapter = (QuickRecycleViewAdapter<RecommendGoodData>) rv.getAdapter();
        // the online sources with some amount left, then the two offline ones: F2002 (from 河北省唐山市迁安市) is last
        await(() -> adapter.getAdapterManager().getItemSize() >= 4 && row(rv, 0) != null);
        // The last index comes from the adapter's item count, so extra online sources move it
        // without breaking the check.
        int last = adapter.getAdapterManager().getItemSize() - 1;
        assertEquals("河北省 唐山市 迁安市", ((TextView) row(rv, last).findViewById(R.id.tv_addr_start)).getText().toString());

        // Clears intents started while the tab was loading, so the next started activity is the
        // one the tap opens.
        shadowOf(activity).clearNextStartedActivities();
        // tap() waits out the click debounce before clicking.
        tap(row(rv, last));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F2002", detail.getStringExtra("arg1"));
        // A default of true makes this check fail if the extra is missing, not only if it is true.
        assertFalse(detail.getBooleanExtra("arg2", true));
    }

    /** The goods listed under the filters a screen passes (ContainerActivity, as Zone and Running start it). */
    private static List<String> filtered(FindGoodQueryParams params) throws Exception {
        // ContainerActivity takes the fragment class name in arg1 and the fragment's argument
        // bundle in arg2; the filters travel as a Parcelable under find_good_param.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("arg1", FindGoodsFragment.class.getName())
                .putExtra("arg2", new BundleHelper().putParcelable("find_good_param", params).getBundle());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        final QuickRecycleViewAdapter<RecommendGoodData> adapter = (QuickRecycleViewAdapter<RecommendGoodData>)
                ((PullToRefreshLayout) activity.findViewById(R.id.pullToRefresh)).getAdapter();
        await(() -> adapter.getAdapterManager().getItemSize() > 0);
        List<String> ids = new ArrayList<>();
        // Ids are collected in adapter order, so the list equality below also checks ordering.
        for (RecommendGoodData d : adapter.getAdapterManager().getItems()) ids.add(d.getId());
        return ids;
    }

    /** Several types go as multiSourceTypes, one as sourceType; the start and end places narrow the list. */
    @Test
    public void filtersNarrowTheList() throws Exception {
        final Application app = (Application) RuntimeEnvironment.getApplication();
        // The place filters are built only after the application has loaded its location assets.
        await(() -> app.getLocationAssets() != null);
        // Types 1 and 3 as a comma list plus a full start and a city-level end: both sources
        // match.
        assertEquals(Arrays.asList("S1001", "F2001"), filtered(new FindGoodQueryParams.Builder().setGoodTypesStr("1,3")
                .setStartProvince("山西省").setStartCity("大同市").setStartArea("云冈区")
                .setEndProvince("河北省").setEndCity("唐山市").build()));
        // A single type with only a start province leaves one source.
        assertEquals(Arrays.asList("F2001"), filtered(new FindGoodQueryParams.Builder().setGoodTypesStr("1")
                .setStartProvince("山西省").build()));
        // No type and only an end narrowed down to its district leaves one source.
        assertEquals(Arrays.asList("S1001"), filtered(new FindGoodQueryParams.Builder()
                .setEndProvince("河北省").setEndCity("唐山市").setEndArea("曹妃甸区").build()));
    }
}
