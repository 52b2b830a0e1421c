/*
 * Dismisses the soft keyboard for one Activity when the Activity is destroyed and when forwarded
 * touch events land outside a focused EditText. The Activity must pass its events to onTouchEvent
 * or dispatchTouchEvent. An optional InputProcessor gets a chance to consume the event on both
 * paths, though onTouchEvent hides the keyboard before asking it.
 */
package com.zalderix.driver2.common;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

/**
 * a hide component with {@link LifeCycleComponent}, should register to activity only.
 *
 */
public class HideInputComponent implements LifeCycleComponent, LifeCycleComponent2 {

    private final Activity mActivity;
    /**
     * When null, no touch is consumed here, except that onTouchEvent reports whether the keyboard
     * was hidden.
     */
    private InputProcessor mInput;

    public HideInputComponent(Activity activity) {
        mActivity = activity;
    }
    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        if(lifeCycle == ON_DESTROY){
            hideSoftInput();
        }
    }

    @Override
    public void onLifeCycle(LifecycleOwner lifecycleOwner, int lifeCycle) {
        if(lifeCycle == ON_DESTROY){
            hideSoftInput();
        }
    }

    /**
     * Needs the focused view's window token; with nothing focused it returns false without calling
     * the input method manager.
     */
    private boolean hideSoftInput() {
       if(mActivity.getCurrentFocus() != null){
           InputMethodManager imm=(InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
           return imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),0);
       }
       return false;
    }
    public boolean onTouchEvent(MotionEvent event){
        if(mActivity.getCurrentFocus() != null){
            InputMethodManager imm=(InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean hided = imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),0);
            // The keyboard is already hidden at this point, so a processor that consumes the event
            // cannot keep it open.
            if(mInput != null && mInput.onTouchEvent(event)){
                return true;
            }
            return hided;
        }
        return false;
    }
    /**
     * Only ACTION_DOWN is examined, and false is returned unless the processor consumed the event,
     * so the Activity goes on dispatching normally.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = mActivity.getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if(mInput != null && mInput.onTouchEvent(ev)){
                    return true;
                }
                hideKeyboard(v.getWindowToken());
            }
        }
        return false;
    }
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // Bounds come from the view's location in its window plus its size. For a field at
            // left 10 with width 100, right is 110, and a touch at x 110 counts as outside because
            // the comparisons are strict.
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !((event.getX() > left && event.getX() < right)
                    && (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED, unlike
            // the flag 0 used in the other paths.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /** set input */
    public void setInputProcessor(InputProcessor processor){
        this.mInput = processor;
    }
    /** ui input. */
    public interface InputProcessor{
        boolean onTouchEvent(MotionEvent event);
    }
}
