/*
 * Shows and hides the AppContext's simple loading while toggling a content view found through the
 * Callback. The content is set GONE before the loading shows and VISIBLE after it hides.
 */
package com.zalderix.driver2.common;

import android.view.View;

import com.zalderix.driver2.AppContext;
import com.huochaoduo.hcddriver.R;

/**
 * the loading helper.
 */
public class LoadingHelper {

    private final AppContext mContext;
    private final Callback mCallback;

    public LoadingHelper(AppContext context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /** show simple loading. */
    public void showLoading(){
        showLoading(false);
    }

    /** show simple loading. */
    public void showLoading(boolean cancelOnBack){
        View content = getLoadingContentView();
        if(content != null){
            content.setVisibility(View.GONE);
        }
        mContext.showSimpleLoading(cancelOnBack);
    }

    /** hide simple loading. */
    public void hideLoading(){
        mContext.hideSimpleLoading();
        View content = getLoadingContentView();
        if(content != null){
            content.setVisibility(View.VISIBLE);
        }
    }

    private View getLoadingContentView() {
        int id = mCallback.getLoadingContentViewId();
        // A Callback that returns 0, as the default method does, falls back to R.id.vg_content; if
        // findViewById returns null, only the loading is toggled.
        if(id == 0){
            id = R.id.vg_content;
        }
        return mCallback.findViewById(id);
    }

    public interface Callback{
        <T extends View> T findViewById(int id);

        /** the id of the content view, 0 means {@link R.id#vg_content}. */
        default int getLoadingContentViewId(){
            return 0;
        }
    }
}
