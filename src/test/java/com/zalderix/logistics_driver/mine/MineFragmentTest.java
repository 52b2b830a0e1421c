package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.driver2.home.HomeFragmentTest;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.entity.ResLogin;
import com.zalderix.logistics_driver.setting.SettingsFragment;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.heaven7.core.util.MD5Util;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineFragmentTest extends BackendTestBase {

    /** The seeded driver, certified. */
    public static final String DRIVER = "13800000000";

    public static void logIn() throws Exception {
        logIn(DRIVER);
    }

    /**
     * Loads the dictionary as the splash does, then logs in by SMS code as the login screen does
     * (a phone other than the seeded driver's gets a new account, whose driver and vehicle
     * certification the platform then passes). The phone, the dictionaries, the token and the user
     * center go into DataManager.
     */
    public static void logIn(String phone) throws Exception {
        DataManager.updateCommon(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
        }.getType()).apply(HttpMethods.getInstance().mApi.get("app/api/v1/dict", MapUtil.empty()).blockingFirst()));
        // a code sent less than a minute ago is not sent again, and stays valid
        HttpMethods.getInstance().mApi.postBody("app/api/v1/sms/send", "{\"deviceId\":\"test\",\"type\":1,\"phone\":\"" + phone
                + "\",\"md5\":\"" + MD5Util.encode(MD5Util.encode("testdriver")) + "\"}").blockingFirst();
        String body = "{\"deviceId\":\"test\",\"loginType\":\"0\",\"smsCode\":\"" + backend.lastSmsCode(phone)
                + "\",\"ktUserDTO\":{\"loginName\":\"" + phone + "\"}}";
        ResLogin login = new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
        }.getType()).apply(HttpMethods.getInstance().mApi.postBody("app/api/v1/user/loginV2", body).blockingFirst());
        if (!DRIVER.equals(phone)) {
            backend.reviewCert(phone, "driver", true, null);
            backend.reviewCert(phone, "car", true, null);
        }
        DataManager.updatePhoneNumber(phone);
        DataManager.updateDictType(new HttpFunc<List<ResDict>>(new TypeToken<HttpResult<List<ResDict>>>() {
        }.getType()).apply(HttpMethods.getInstance().mApi.postBody("app/api/v1/getDictByType", "{\"types\":[2,7]}").blockingFirst()));
        DataManager.updateToken(login.getToken());
        LoginFragmentTest.keepUserCenter();
    }

    /** The next screen the app started from a non-activity context. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The 我的 tab shows the certified driver's name, phone and both cert labels; 设置 opens the
     * settings. The tab's fragment (MineMainFragment, tab 3 of MainActivity) is hosted by the
     * app's SimpleActivity here: MainActivity's tab host does not start under Robolectric yet.
     */
    @Test
    public void mineTabShowsProfileAndOpensSettings() throws Exception {
        logIn();
        ActivityUtil.toSimpleActivity(RuntimeEnvironment.getApplication(), MineMainFragment.class.getName());
        final SimpleActivity main = Robolectric.buildActivity(SimpleActivity.class, nextStarted()).setup().get();
        final TextView name = main.findViewById(R.id.tv_name);
        await(() -> name != null && "张师傅".equals(name.getText().toString()));
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.tv_id_card)).getText().toString());
        assertEquals("已认证", ((TextView) main.findViewById(R.id.tv_mine_driver_state)).getText().toString());
        assertEquals("已认证", ((TextView) main.findViewById(R.id.tv_mine_car_state)).getText().toString());

        main.findViewById(R.id.vg_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SettingsFragment.class.getName(), next.getStringExtra("fragment_name"));
    }

    /**
     * A pull on the 我的 tab reloads the user center, so a review the platform made since
     * shows.
     */
    @Test
    public void mineTabRefreshesOnPull() throws Exception {
        logIn("13900000033");
        ActivityUtil.toSimpleActivity(RuntimeEnvironment.getApplication(), MineMainFragment.class.getName());
        final SimpleActivity main = Robolectric.buildActivity(SimpleActivity.class, nextStarted()).setup().get();
        await(() -> "已认证".equals(((TextView) main.findViewById(R.id.tv_mine_car_state)).getText().toString()));
        backend.reviewCert("13900000033", "car", false, "行驶证已过期");
        HomeFragmentTest.pull(main.findViewById(R.id.swiperecyclerview));
        await(() -> "认证失败".equals(((TextView) main.findViewById(R.id.tv_mine_car_state)).getText().toString()));
    }
}
