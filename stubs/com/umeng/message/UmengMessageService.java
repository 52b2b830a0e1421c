// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * A service that receives push messages as intents whose "body" extra holds the message JSON.
 * {@link PushAgent} starts the class set with {@link PushAgent#setPushIntentServiceClass}.
 */
public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    public abstract void onMessage(Context context, Intent intent);
}
