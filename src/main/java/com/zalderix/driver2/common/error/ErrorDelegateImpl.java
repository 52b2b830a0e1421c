package com.zalderix.driver2.common.error;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huochaoduo.hcddriver.R;

/**
 * The error page of {@link TopPageManager} (layout include_empty_data_home): an image, the
 * message and a reload button. The view is inflated for the given decor view but not attached;
 * TopPageManager adds it to its own window.
 */
public class ErrorDelegateImpl implements ViewDelegate {

    private final View mView;
    private final ImageView mIv;
    private final TextView mTvMsg;
    private final View mReload;

    public ErrorDelegateImpl(ViewGroup decorView) {
        mView = LayoutInflater.from(decorView.getContext())
                .inflate(R.layout.include_empty_data_home, decorView, false);
        // the page is placed below the status bar by its window
        mView.findViewById(R.id.v_top).setVisibility(View.GONE);
        mIv = mView.findViewById(R.id.iv_notice);
        mTvMsg = mView.findViewById(R.id.tv_notice);
        mReload = mView.findViewById(R.id.tv_reload);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public View getReloadView() {
        return mReload;
    }

    /**
     * The whole page.
     */
    @Override
    public View getRefreshView() {
        return mView;
    }

    @Override
    public void show(int code, String msg, Throwable throwable) {
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(msg != null ? View.VISIBLE : View.GONE);
        mReload.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        mView.setVisibility(View.GONE);
    }

    @Override
    public void setImageResource(int resId) {
        mIv.setImageResource(resId);
    }

    @Override
    public void reset() {
        mTvMsg.setText(null);
        mTvMsg.setVisibility(View.GONE);
        mReload.setVisibility(View.GONE);
        mIv.setImageDrawable(null);
    }
}
