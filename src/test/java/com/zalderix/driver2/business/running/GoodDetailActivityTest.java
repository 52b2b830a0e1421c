/*
 * Drives the goods detail screen end to end against the test backend: opening a detail online or
 * offline, grabbing part of an online source, signing up for an offline one, and the certification
 * dialog. openDetail and openRob start each screen from the intent the previous one would send,
 * then wait for text that only the loaded data fills in. Tests share backend state, so
 * grabWhenRefused puts a refused certification back to approved before it returns.
 * grabOnlineGoodsCreatesBill hands each result back by hand, from the grab screen to the detail
 * and from the detail to MainActivity, because Robolectric does not deliver results between
 * activities on its own.
 */
package com.zalderix.driver2.business.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalderix.driver2.home.HomeFragmentTest.row;
import static com.zalderix.driver2.home.HomeFragmentTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TabHost;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.driver2.business.bill.TransportBillTabFragment;
import com.zalderix.driver2.business.bill.TransportBillTest;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.mine.CarDetailFragment;
import com.zalderix.logistics_driver.mine.DriverDetailFragment;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs with the TabHost and TabSpec shadows from HomeFragmentTest, so tab checks such
 * as getCurrentTab at the end of grabOnlineGoodsCreatesBill read those shadows.
 */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class GoodDetailActivityTest extends BackendTestBase {

    @Before
    public void setUp() {
        // Each test starts logged in, since the detail and grab calls go to the backend as a
        // driver.
        HomeFragmentTest.login();
        // Location permission is granted up front, so no permission request can get in front of
        // the screens these tests open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens a goods detail as the goods lists do and waits until it has loaded. */
    static GoodDetailActivity openDetail(String id, boolean online) throws Exception {
        // arg1 carries the source id and arg2 says whether it is an online source; the detail lays
        // out a different name view for each case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("arg1", id).putExtra("arg2", online);
        final GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        // The name view to wait on follows the flag: tv_good_name for online sources,
        // tv_offline_good_name for offline ones.
        final TextView name = detail.findViewById(online ? R.id.tv_good_name : R.id.tv_offline_good_name);
        // The name stays empty until the detail response is shown, so non-empty text marks the end
        // of loading.
        await(() -> name.getText().length() > 0);
        return detail;
    }

    /** Taps the grab button of an online detail and opens the grab screen it starts (through a parcel, as Android does). */
    static GoodRobActivity openRob(GoodDetailActivity detail) throws Exception {
        tap(detail.findViewById(R.id.tv_rob));
        // A one-slot array lets the polling lambda store the intent it finds, because a lambda
        // cannot assign to a local variable.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        // Writing the intent to a Parcel and reading it back makes its extras go through
        // serialization as on a real launch, so an extra that cannot be parcelled fails here.
        Parcel parcel = Parcel.obtain();
        next[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent robIntent = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader is set so Parcelable extras of app classes can be rebuilt when
        // the grab screen reads them.
        robIntent.setExtrasClassLoader(GoodRobActivity.class.getClassLoader());
        parcel.recycle();
        final GoodRobActivity rob = Robolectric.buildActivity(GoodRobActivity.class, robIntent).setup().get();
        final EditText car = rob.findViewById(R.id.et_car);
        // The grab screen fills the vehicle field from loaded data, so a non-empty et_car means
        // the screen is ready.
        await(() -> car.getText().length() > 0);
        return rob;
    }

    /**
     * A certified driver opens an online source from the 找货 tab and grabs part of it: a bill is
     * created, and the result brings the driver to the 运单 tab's 运输中 list, which shows the bill.
     */
    @Test
    public void grabOnlineGoodsCreatesBill() throws Exception {
        // The position extra of 1 opens MainActivity on the tab whose pull-to-refresh goods list
        // is read below.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 1)).setup().get();
        final RecyclerView rv = ((PullToRefreshLayout) main.findViewById(R.id.pullToRefresh)).getRecyclerView();
        final QuickRecycleViewAdapter<RecommendGoodData> goods = (QuickRecycleViewAdapter<RecommendGoodData>) rv.getAdapter();
        // Waits until the adapter holds at least three goods and the third row has been laid out,
        // so row 2 can be tapped.
        await(() -> goods.getAdapterManager().getItemSize() >= 3 && row(rv, 2) != null);
        assertEquals("S1003", goods.getAdapterManager().getItemAt(2).getId());
        // Clearing earlier launches makes the next started activity the one the tap opens.
        shadowOf(main).clearNextStartedActivities();
        tap(row(rv, 2));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the launch, so the detail is built from that same intent, which
        // is also kept for the result further down.
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();
        final TextView name = detail.findViewById(R.id.tv_good_name);
        await(() -> name.getText().length() > 0);
        assertEquals("水泥熟料", ((TextView) detail.findViewById(R.id.tv_good_name)).getText().toString());
        GoodRobActivity rob = openRob(detail);
        // The grab form comes prefilled with the driver's vehicle and the source's start address.
        assertEquals("京A12345", ((EditText) rob.findViewById(R.id.et_car)).getText().toString());
        assertEquals("山西省大同市平城区建材厂", ((TextView) rob.findViewById(R.id.tv_good_start)).getText().toString());

        ((EditText) rob.findViewById(R.id.et_max_weight)).setText("10");
        tap(rob.findViewById(R.id.tv_rob));
        await(rob::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rob).getResultCode());
        Intent result = shadowOf(rob).getResultIntent();
        // The result names the bills tab page (1) and the list to show (运输中); MainActivity is
        // expected to act on both.
        assertEquals(1, result.getIntExtra("arg1", -1));
        assertEquals("运输中", result.getStringExtra("arg2"));
        // The backend is asked directly for the waybill list, so the bill is checked apart from
        // what any screen shows.
        String bills = HttpMethods.getInstance().mApi.get(CommonPath.getApi("app/api/v1/waybill/order/list"), MapUtil.empty()).blockingFirst();
        // The response text is the failure message, so a failed run shows what the backend
        // returned.
        assertTrue(bills, bills.contains("\"sourceId\":\"S1003\"") && bills.contains("\"carrierAmount\":\"10\""));

        // the detail hands the grab result on to the list that opened it and closes
        shadowOf(detail).receiveResult(new Intent(detail, GoodRobActivity.class), Activity.RESULT_OK, result);
        assertTrue(detail.isFinishing());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("arg1", -1));

        // Main receives the detail's result under the intent that opened the detail, as a real
        // return would deliver it.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        await(() -> {
            // The bills tab fragment is looked up by its tag, and it may not exist or have a view
            // yet while the switch is in progress.
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("运单");
            if (tab == null || tab.getView() == null) return false;
            // The ViewPager must be on page 1, the index carried in the result's arg1.
            if (((ViewPager) tab.getView().findViewById(R.id.vp)).getCurrentItem() != 1) return false;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Child pages are told apart by their arg1 argument, and only the 运输中 page is
                // searched.
                if (!"运输中".equals(f.getArguments().getString("arg1"))) continue;
                QuickRecycleViewAdapter<TransportBillData> a = (QuickRecycleViewAdapter<TransportBillData>)
                        ((TransportBillTabFragment) f).getPullToRefreshLayout().getAdapter();
                for (TransportBillData b : a.getAdapterManager().getItems()) {
                    // The new bill must be listed for source S1003 with order state 1.
                    if ("S1003".equals(b.getSourceId()) && b.getOrderState() == 1) return true;
                }
            }
            return false;
        });
        // Tab index 2 of the main TabHost is the bills tab, so the result switched the bottom tab
        // too.
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** An empty or too large weight grabs nothing; a whole-truck source comes with its amount fixed. */
    @Test
    public void grabRules() throws Exception {
        GoodDetailActivity detail = openDetail("S1001", true);
        // S1001 is online and shows its unit price with two decimals and a per-ton unit.
        assertEquals("120.00元/吨", ((TextView) detail.findViewById(R.id.tv_good_unit_price)).getText().toString());
        GoodRobActivity rob = openRob(detail);
        EditText weight = rob.findViewById(R.id.et_max_weight);
        TextView grab = rob.findViewById(R.id.tv_rob);
        // Tapping grab with no weight entered only shows a toast.
        tap(grab);
        assertEquals("重量不能为空", ShadowToast.getTextOfLatestToast());
        // Characters are appended one at a time, as if typed, so the input filter judges each
        // keystroke: "12.34567" keeps four decimals and the final 7 is refused, giving "12.3456".
        for (char ch : "12.34567".toCharArray()) weight.getText().append(String.valueOf(ch));
        assertEquals("12.3456", weight.getText().toString());

        // 1000 passes the form's own checks, since the button stays enabled, so the backend
        // refuses it and the toast is the only outcome.
        weight.setText("1000");
        assertTrue(grab.isEnabled());
        tap(grab);
        await(() -> "抢单失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused grab leaves the grab screen open.
        assertFalse(rob.isFinishing());

        // S1002 is a whole-truck source, so its grab form arrives with the amount 32 filled in and
        // not editable.
        GoodRobActivity whole = openRob(openDetail("S1002", true));
        EditText fixed = whole.findViewById(R.id.et_max_weight);
        assertEquals("32", fixed.getText().toString());
        assertFalse(fixed.isFocusable());
        // A fixed amount lets the driver grab at once without typing.
        assertTrue(whole.findViewById(R.id.tv_rob).isEnabled());
    }

    /** Signing up for an offline source: "报名" turns into a disabled "已报名" after the reload. */
    @Test
    public void signUpForOfflineSource() throws Exception {
        // F2001 is offline, so the detail is shown with the offline name view and a sign-up
        // button.
        GoodDetailActivity detail = openDetail("F2001", false);
        final TextView button = detail.findViewById(R.id.tv_rob);
        assertEquals("报名", button.getText().toString());
        tap(button);
        // After sign-up the detail reloads, and the button text changes only once that reload is
        // done.
        await(() -> "已报名".equals(button.getText().toString()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
        // vg_signup is visible on a detail opened from the goods list.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vg_signup).getVisibility());

        // the shipper picks the driver: 运单 lists an offline bill, which opens the source's offline detail
        String enrolls = HttpMethods.getInstance().mApi.get(CommonPath.getApi("app/api/v1/enroll"), MapUtil.empty()).blockingFirst();
        // The first listed enrollment is accepted, as a shipper picking this driver would.
        backend.acceptEnroll(JsonParser.parseString(enrolls).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString(), null);
        final Fragment bills = TransportBillTest.billsScreen();
        // Waits until the 全部 page exists, has its adapter and has laid out a first row.
        await(() -> TransportBillTest.tab(bills, "全部") != null && TransportBillTest.tab(bills, "全部").getPullToRefreshLayout().getAdapter() != null
                && TransportBillTest.firstRow(TransportBillTest.tab(bills, "全部")) != null);
        assertTrue(TransportBillTest.rows(TransportBillTest.tab(bills, "全部")).get(0).isOffline());
        TransportBillTest.firstRow(TransportBillTest.tab(bills, "全部")).performClick();
        // The offline detail is built from the intent the bill row started.
        final GoodDetailActivity billDetail = Robolectric.buildActivity(GoodDetailActivity.class,
                shadowOf(bills.getActivity()).getNextStartedActivity()).setup().get();
        final TextView name = billDetail.findViewById(R.id.tv_offline_good_name);
        await(() -> name.getText().length() > 0);
        assertEquals("焦炭", name.getText().toString());
        // Opened from a bill, the offline detail hides the sign-up group and shows the delivery
        // group instead.
        assertEquals(View.GONE, billDetail.findViewById(R.id.vg_signup).getVisibility());
        assertEquals(View.VISIBLE, billDetail.findViewById(R.id.vg_offline_delivery).getVisibility());
    }

    /**
     * With the driver's or the vehicle's certification refused, grab shows the "去认证" dialog with
     * the message; gives the screen its button opens.
     */
    private Intent grabWhenRefused(String kind, String message) throws Exception {
        // The named certification (driver or car) of the logged-in phone number is refused with a
        // reason, which changes backend state shared by later tests.
        backend.reviewCert("13800000000", kind, false, "证件不清晰");
        // The finally block approves the certification again, so a failed assertion does not leave
        // later tests or the next call with a refused driver.
        try {
            final GoodDetailActivity detail = openDetail("S1003", true);
            tap(detail.findViewById(R.id.tv_rob));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(message, ((TextView) dialog.findViewById(R.id.verify_content)).getText().toString());
            TextView ok = dialog.findViewById(R.id.tv_ok);
            assertEquals("去认证", ok.getText().toString());
            // The dialog alone must not start anything; the certification screen opens only from
            // its button.
            assertNull(shadowOf(detail).getNextStartedActivity());

            // The intent that 去认证 starts is returned to the caller to check.
            tap(ok);
            final Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
            return next[0];
        } finally {
            backend.reviewCert("13800000000", kind, true, null);
        }
    }

    /** An uncertified driver or vehicle: 去认证 opens the driver (21001) or vehicle (21004) certification screen. */
    @Test
    public void uncertifiedDriverIsSentToCertification() throws Exception {
        // The car case runs first. Each call restores approval before it returns, so the driver
        // case then sees only the driver refused, and the fragment_name extra shows which
        // certification screen opens.
        assertEquals(CarDetailFragment.class.getName(),
                grabWhenRefused("car", "请先完成车辆认证").getStringExtra("fragment_name"));
        assertEquals(DriverDetailFragment.class.getName(),
                grabWhenRefused("driver", "请先完成司机认证").getStringExtra("fragment_name"));
    }
}
