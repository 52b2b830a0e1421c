// Stand-in for the heaven7 android-util2 library, which no registry serves: written from the app's calls.
package com.heaven7.android.util2;

import android.view.KeyEvent;
import android.view.View;

/**
 * A key listener that turns a released back key into {@link #onBackPressed()} and consumes the
 * back key; other keys pass on.
 */
public abstract class BackKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
        }
        return true;
    }

    protected abstract void onBackPressed();
}
