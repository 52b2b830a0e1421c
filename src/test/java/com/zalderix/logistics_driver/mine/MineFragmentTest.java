package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResLogin;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.setting.SettingsFragment;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineFragmentTest extends BackendTestBase {

    /**
     * Loads the dictionary as the splash does, then logs the seeded driver in as the login screen
     * does: loginV2 by password, then the token and the user center go into DataManager.
     */
    public static void logIn() throws Exception {
        DataManager.updateCommon(new HttpFunc<ResCommon>(new TypeToken<HttpResult<ResCommon>>() {
        }.getType()).apply(HttpMethods.getInstance().mApi.get("app/api/v1/dict", MapUtil.empty()).blockingFirst()));
        String body = "{\"deviceId\":\"test\",\"loginType\":\"1\","
                + "\"ktUserDTO\":{\"loginName\":\"13800000000\",\"password\":\"123456\"}}";
        ResLogin login = new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
        }.getType()).apply(HttpMethods.getInstance().mApi.postBody("app/api/v1/user/loginV2", body).blockingFirst());
        DataManager.updateToken(login.getToken());
        DataManager.updateUserCenter(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
        }.getType()).apply(HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty()).blockingFirst()));
    }

    /** The next screen the app started from a non-activity context. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The 我的 tab shows the certified driver's name, phone and both cert labels; 设置 opens the settings. */
    @Test
    public void mineTabShowsProfileAndOpensSettings() throws Exception {
        logIn();
        ActivityUtil.toMain(RuntimeEnvironment.getApplication(), 3);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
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
}
