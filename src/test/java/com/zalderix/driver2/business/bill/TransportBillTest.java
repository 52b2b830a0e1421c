/*
 * Exercises the bill screens under Robolectric against the backend that BackendTestBase starts.
 * Before each test, logIn gets a fresh token and dictionary. bill creates a bill over raw HTTP
 * through api and walks it to the asked state: it loads the bill, sends one uploaded receipt, and
 * has the backend confirm or reject that receipt. The screens are built afterwards, await polls
 * the main looper until asynchronous answers land, and pause lets taps past the click debounce.
 * stored reads the server's copy, so tests check both screen and server. The static token and
 * waiting list outlive single tests.
 */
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.huochaoduo.hcddriver.R;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.listener.OnResultListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.driver2.business.FileWebViewActivity;
import com.zalderix.driver2.business.bill.bean.TransportBillData;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.driver2.utils.ImageUploader;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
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

    /**
     * Static so the static helpers can read it; api sends it as a header whenever it is set.
     */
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
        // The token is kept in the field before the dictionary request, so api sends it with that
        // request too. DataManager gets it for the app's own calls.
        token = data(api("user/loginV2", login)).getAsJsonObject().get("token").getAsString();
        DataManager.updateToken(token);
        // JUnit runs the base class's logOut before this method, so the session cleared there is
        // rebuilt here for every test. The dictionary is decoded with the app's own Gson.
        DataManager.updateCommon(HttpMethods.mGson.fromJson(data(api("dict", null)), ResCommon.class));
    }

    /** The answer of the app's API (POST of a JSON body, or GET when body is null). */
    private static JsonObject api(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(CommonPath.getApi("app/api/v1/" + path)).openConnection();
        // Sent as a header named token. Before the first login of the run the field is null and
        // the request goes without it.
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            // With output enabled, HttpURLConnection sends a POST; without a body the request
            // stays a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException for an HTTP status of 400 or above, so only such
        // answers reach the parser. The whole answer object is returned for data or the caller to
        // check.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonElement data(JsonObject answer) {
        // Fails the test unless code is 10000, the value every successful answer is checked
        // against. The assertion message is the whole answer, so a failure shows why.
        assertEquals(answer.toString(), 10000, answer.get("code").getAsInt());
        return answer.get("data");
    }

    private static JsonObject stored(String billId) throws IOException {
        return data(api("waybill/order/detail?orderId=" + billId, null)).getAsJsonObject();
    }

    /** A small image file, as the gallery would hand it over. */
    private static File imageFile() throws IOException {
        // Each call makes a new file, so every picked photo in a test has its own path.
        // deleteOnExit removes the files when the JVM ends.
        File f = File.createTempFile("receipt", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return f;
    }

    /** Bills left waiting to load: a source takes one such bill per driver, so they are loaded first. */
    private static final List<String> waiting = new ArrayList<>();

    /**
     * Confirms loading with a fixed amount of 30, the load that later totals and fields are
     * checked against. The raw answer is returned so callers decide whether to require success
     * through data.
     */
    private static JsonObject load(String billId) throws IOException {
        JsonObject load = new JsonObject();
        load.addProperty("orderId", billId);
        load.addProperty("loading", "30");
        return api("waybill/order/onPassage", load);
    }

    private static String bill(int state) throws Exception {
        return bill("S1001", state);
    }

    /** A new bill grabbed from a goods source, moved on to the state (1 to 5). */
    private static String bill(String source, int state) throws Exception {
        for (String w : waiting) load(w);  // fails harmlessly for a bill a test has moved on
        // Cleared after the loop so each waiting bill is loaded once. The static list outlives a
        // test, so a bill left at state 1 by one test is loaded by the next bill call.
        waiting.clear();
        JsonObject grab = new JsonObject();
        grab.addProperty("sourceId", source);
        grab.addProperty("carryAmount", "1");
        // carryAmount 1 grabs one unit of the source, and the answer's data holds the new bill's
        // id.
        String id = data(api("waybill/order/create", grab)).getAsJsonObject().get("id").getAsString();
        // Only bills left at state 1 are remembered; a bill of any higher state is loaded on the
        // next line.
        if (state == 1) waiting.add(id);
        // Example: bill(3) grabs the bill, loads it here with 30, then sends one receipt below and
        // stops, since 3 is neither 4 nor 5.
        if (state >= 2) data(load(id));
        if (state >= 3) {
            // The image is uploaded with the app's own ImageUploader, and blockingFirst waits for
            // its first answer. The key in that answer's data becomes the bill's only receipt.
            String answer = new ImageUploader().upload(CommonPath.getApi("app/api/v1/image"),
                    Collections.singletonMap("token", token), imageFile()).blockingFirst();
            JsonArray keys = new JsonArray();
            keys.add(data(JsonParser.parseString(answer).getAsJsonObject()));
            JsonObject receipts = new JsonObject();
            receipts.addProperty("waybillOrderId", id);
            receipts.add("receipts", keys);
            data(api("waybill/order/uploadReceipts", receipts));
        }
        // States 4 and 5 differ only in the shipper's decision on that receipt, made through the
        // backend's helper. State 5 stores the rejection reason that
        // reuploadRejectedReceiptNeedsRealLoad later expects on screen.
        if (state == 4) backend.confirmReceipt(id);
        if (state == 5) backend.rejectReceipt(id, "回单不清晰");
        return id;
    }

    /** Lets the 500 ms click debounce pass, so the next click counts. */
    private static void pause() {
        // idleFor moves the main looper's clock 600 ms ahead and runs the tasks due meanwhile.
        // That leaves a 100 ms margin over the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static ActivityController<TransportBillDetailActivity> detail(String billId) throws Exception {
        // The bill id goes in as extra arg1, the same key the list uses when it opens a detail.
        Intent intent = new Intent().putExtra("arg1", billId);
        final ActivityController<TransportBillDetailActivity> c =
                Robolectric.buildActivity(TransportBillDetailActivity.class, intent).setup();
        // nsv becomes visible only once the bill has loaded. For an unknown bill it stays gone, so
        // this helper suits only bills that exist.
        await(() -> c.get().findViewById(R.id.nsv).getVisibility() == View.VISIBLE);
        return c;
    }

    /** The dialog fragment that an operator shows on the activity, once it is up. */
    private static View dialog(FragmentActivity a) throws Exception {
        final View[] found = new View[1];
        await(() -> {
            // Each poll scans every fragment and keeps a dialog fragment whose view exists. The
            // view appears only once the dialog is shown, so the wait covers a show that lands
            // later.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ---- browse the bills by status tab

    public static List<TransportBillData> rows(TransportBillTabFragment tab) {
        // The cast assumes the tab's list was built with this adapter type. rows returns the
        // adapter manager's items.
        @SuppressWarnings("unchecked")
        QuickRecycleViewAdapter<TransportBillData> adapter =
                (QuickRecycleViewAdapter<TransportBillData>) tab.getPullToRefreshLayout().getAdapter();
        return adapter.getAdapterManager().getItems();
    }

    public static TransportBillTabFragment tab(Fragment bills, String title) {
        for (Fragment f : bills.getChildFragmentManager().getFragments()) {
            // Tabs are told apart by their title argument arg1. When no tab has that title, the
            // result is null.
            if (title.equals(f.getArguments().getString("arg1"))) return (TransportBillTabFragment) f;
        }
        return null;
    }

    private static boolean listed(TransportBillTabFragment tab, String billId) {
        // A missing tab or a list without an adapter counts as not listed, so await keeps polling
        // instead of throwing.
        if (tab == null || tab.getPullToRefreshLayout().getAdapter() == null) return false;
        for (TransportBillData d : rows(tab)) {
            if (d.getId().equals(billId)) return true;
        }
        return false;
    }

    public static View firstRow(TransportBillTabFragment tab) {
        // findViewByPosition gives null until position 0 is laid out, so callers first wait for
        // the bill to be listed.
        return tab.getPullToRefreshLayout().getRecyclerView().getLayoutManager().findViewByPosition(0);
    }

    public static Fragment billsScreen() {
        // SimpleActivity hosts the fragment named in the bundle, and the lookup below expects it
        // under its class name as tag.
        Intent intent = new Intent().putExtras(SimpleActivity.createBundle(TransportBillFragment.class.getName()));
        SimpleActivity a = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        // Runs pending main-thread work so the fragment and its tabs are attached before callers
        // look them up. Their lists still load later over HTTP.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag(TransportBillFragment.class.getName());
    }

    /** Each tab sends its title as the search: a bill shows under 全部 and under its state's tab only. */
    @Test
    public void billsListedPerStatusTab() throws Exception {
        // Made in this order so the waiting bill is the newer one and heads 全部. The finished bill
        // is never in the waiting list, so bill(1) leaves it at state 4.
        final String finished = bill(4);
        final String waiting = bill(1);
        final Fragment bills = billsScreen();
        // Every tab loads on its own, so the wait covers all four listings. Without it, the
        // negative checks below could pass on a list that has not loaded yet.
        await(() -> listed(tab(bills, "全部"), waiting) && listed(tab(bills, "全部"), finished)
                && listed(tab(bills, "已完成"), finished) && listed(tab(bills, "运输中"), waiting));
        assertFalse(listed(tab(bills, "已完成"), waiting));
        assertFalse(listed(tab(bills, "运输中"), finished));
        assertFalse(listed(tab(bills, "待结算"), waiting));

        // the newest bill heads the list, with its state and its two buttons
        TransportBillTabFragment all = tab(bills, "全部");
        assertEquals(waiting, rows(all).get(0).getId());
        View row = firstRow(all);
        assertEquals("待装货", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("申请违约", ((TextView) row.findViewById(R.id.tv_apply)).getText().toString());
        assertEquals("确认装货", ((TextView) row.findViewById(R.id.tv_upload)).getText().toString());
        assertEquals("元/吨", ((TextView) row.findViewById(R.id.tv_str_money_unit)).getText().toString());
        // The shipper line is the second child of itemView, a label and two spaces before the
        // name.
        assertEquals("货主:  晋北煤业有限公司", ((TextView) ((ViewGroup) row.findViewById(R.id.itemView)).getChildAt(1)).getText().toString());

        // tapping the bill opens its detail
        row.performClick();
        // The click starts the detail at once, so the intent can be read without waiting. Its arg1
        // is the bill id, the extra that detail() also builds.
        Intent next = shadowOf(bills.getActivity()).getNextStartedActivity();
        assertEquals(TransportBillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(waiting, next.getStringExtra("arg1"));
    }

    // ---- apply breach (cancel) from the list

    /** 申请违约 asks first; OK cancels the bill and the list reloads without it under 运输中. */
    @Test
    public void breachFromListCancelsBill() throws Exception {
        final String id = bill(1);
        final Fragment bills = billsScreen();
        await(() -> listed(tab(bills, "运输中"), id));
        assertEquals(id, rows(tab(bills, "运输中")).get(0).getId());
        // Each tap comes after pause, so the debounce clock reset in the base class cannot swallow
        // it.
        pause();
        firstRow(tab(bills, "运输中")).findViewById(R.id.tv_apply).performClick();
        View dialog = dialog(bills.getActivity());
        assertEquals(1, stored(id).get("waybillOrderStatus").getAsInt());  // nothing sent before OK

        pause();
        dialog.findViewById(R.id.tv_ok).performClick();
        await(() -> "申请违约 成功!".equals(toast()));
        // 9 is the stored state of a cancelled bill.
        assertEquals(9, stored(id).get("waybillOrderStatus").getAsInt());
        // The list reloads over HTTP after the cancel, so the test waits for the bill to drop out
        // instead of checking at once.
        await(() -> !listed(tab(bills, "运输中"), id));
    }

    // ---- bill detail and contract preview

    /** The detail shows the bill with its buttons; 查看合同 opens the contract page; errors are told. */
    @Test
    public void detailShowsBillAndOpensContract() throws Exception {
        String id = bill(1);
        JsonObject stored = stored(id);
        TransportBillDetailActivity a = detail(id).get();
        assertEquals(stored.get("sendAddress").getAsString(), text(a, R.id.tv_good_start));
        assertEquals(stored.get("receiveAddress").getAsString(), text(a, R.id.tv_good_end));
        // The distance belongs to the bill's source, S1001 for bill(int).
        assertEquals("路程: 约380公里", text(a, R.id.tv_distance));
        assertEquals("申请违约", text(a, R.id.tv_apply));
        assertEquals("确认装货", text(a, R.id.tv_upload));

        pause();
        a.findViewById(R.id.tv_contract).performClick();
        final Intent[] next = new Intent[1];
        // Polled with await rather than read once, so the check also passes if the contract opens
        // only after an answer arrives.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(FileWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // Only the end of the url is checked, because its root is the h5 address the base class
        // sets from the backend's free port.
        assertTrue(next[0].getStringExtra("url").endsWith("h5/contract/" + id + ".html"));
        assertEquals("查看合同", next[0].getStringExtra("title"));

        // a bill the server doesn't know: its message, no content, and the contract fails
        final TransportBillDetailActivity none = Robolectric.buildActivity(TransportBillDetailActivity.class,
                new Intent().putExtra("arg1", "nope")).setup().get();
        // detail() can't be used for this bill, since it waits for nsv to appear; the server's
        // message arrives as a toast instead.
        await(() -> "运单不存在".equals(toast()));
        assertEquals(View.GONE, none.findViewById(R.id.nsv).getVisibility());
        pause();
        none.findViewById(R.id.tv_contract).performClick();
        // Without a loaded bill the contract button shows 操作失败 and starts no screen.
        await(() -> "操作失败".equals(toast()));
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /** A bill on its way: the planned route on the map, 导航 toggles the map, the time nodes, the receipt image. */
    @Test
    public void detailShowsTrackTimeNodesAndReceipts() throws Exception {
        // State 3 is a bill that was loaded and has one receipt, which the image list at the end
        // shows.
        String id = bill(3);
        final TransportBillDetailActivity a = detail(id).get();
        final AMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
        // The route is drawn after its answer arrives, so the test waits for a polyline.
        await(() -> !map.getPolylines().isEmpty());
        assertEquals(11, map.getPolylines().get(0).getPoints().size());  // the route from S1001's start to its end
        TextView track = a.findViewById(R.id.tv_track);
        pause();
        track.performClick();
        // Each tap flips the label between 导航 and 运单详情. The pause between the two taps lets the
        // second one past the debounce.
        assertEquals("运单详情", track.getText().toString());
        pause();
        track.performClick();
        assertEquals("导航", track.getText().toString());

        ViewGroup info = a.findViewById(R.id.itemInfo_bill_info);
        View node = null;
        // The time-node row is found by its label prefix among the info rows, not by a fixed
        // position.
        for (int i = 0; i < info.getChildCount(); i++) {
            if (((TextView) info.getChildAt(i)).getText().toString().startsWith("时间节点")) node = info.getChildAt(i);
        }
        pause();
        node.performClick();
        ViewGroup lines = dialog(a).findViewById(R.id.infoView);
        List<String> nodes = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) nodes.add(((TextView) lines.getChildAt(i)).getText().toString());
        assertEquals(nodes.toString(), 4, nodes.size());  // published, grabbed, loaded, receipt sent: oldest first
        assertTrue(nodes.get(0).startsWith("货源发布时间:  2026-12-01"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_images).getVisibility());
        // One item, because bill(3) sends exactly one receipt key.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    // ---- confirm loading

    /** An empty amount is ignored; the amount keeps at most 4 decimals and moves the bill to loaded. */
    @Test
    public void confirmLoadingSendsAmountWithFourDecimals() throws Exception {
        final String id = bill(1);
        final TransportBillDetailActivity a = detail(id).get();
        pause();
        a.findViewById(R.id.tv_upload).performClick();
        View dialog = dialog(a);

        pause();
        // OK with an empty amount: after idling, the dialog is still attached and the server still
        // holds state 1, so no request was sent.
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAttachedToWindow());
        assertEquals(1, stored(id).get("waybillOrderStatus").getAsInt());

        EditText load = dialog.findViewById(R.id.et_load);
        // Typed one character at a time, as a keyboard would, so the field's limit acts on each
        // edit. The final 7 would be a fifth decimal and is refused, leaving 12.3456.
        for (char ch : "12.34567".toCharArray()) load.getText().append(String.valueOf(ch));
        assertEquals("12.3456", load.getText().toString());
        pause();
        dialog.findViewById(R.id.tv_ok).performClick();
        // A successful confirm finishes the detail activity, which is what the test waits for.
        await(a::isFinishing);
        assertEquals("确认装货 成功!", toast());
        JsonObject stored = stored(id);
        assertEquals(2, stored.get("waybillOrderStatus").getAsInt());
        // The amount is stored as the exact text the field held.
        assertEquals("12.3456", stored.get("actualAmount").getAsString());
    }

    /** For a source the freight platform tracks, the server asks for tracking: confirming the load starts it. */
    @Test
    public void confirmLoadingStartsTrackingWhenServerAsks() throws Exception {
        // Left waiting to load, so the dialog below, not load(), is the step that triggers
        // tracking.
        String id = bill("S1003", 1);
        // the app starts the SDK once, as MainActivity does at start
        LocationOpenApi.init(RuntimeEnvironment.getApplication(), "id", "security", "sender", "release", new OnResultListener() {
            @Override public void onSuccess() { }
            @Override public void onFailure(String code, String message) { }
        });
        final TransportBillDetailActivity a = detail(id).get();
        pause();
        a.findViewById(R.id.tv_upload).performClick();
        View dialog = dialog(a);
        ((EditText) dialog.findViewById(R.id.et_load)).setText("30");
        pause();
        dialog.findViewById(R.id.tv_ok).performClick();
        await(a::isFinishing);
        JsonObject stored = stored(id);
        assertEquals(2, stored.get("waybillOrderStatus").getAsInt());
        // The exact line the tracking SDK logs when it starts for this bill, built from the stored
        // bill number; the rest is fixed text expected for source S1003.
        String started = "start: " + stored.get("waybillOrderNo").getAsString() + "/0000 140213->140105; ";
        // Tracking starts after the confirm answer, so the SDK's log is polled until the line
        // appears.
        await(() -> {
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("LocationOpenApi")) {
                if (log.msg.equals(started)) return true;
            }
            return false;
        });
    }

    // ---- upload / re-upload receipts

    private static <T extends Activity> T openFromDetail(String billId, int button, String label,
                                                         Class<T> screen, int requestCode) throws Exception {
        TransportBillDetailActivity a = detail(billId).get();
        assertEquals(label, text(a, button));
        pause();
        a.findViewById(button).performClick();
        // The button starts its screen for a result. The tests below use request codes 1297 for
        // appraisal, 1298 for receipts and 1299 for exceptions.
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), open.intent.getComponent().getClassName());
        assertEquals(requestCode, open.requestCode);
        // Every screen opened this way is expected to carry arg2 set to true.
        assertTrue(open.intent.getBooleanExtra("arg2", false));
        // The child is built from the very intent the detail sent, so it runs with the extras the
        // app passes.
        T child = Robolectric.buildActivity(screen, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return child;
    }

    /** A picked photo is uploaded and sent as the receipt; the bill waits for the shipper's check. */
    @Test
    public void uploadReceiptPhoto() throws Exception {
        // State 2 is loaded with no receipt yet, so the detail's button reads 上传回单.
        final String id = bill(2);
        final BillUploadActivity up = openFromDetail(id, R.id.tv_upload, "上传回单", BillUploadActivity.class, 1298);
        RecyclerView grid = up.findViewById(R.id.rv_uploads);
        pause();
        up.findViewById(R.id.tv_submit).performClick();  // no photo yet: nothing is sent
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(up.isFinishing());

        grid.getLayoutManager().findViewByPosition(0).performClick();  // the "+" tile
        ShadowActivity.IntentForResult pick = shadowOf(up).getNextStartedActivityForResult();
        // 511 is the picker's request code, and the result below goes back with that same intent.
        assertEquals(511, pick.requestCode);
        LocalMedia photo = new LocalMedia();
        photo.setPath(imageFile().getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // putIntentResult packs the media as the picker's own result would, so the screen's result
        // handling runs unchanged.
        shadowOf(up).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(up.findViewById(R.id.tv_submit).isEnabled());

        // four at most: the picker is asked for the three left, and with four the "+" tile goes
        Thread.sleep(900);  // the picker ignores a second open within 800 ms of wall-clock time
        // With one photo at position 0, the + tile now sits at position 1.
        HomeFragmentTest.tap(HomeFragmentTest.row(grid, 1));
        pick = shadowOf(up).getNextStartedActivityForResult();
        // Four allowed minus the one photo held gives 3.
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum);
        picked.clear();
        for (int i = 0; i < 3; i++) {
            LocalMedia more = new LocalMedia();
            more.setPath(imageFile().getPath());
            picked.add(more);
        }
        shadowOf(up).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // 1 + 3 = 4 photos, and with four the + tile is gone, so the grid holds four items.
        assertEquals(4, grid.getAdapter().getItemCount());

        pause();
        up.findViewById(R.id.tv_submit).performClick();
        await(up::isFinishing);
        // The upload screen hands RESULT_OK back to the detail that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
        assertEquals("上传回单 成功!", toast());
        JsonObject stored = stored(id);
        // 3 is the state of a bill waiting for the shipper's receipt check, the same state bill(3)
        // makes.
        assertEquals(3, stored.get("waybillOrderStatus").getAsInt());
        // All four photos were uploaded and sent as receipt keys.
        assertEquals(4, stored.getAsJsonArray("receipts").size());
    }

    /** A rejected receipt is shown with its cause and sent again by key, with the real load required. */
    @Test
    public void reuploadRejectedReceiptNeedsRealLoad() throws Exception {
        // State 5 carries the rejection reason given in bill, which the upload screen must show.
        final String id = bill(5);
        // Kept to prove at the end that the same keys are sent again rather than new uploads.
        String keys = stored(id).get("orderReceipts").getAsString();
        final BillUploadActivity up = openFromDetail(id, R.id.tv_upload, "重新上传回单", BillUploadActivity.class, 1298);
        assertEquals("回单不清晰", text(up, R.id.tv_reject_desc));
        assertTrue(up.findViewById(R.id.tv_reject_desc).isShown());
        EditText load = up.findViewById(R.id.et_real_load);
        // The field starts with the 30 that load() sent.
        assertEquals("30", load.getText().toString());

        load.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // Submit is off while the real load is empty and on again once it holds a value.
        assertFalse(up.findViewById(R.id.tv_submit).isEnabled());
        load.setText("28.5");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(up.findViewById(R.id.tv_submit).isEnabled());

        pause();
        up.findViewById(R.id.tv_submit).performClick();
        await(up::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
        JsonObject stored = stored(id);
        assertEquals(3, stored.get("waybillOrderStatus").getAsInt());
        assertEquals("28.5", stored.get("actualAmount").getAsString());
        assertEquals(keys, stored.get("orderReceipts").getAsString());
    }

    // ---- remind the shipper

    /** 催单 reminds the shipper once a day; a second reminder shows the server's answer. */
    @Test
    public void remindShipperOncePerDay() throws Exception {
        // State 3 waits for the receipt check, so the detail offers 异常申请 and 催单.
        String id = bill(3);
        final TransportBillDetailActivity a = detail(id).get();
        assertEquals("异常申请", text(a, R.id.tv_apply));
        assertEquals("催单", text(a, R.id.tv_upload));
        pause();
        a.findViewById(R.id.tv_upload).performClick();
        // Reminding finishes the detail; the second attempt below ends the same way, with the
        // server's refusal.
        await(a::isFinishing);
        assertEquals("催单 成功!", toast());
        // remindTime is set by the first reminder; getAsString fails the test if the field is
        // absent or null.
        assertNotNull(stored(id).get("remindTime").getAsString());

        // A fresh detail for the same bill, because the first one has finished.
        final TransportBillDetailActivity again = detail(id).get();
        pause();
        again.findViewById(R.id.tv_upload).performClick();
        await(again::isFinishing);
        // The server's answer to a second reminder on the same day is shown as it comes.
        assertEquals("今天已经催过单了，请耐心等待", toast());
    }

    // ---- apply a bill exception

    /** Submit needs both a type and a cause; the exception is filed with the chosen type. */
    @Test
    public void exceptionNeedsTypeAndCause() throws Exception {
        // State 2 is a loaded bill, whose apply button reads 异常申请.
        String id = bill(2);
        final BillExceptionApplyActivity ex = openFromDetail(id, R.id.tv_apply, "异常申请",
                BillExceptionApplyActivity.class, 1299);
        TextView submit = ex.findViewById(R.id.tv_submit);
        ((EditText) ex.findViewById(R.id.et_cause)).setText("爆胎");
        // A cause alone keeps submit off until a type is chosen.
        assertFalse(submit.isEnabled());

        RecyclerView types = ex.findViewById(R.id.tv_exception);
        // The type at position 1, 无法行驶, is stored below as type 2.
        View cannotDrive = types.getLayoutManager().findViewByPosition(1);
        assertEquals("无法行驶", ((TextView) cannotDrive.findViewById(R.id.tv_desc)).getText().toString());
        cannotDrive.performClick();
        assertTrue(submit.isEnabled());

        pause();
        submit.performClick();
        await(ex::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ex).getResultCode());
        assertEquals("申请运单异常 成功!", toast());
        JsonObject stored = stored(id);
        // 7 is the stored state of a bill with an exception filed.
        assertEquals(7, stored.get("waybillOrderStatus").getAsInt());
        assertEquals("2", stored.get("orderExceptionType").getAsString());
        assertEquals("爆胎", stored.get("orderExceptionRemark").getAsString());
    }

    // ---- appraise a finished bill

    private static void tapStar(View bar, int star) {
        // The bar's width less its padding is split into five equal slots, and x is the centre of
        // the chosen one. With no padding and a width of 500, star 3 gives x = 0 + 2.5 × 500 / 5 =
        // 250.
        int content = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + (star - 0.5f) * content / 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, placed at the bar's vertical
        // middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** The four ratings sent are the stars the driver chose. */
    @Test
    public void appraisalSendsChosenStars() throws Exception {
        // State 4 has a confirmed receipt, so the bill is finished and its button reads 评价.
        String id = bill(4);
        final AppraisalActivity ap = openFromDetail(id, R.id.tv_upload, "评价", AppraisalActivity.class, 1297);
        int[] bars = {R.id.rating1, R.id.rating2, R.id.rating3, R.id.rating4};
        int[] chosen = {5, 3, 4, 1};
        for (int i = 0; i < 4; i++) tapStar(ap.findViewById(bars[i]), chosen[i]);
        ((EditText) ap.findViewById(R.id.et)).setText("装货很快");

        pause();
        ap.findViewById(R.id.tv_submit).performClick();
        await(ap::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ap).getResultCode());
        assertEquals("评价 成功!", toast());
        JsonObject stored = stored(id);
        // The ratings are stored as a JSON array in bar order, rating1 to rating4.
        assertEquals("[5,3,4,1]", stored.get("discussLevels").toString());
        assertEquals("装货很快", stored.get("discussContent").getAsString());

        // once appraised, a finished bill offers no button at all
        TransportBillDetailActivity after = detail(id).get();
        assertEquals(View.GONE, after.findViewById(R.id.tv_apply).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.tv_upload).getVisibility());
        // The operators bar collapses to height 0 as well as hiding both buttons.
        assertEquals(0, after.findViewById(R.id.vg_operators).getLayoutParams().height);
        // its 结算信息 gives the freight per ton; the total is for the 30 t loaded
        ViewGroup settle = after.findViewById(R.id.itemInfo_settle_info);
        // The total below is 120.00 × 30 t = 3600.00, the 30 being the load that load() sent.
        assertEquals("运费： 120.00元/吨", ((TextView) settle.getChildAt(1)).getText().toString());
        assertEquals("实收金额(不含税):  3600.00元", ((TextView) settle.getChildAt(6)).getText().toString());
    }

    // ---- the bill's entry QR code

    /** A bill waiting for the receipt check shows the QR button only with a code; the code screen draws it. */
    @Test
    public void entryQrCode() throws Exception {
        // Both bills are at state 3 and made in this order, so the S1003 bill is newest and first
        // in 全部, and the S1001 bill second.
        final String none = bill(3);
        final String id = bill("S1003", 3);
        final Fragment bills = billsScreen();
        await(() -> listed(tab(bills, "全部"), id) && listed(tab(bills, "全部"), none));
        View row = firstRow(tab(bills, "全部"));
        assertEquals("待确认回单", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // tv_spec1 is the QR button, shown only for a bill that has an entry code.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_spec1).getVisibility());
        View noCode = tab(bills, "全部").getPullToRefreshLayout().getRecyclerView().getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, noCode.findViewById(R.id.tv_spec1).getVisibility());  // S1001 has no code
        pause();
        row.findViewById(R.id.tv_spec1).performClick();
        Intent open = shadowOf(bills.getActivity()).getNextStartedActivity();
        // The row passes the bill's entry code as arg1 to the code screen.
        assertEquals("PYGT-S1003", open.getStringExtra("arg1"));

        ActivityController<EntryQRCodeActivity> c = Robolectric.buildActivity(EntryQRCodeActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Window focus is given by hand before the image is checked; the empty-code case below
        // does the same before its toast.
        c.windowFocusChanged(true);
        ImageView code = c.get().findViewById(R.id.iv_qr_code);
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        // A tap on the whole view closes the code screen.
        HomeFragmentTest.tap(c.get().findViewById(R.id.vg_whole));
        assertTrue(c.get().isFinishing());

        ActivityController<EntryQRCodeActivity> empty = Robolectric.buildActivity(EntryQRCodeActivity.class,
                new Intent().putExtra("arg1", "")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        empty.windowFocusChanged(true);
        // With an empty code nothing can be drawn, so the screen shows 生成二维码失败.
        assertEquals("生成二维码失败", toast());
    }
}
