package com.zalderix.driver2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.driver2.business.running.ZoneActivity;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResLogin;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.passport.rx.HttpFunc;
import com.huochaoduo.hcddriver.R;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/** MainActivity's tab host needs the real TabHost: Robolectric's shadow keeps tabs out of the TabWidget. */
@Config(shadows = {HomeFragmentTest.RealTabHost.class, HomeFragmentTest.RealTabSpec.class})
public class HomeFragmentTest extends BackendTestBase {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Starts a session as the app does: the splash loads the dictionary, LoginFragment stores the token and user center. */
    public static void login() {
        DataManager.updateCommon(HttpMethods.getInstance().mApi.get(CommonPath.getApi("app/api/v1/dict"), MapUtil.empty())
                .map(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
                }.getType())).blockingFirst());
        String body = "{\"loginType\":\"1\",\"ktUserDTO\":{\"loginName\":\"13800000000\",\"password\":\"123456\"}}";
        ResLogin login = HttpMethods.getInstance().mApi.postBody(CommonPath.getApi("app/api/v1/user/loginV2"), body)
                .map(new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
                }.getType())).blockingFirst();
        DataManager.updateToken(login.getToken());
        DataManager.updateUserCenter(HttpMethods.getInstance().mApi.get(CommonPath.getApi("app/api/v1/user/center"), MapUtil.empty())
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType())).blockingFirst());
    }

    /**
     * A tap by the driver. The app drops a click within 500 ms of the last one it took, and the clock
     * restarts with every test, so the clock moves on until a click would be taken, then once more.
     */
    public static void tap(View view) {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } while (DebouncingOnClickListener.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** The view of a list row, once the list has laid it out. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Before
    public void setUp() {
        login();
        System.setProperty("amap.location.province", "河北省");
        System.setProperty("amap.location.city", "唐山市");
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location.province");
        System.clearProperty("amap.location.city");
    }

    /** Once the driver grants location, the home tab asks for goods near the located city; a row opens its online detail. */
    @Test
    public void recommendsGoodsNearTheLocationAndOpensDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv_goods_src);
        await(() -> rv.getAdapter().getItemCount() > 0);
        // the driver allows location in the system dialog
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // S1002 is the one source sent from 河北省唐山市: it comes first once the location reaches the request
        await(() -> row(rv, 0) != null
                && ((TextView) row(rv, 0).findViewById(R.id.tv_addr_start)).getText().toString().startsWith("河北省 唐山市"));

        shadowOf(activity).clearNextStartedActivities();
        tap(row(rv, 0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1002", detail.getStringExtra("arg1"));
        assertTrue(detail.getBooleanExtra("arg2", false));
    }

    /** The goods-type grid above the list opens the screen of the type tapped. */
    @Test
    public void goodsTypeGridOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_goods_type);
        assertEquals(7, types.getAdapter().getItemCount());
        View zone = row(types, 3);
        assertEquals("专区", ((TextView) zone.findViewById(R.id.tv_type)).getText().toString());
        tap(zone);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ZoneActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQ_ZONE, next.requestCode);
    }

    /** Offline, the home tab shows the network error page instead of asking; reload brings the list back. */
    @Test
    public void offlineShowsErrorPageAndReloadRecovers() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rv = activity.findViewById(R.id.rv_goods_src);
        View holder = activity.findViewById(R.id.vg_holder);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.swipeLayout).getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        tap(holder.findViewById(R.id.tv_reload));
        await(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipeLayout).getVisibility());
        assertEquals(View.GONE, holder.getVisibility());
    }

    /**
     * Pulls a list down, as the driver does to refresh it. A pull ends in the refresh listener once
     * the spinner's animation has been drawn, which Robolectric does not do: this calls the listener.
     */
    public static void pull(View swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * With no goods to offer the list shows its empty view; a pull asks again and shows the goods;
     * a server out of reach brings the full-screen error page.
     */
    @Test
    public void emptyViewPullToRefreshAndErrorPage() throws Exception {
        JsonObject data;
        try (FileReader r = new FileReader("stubs/backend/data.json")) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        data.add("sources", new JsonArray());
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer noGoods = BackendServer.start(0, file);
        String api = System.getProperty("api.url");
        System.setProperty("api.url", "http://localhost:" + noGoods.getPort() + "/");
        try {
            login();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final ViewGroup content = activity.findViewById(R.id.vg_list_content);
            final View swipe = activity.findViewById(R.id.swipeLayout);
            await(() -> content.findViewById(R.id.iv_notice) != null);
            assertNull(content.findViewById(R.id.rv_goods_src));
            assertEquals(View.VISIBLE, swipe.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.vg_holder).getVisibility());

            System.setProperty("api.url", api);
            pull(swipe);
            await(() -> content.findViewById(R.id.rv_goods_src) != null
                    && ((RecyclerView) content.findViewById(R.id.rv_goods_src)).getAdapter().getItemCount() > 0);

            noGoods.stop();
            System.setProperty("api.url", "http://localhost:" + noGoods.getPort() + "/");
            pull(swipe);
            final ViewGroup holder = activity.findViewById(R.id.vg_holder);
            await(() -> holder.getVisibility() == View.VISIBLE && holder.findViewById(R.id.tv_reload) != null);
            assertEquals(View.GONE, swipe.getVisibility());
        } finally {
            System.setProperty("api.url", api);
            noGoods.stop();
        }
    }
}
