package com.zalderix.driver2.business.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.huochaoduo.hcddriver.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.zalderix.driver2.business.FileWebViewActivity;
import com.zalderix.driver2.utils.ImageUploader;
import com.zalderix.driver2.view.StarRatingBar;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 21-29: the transport bill list, the bill detail and the bill operations (breach, confirm
 * loading, receipts, remind, exception, appraisal, entry QR code). Bills are made the way a driver
 * makes them, by grabbing a goods source over HTTP with the logged-in token; the states the driver
 * can't reach are moved on by the backend's shipper-side helpers.
 */
public class TransportBillTest extends BackendTestBase {

    private static String token;

    /** Logs the seeded driver in and keeps the dictionary, as the splash and login screens do. */
    @Before
    public void logIn() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("loginName", "13800000000");
        user.addProperty("password", "123456");
        JsonObject login = new JsonObject();
        login.addProperty("loginType", "1");
        login.add("ktUserDTO", user);
        token = data(api("user/loginV2", login)).getAsJsonObject().get("token").getAsString();
        DataManager.updateToken(token);
        DataManager.updateCommon(HttpMethods.mGson.fromJson(data(api("dict", null)), ResCommon.class));
    }

    /** The answer of the app's API (POST of a JSON body, or GET when body is null). */
    private static JsonObject api(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(CommonPath.getApi("app/api/v1/" + path)).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonElement data(JsonObject answer) {
        assertEquals(answer.toString(), 10000, answer.get("code").getAsInt());
        return answer.get("data");
    }

    private static JsonObject stored(String billId) throws IOException {
        return data(api("waybill/order/detail?orderId=" + billId, null)).getAsJsonObject();
    }

    /** A small image file, as the gallery would hand it over. */
    private static File imageFile() throws IOException {
        File f = File.createTempFile("receipt", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return f;
    }

    /** A new bill grabbed from a goods source, moved on to the state (1 to 5). */
    private static String bill(int state) throws Exception {
        JsonObject created = null;
        for (String source : new String[]{"S1001", "S1003"}) {  // one bill waiting to load per source
            JsonObject grab = new JsonObject();
            grab.addProperty("sourceId", source);
            grab.addProperty("carryAmount", "30");
            created = api("waybill/order/create", grab);
            if (created.get("code").getAsInt() == 10000) break;
        }
        String id = data(created).getAsJsonObject().get("id").getAsString();
        if (state >= 2) {
            JsonObject load = new JsonObject();
            load.addProperty("orderId", id);
            load.addProperty("loading", "30");
            data(api("waybill/order/onPassage", load));
        }
        if (state >= 3) {
            String answer = new ImageUploader().upload(CommonPath.getApi("app/api/v1/image"),
                    Collections.singletonMap("token", token), imageFile()).blockingFirst();
            JsonArray keys = new JsonArray();
            keys.add(data(JsonParser.parseString(answer).getAsJsonObject()));
            JsonObject receipts = new JsonObject();
            receipts.addProperty("waybillOrderId", id);
            receipts.add("receipts", keys);
            data(api("waybill/order/uploadReceipts", receipts));
        }
        if (state == 4) backend.confirmReceipt(id);
        if (state == 5) backend.rejectReceipt(id, "回单不清晰");
        return id;
    }

    /** Lets the 500 ms click debounce pass, so the next click counts. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static ActivityController<TransportBillDetailActivity> detail(String billId) throws Exception {
        Intent intent = new Intent().putExtra("arg1", billId);
        final ActivityController<TransportBillDetailActivity> c =
                Robolectric.buildActivity(TransportBillDetailActivity.class, intent).setup();
        await(() -> c.get().findViewById(R.id.nsv).getVisibility() == View.VISIBLE);
        return c;
    }

    /** The dialog fragment that an operator shows on the activity, once it is up. */
    private static View dialog(FragmentActivity a) throws Exception {
        await(() -> !a.getSupportFragmentManager().getFragments().isEmpty()
                && a.getSupportFragmentManager().getFragments().get(0).getView() != null);
        return a.getSupportFragmentManager().getFragments().get(0).getView();
    }

    // ---- job 21: browse the bills by status tab

    private static List<TransportBillData> rows(TransportBillTabFragment tab) {
        @SuppressWarnings("unchecked")
        QuickRecycleViewAdapter<TransportBillData> adapter =
                (QuickRecycleViewAdapter<TransportBillData>) tab.getPullToRefreshLayout().getAdapter();
        return adapter.getAdapterManager().getItems();
    }

    private static TransportBillTabFragment tab(Fragment bills, String title) {
        for (Fragment f : bills.getChildFragmentManager().getFragments()) {
            if (title.equals(f.getArguments().getString("arg1"))) return (TransportBillTabFragment) f;
        }
        return null;
    }

    private static boolean listed(TransportBillTabFragment tab, String billId) {
        if (tab == null || tab.getPullToRefreshLayout().getAdapter() == null) return false;
        for (TransportBillData d : rows(tab)) {
            if (d.getId().equals(billId)) return true;
        }
        return false;
    }

    private static Fragment billsScreen() {
        Intent intent = new Intent().putExtras(SimpleActivity.createBundle(TransportBillFragment.class.getName()));
        SimpleActivity a = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(TransportBillFragment.class.getName());
    }

    /** Each tab sends its title as the search: a bill shows under 全部 and under its state's tab only. */
    @Test
    public void billsListedPerStatusTab() throws Exception {
        final String finished = bill(4);
        final String waiting = bill(1);
        final Fragment bills = billsScreen();
        await(() -> listed(tab(bills, "全部"), waiting) && listed(tab(bills, "全部"), finished)
                && listed(tab(bills, "已完成"), finished) && listed(tab(bills, "运输中"), waiting));
        assertFalse(listed(tab(bills, "已完成"), waiting));
        assertFalse(listed(tab(bills, "运输中"), finished));
        assertFalse(listed(tab(bills, "待结算"), waiting));

        // the newest bill heads the list, with its state and its two buttons
        TransportBillTabFragment all = tab(bills, "全部");
        assertEquals(waiting, rows(all).get(0).getId());
        View row = all.getPullToRefreshLayout().getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("待装货", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("申请违约", ((TextView) row.findViewById(R.id.tv_apply)).getText().toString());
        assertEquals("确认装货", ((TextView) row.findViewById(R.id.tv_upload)).getText().toString());

        // tapping the bill opens its detail
        row.performClick();
        Intent next = shadowOf(bills.getActivity()).getNextStartedActivity();
        assertEquals(TransportBillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(waiting, next.getStringExtra("arg1"));
    }
}
