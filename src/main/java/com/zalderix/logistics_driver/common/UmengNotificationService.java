/*
 * Handles push messages from the Umeng SDK: the "body" extra is parsed with Gson into ModelPush,
 * and an EventPush carrying the extra's key, or an empty string when there is no extra, is posted
 * on the default EventBus.
 */
package com.zalderix.logistics_driver.common;

import android.content.Context;
import android.content.Intent;

import com.zalderix.logistics_driver.entity.ModelPush;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.google.gson.Gson;
import com.umeng.message.UmengMessageService;

import org.greenrobot.eventbus.EventBus;

public class UmengNotificationService extends UmengMessageService {
    private static final String TAG= UmengNotificationService.class.getName();

    @Override
    public void onMessage(final Context context, final Intent intent) {
        final String customStr = intent.getStringExtra("body");
        // Any exception, such as unparseable JSON or a missing body that leaves the model null, is
        // printed and the message is dropped.
        try {
            Gson gson = new Gson();
            ModelPush model = gson.fromJson(customStr, ModelPush.class);
            EventBus.getDefault().post(new EventPush(model.getExtra() == null ? "" : model.getExtra().getKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
