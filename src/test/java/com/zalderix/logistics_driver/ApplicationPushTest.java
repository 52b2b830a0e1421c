package com.zalderix.logistics_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderix.BackendTestBase;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.eventbus.EventLogout;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.mine.LoginFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApplicationPushTest extends BackendTestBase {

    public static class PushCatcher {
        String action;

        @Subscribe
        public void onEvent(EventPush e) {
            action = e.getAction();
        }
    }

    private static void arrive(String event) throws Exception {
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).onMessageArrived(new UMessage(new JSONObject(
                "{\"display_type\":\"custom\",\"body\":{\"custom\":\"\"},\"extra\":{\"event\":\"" + event + "\"}}")));
    }

    /** Push: registering stores the device token; event 21 reaches subscribers, event 1 logs the user out. */
    @Test
    public void pushMessagesReachTheApp() throws Exception {
        await(() -> DataManager.getDeviceToken() != null);
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), DataManager.getDeviceToken());

        PushCatcher catcher = new PushCatcher();
        EventBus.getDefault().register(catcher);
        try {
            arrive(EventPush.WAY_BAIL_ON_WAY);
            await(() -> catcher.action != null);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("21", catcher.action);

        DataManager.updateToken("t-1");
        arrive(EventPush.LOGIN_OFFLINE);
        await(() -> EventBus.getDefault().getStickyEvent(EventLogout.class) != null);
        EventBus.getDefault().removeStickyEvent(EventLogout.class);
        assertNull(DataManager.getToken());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));
    }
}
