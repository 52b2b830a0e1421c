package com.zalderix.driver2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * True when the soft keyboard covers part of the window: the visible frame of the decor view
     * is shorter than its root by more than a quarter of the root height.
     */
    public static boolean isSoftInputShown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int rootHeight = decor.getRootView().getHeight();
        return rootHeight - frame.bottom > rootHeight / 4;
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or of its decor view).
     */
    public static void hideInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
