/*
 * Tests of push handling, driven by handing hand-built messages to the push agent's
 * onMessageArrived or to UmengNotificationService. The outcome is observed through EventBus,
 * DataManager and started activities. PushCatcher records the action of the last EventPush it
 * gets, so a test registers one, triggers a message and unregisters it in finally to keep the
 * shared default bus clean. Each message is of custom display type and carries its event code
 * under extra.event.
 */
package com.zalderix.logistics_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.common.UmengNotificationService;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.mine.MineMainFragment;
import com.zalderix.logistics_driver.utils.ActivityUtil;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ApplicationPushTest extends BackendTestBase {

    /**
     * The subscriber method is public as EventBus requires; action stays null until an event
     * arrives, which is what the awaits poll.
     */
    public static class PushCatcher {
        String action;

        @Subscribe
        public void onEvent(EventPush e) {
            action = e.getAction();
        }
    }

    /**
     * Builds a custom-type message whose extra.event holds the given code and hands it to the push
     * agent as if it had come in from the network.
     */
    private static void arrive(String event) throws Exception {
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).onMessageArrived(new UMessage(new JSONObject(
                "{\"display_type\":\"custom\",\"body\":{\"custom\":\"\"},\"extra\":{\"event\":\"" + event + "\"}}")));
    }

    /** Push: registering stores the device token; event 21 reaches subscribers, event 1 logs the user out. */
    @Test
    public void pushMessagesReachTheApp() throws Exception {
        // The device token is waited for before it is compared with the agent's registration id.
        await(() -> DataManager.getDeviceToken() != null);
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), DataManager.getDeviceToken());

        PushCatcher catcher = new PushCatcher();
        EventBus.getDefault().register(catcher);
        // Unregistering in finally keeps a failed wait from leaving the catcher on the default
        // bus.
        try {
            arrive(EventPush.WAY_BAIL_ON_WAY);
            await(() -> catcher.action != null);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("21", catcher.action);

        // A token is set first so the logout can be seen clearing it.
        DataManager.updateToken("t-1");
        arrive(EventPush.LOGIN_OFFLINE);
        // The logout shows up as a sticky event; it is removed so later subscribers in other tests
        // do not receive it.
        await(() -> EventBus.getDefault().getStickyEvent(EventLogout.class) != null);
        EventBus.getDefault().removeStickyEvent(EventLogout.class);
        assertNull(DataManager.getToken());
        // The login screen is started from the application context, so the application's shadow
        // holds its intent.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));
    }

    /** Event 11 while 我的 is shown: the page reloads the user center and shows the platform's new verdict. */
    @Test
    public void event11RefreshesMyPage() throws Exception {
        String phone = "13900001901";
        // Logs in with a phone the backend knows, then opens the 我的 fragment through the same
        // helper the app uses and builds SimpleActivity from the intent that helper started.
        MineFragmentTest.logIn(phone);
        ActivityUtil.toSimpleActivity(RuntimeEnvironment.getApplication(), MineMainFragment.class.getName());
        final SimpleActivity main = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        final String passed = main.getString(R.string.cert_state_success), refused = main.getString(R.string.cert_state_fail);
        await(() -> main.findViewById(R.id.tv_mine_car_state) != null
                && passed.equals(((TextView) main.findViewById(R.id.tv_mine_car_state)).getText().toString()));
        // The backend records the refused car certificate before the push arrives, so the reload
        // the event triggers fetches the new verdict.
        backend.reviewCert(phone, "car", false, "行驶证照片模糊");
        arrive(EventPush.CERTIFY_FAILURE);
        await(() -> refused.equals(((TextView) main.findViewById(R.id.tv_mine_car_state)).getText().toString()));
        // The refreshed user center is also stored in DataManager, not only shown on the page.
        assertEquals(3, DataManager.getUserCenter().getCert().getCarStatus());
    }

    /** The push service (UmengNotificationService) posts the event its message names. */
    @Test
    public void notificationServicePostsTheMessagesEvent() {
        PushCatcher catcher = new PushCatcher();
        EventBus.getDefault().register(catcher);
        try {
            // The body extra carries the raw message JSON that the service reads.
            Intent message = new Intent(RuntimeEnvironment.getApplication(), UmengNotificationService.class)
                    .putExtra("body", "{\"display_type\":\"custom\",\"extra\":{\"event\":\"41\"}}");
            // handleIntent runs the service's work on the test thread, so the event reaches the
            // catcher before it is unregistered and no wait is needed.
            Robolectric.buildIntentService(UmengNotificationService.class, message).create().handleIntent();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("41", catcher.action);
    }
}
