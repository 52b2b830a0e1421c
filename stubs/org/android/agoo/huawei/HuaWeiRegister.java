// Stand-in for the Huawei push channel of the Umeng push SDK (org.android.agoo.huawei), which no
// registry serves and which needs Huawei's mobile services on the device: written from the app's calls.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

/**
 * Registers the Huawei vendor channel. Without Huawei's mobile services nothing can be registered,
 * so messages keep coming through the general push channel.
 */
public final class HuaWeiRegister {

    private static final String TAG = "HuaWeiRegister";

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        Log.i(TAG, "register: Huawei mobile services are not available, channel not registered for "
                + application.getPackageName());
    }
}
