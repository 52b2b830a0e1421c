package com.zalderix.driver2.business.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalderix.driver2.home.HomeFragmentTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.mine.DriverDetailFragment;
import com.huochaoduo.hcddriver.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodDetailActivityTest extends BackendTestBase {

    @Before
    public void setUp() {
        HomeFragmentTest.login();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens a goods detail as the goods lists do and waits until it has loaded. */
    static GoodDetailActivity openDetail(String id, boolean online) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("arg1", id).putExtra("arg2", online);
        final GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(online ? R.id.tv_good_name : R.id.tv_offline_good_name);
        await(() -> name.getText().length() > 0);
        return detail;
    }

    /** Taps the grab button of an online detail and opens the grab screen it starts (through a parcel, as Android does). */
    static GoodRobActivity openRob(GoodDetailActivity detail) throws Exception {
        tap(detail.findViewById(R.id.tv_rob));
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        Parcel parcel = Parcel.obtain();
        next[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent robIntent = Intent.CREATOR.createFromParcel(parcel);
        robIntent.setExtrasClassLoader(GoodRobActivity.class.getClassLoader());
        parcel.recycle();
        final GoodRobActivity rob = Robolectric.buildActivity(GoodRobActivity.class, robIntent).setup().get();
        final EditText car = rob.findViewById(R.id.et_car);
        await(() -> car.getText().length() > 0);
        return rob;
    }

    /** A certified driver grabs part of an online source: a bill is created and the result goes back to the caller. */
    @Test
    public void grabOnlineGoodsCreatesBill() throws Exception {
        GoodDetailActivity detail = openDetail("S1003", true);
        assertEquals("水泥熟料", ((TextView) detail.findViewById(R.id.tv_good_name)).getText().toString());
        GoodRobActivity rob = openRob(detail);
        assertEquals("京A12345", ((EditText) rob.findViewById(R.id.et_car)).getText().toString());
        assertEquals("山西省大同市平城区建材厂", ((TextView) rob.findViewById(R.id.tv_good_start)).getText().toString());

        ((EditText) rob.findViewById(R.id.et_max_weight)).setText("10");
        tap(rob.findViewById(R.id.tv_rob));
        await(rob::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rob).getResultCode());
        Intent result = shadowOf(rob).getResultIntent();
        assertEquals(1, result.getIntExtra("arg1", -1));
        assertEquals("运输中", result.getStringExtra("arg2"));
        String bills = HttpMethods.getInstance().mApi.get(CommonPath.getApi("app/api/v1/waybill/order/list"), MapUtil.empty()).blockingFirst();
        assertTrue(bills, bills.contains("\"sourceId\":\"S1003\"") && bills.contains("\"carrierAmount\":\"10\""));

        // the detail hands the grab result on to the list that opened it and closes
        shadowOf(detail).receiveResult(new Intent(detail, GoodRobActivity.class), Activity.RESULT_OK, result);
        assertTrue(detail.isFinishing());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("arg1", -1));
    }

    /** An empty or too large weight grabs nothing; a whole-truck source comes with its amount fixed. */
    @Test
    public void grabRules() throws Exception {
        GoodRobActivity rob = openRob(openDetail("S1001", true));
        EditText weight = rob.findViewById(R.id.et_max_weight);
        TextView grab = rob.findViewById(R.id.tv_rob);
        tap(grab);
        assertEquals("重量不能为空", ShadowToast.getTextOfLatestToast());

        weight.setText("1000");
        assertTrue(grab.isEnabled());
        tap(grab);
        await(() -> "抢单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rob.isFinishing());

        GoodRobActivity whole = openRob(openDetail("S1002", true));
        EditText fixed = whole.findViewById(R.id.et_max_weight);
        assertEquals("32", fixed.getText().toString());
        assertFalse(fixed.isFocusable());
        assertTrue(whole.findViewById(R.id.tv_rob).isEnabled());
    }

    /** Signing up for an offline source: "报名" turns into a disabled "已报名" after the reload. */
    @Test
    public void signUpForOfflineSource() throws Exception {
        GoodDetailActivity detail = openDetail("F2001", false);
        final TextView button = detail.findViewById(R.id.tv_rob);
        assertEquals("报名", button.getText().toString());
        tap(button);
        await(() -> "已报名".equals(button.getText().toString()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
    }

    /** An uncertified driver who taps grab gets the "去认证" dialog, which leads to the driver certification screen. */
    @Test
    public void uncertifiedDriverIsSentToCertification() throws Exception {
        backend.reviewCert("13800000000", "driver", false, "证件不清晰");
        try {
            final GoodDetailActivity detail = openDetail("S1003", true);
            tap(detail.findViewById(R.id.tv_rob));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("请先完成司机认证", ((TextView) dialog.findViewById(R.id.verify_content)).getText().toString());
            TextView ok = dialog.findViewById(R.id.tv_ok);
            assertEquals("去认证", ok.getText().toString());
            assertNull(shadowOf(detail).getNextStartedActivity());

            tap(ok);
            final Intent[] next = new Intent[1];
            await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
            assertEquals(DriverDetailFragment.class.getName(), next[0].getStringExtra("fragment_name"));
        } finally {
            backend.reviewCert("13800000000", "driver", true, null);
        }
    }
}
