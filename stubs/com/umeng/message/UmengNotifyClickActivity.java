// Stand-in for the Umeng push channel (com.umeng.umsdk:push), which is served but runs its channel through
// Android-only native libraries (libtnet, libcocklogic): written from the app's calls.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen a vendor channel opens when its notification is clicked. When the starting intent
 * carries a message (its "body" extra), {@link #onMessage(Intent)} gets the intent.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    /**
     * The clicked message; subclasses read its JSON from the "body" extra.
     */
    public void onMessage(Intent intent) {
    }
}
