// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * The push client. Registering gives this install a device token, generated once and kept in the
 * SharedPreferences file "umeng_push". Aliases are kept there too. Messages handed to
 * {@link #onMessageArrived(UMessage)} go to the service set with
 * {@link #setPushIntentServiceClass}, or, when none is set, to the message handler. Callbacks run
 * on the main thread.
 */
public class PushAgent {

    private static final String PREFS = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ALIAS_PREFIX = "alias:";
    /** Length of a device token. */
    private static final int TOKEN_LENGTH = 44;

    private static PushAgent sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private Class<? extends UmengMessageService> mPushIntentServiceClass;
    private int mDisplayNotificationNumber;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = getRegistrationId();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /**
     * This install's device token, made on first use.
     */
    public synchronized String getRegistrationId() {
        String token = mPrefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            String hex = UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "");
            token = hex.substring(0, TOKEN_LENGTH);
            mPrefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        return token;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> cls) {
        mPushIntentServiceClass = cls;
    }

    /**
     * How many notifications are shown at once; 0 shows all.
     */
    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setAlias(String alias, String aliasType, final UTrack.ICallBack callBack) {
        mPrefs.edit().putString(KEY_ALIAS_PREFIX + aliasType, alias).apply();
        answer(callBack, "alias " + aliasType + " set");
    }

    public void deleteAlias(String alias, String aliasType, final UTrack.ICallBack callBack) {
        mPrefs.edit().remove(KEY_ALIAS_PREFIX + aliasType).apply();
        answer(callBack, "alias " + aliasType + " deleted");
    }

    private void answer(final UTrack.ICallBack callBack, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, message);
            }
        });
    }

    /**
     * Delivers a message that came in on the push channel.
     */
    public void onMessageArrived(final UMessage msg) {
        if (mPushIntentServiceClass != null) {
            Intent intent = new Intent(mContext, mPushIntentServiceClass);
            intent.putExtra("body", msg.getRaw().toString());
            mContext.startService(intent);
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mMessageHandler.handleMessage(mContext, msg);
            }
        });
    }
}
