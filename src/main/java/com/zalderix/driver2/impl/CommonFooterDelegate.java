/*
 * Footer for a pull-refresh list that shows end-of-data text, loading text with a progress bar, or
 * network-error text, and hides itself in the normal state. prepareFooterView must run before
 * setState, because setState uses the root view and the bound views that only prepareFooterView
 * creates. The state is stored before the switch, so after setState throws on an unknown value,
 * getState still returns that value.
 */
package com.zalderix.driver2.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heaven7.android.pullrefresh.FooterDelegate;
import com.huochaoduo.hcddriver.R;

public class CommonFooterDelegate implements FooterDelegate {

    private int mState = STATE_NORMAL;

    @BindView(R.id.tv_state)
    TextView mTv_state;
    @BindView(R.id.pb)
    ProgressBar mPb;

    private View mRootView;

    @Override
    public void prepareFooterView(ViewGroup parent) {
        // The footer is inflated and bound only once, and later calls with another parent reuse
        // the first view. It starts hidden, which matches STATE_NORMAL.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_pull_layout, parent, false);
            ButterKnife.bind(this, mRootView);
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void setState(int state) {
        mState = state;
        switch (state) {
            // hidden
            case STATE_NORMAL:
                mRootView.setVisibility(View.GONE);
                break;

            // no more data
            case STATE_THE_END:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mTv_state.setText(R.string.loading_end);
                break;

            // loading
            case STATE_LOADING:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.VISIBLE);
                // The loading and error texts come from the com.tubb.smrv resources, while the end
                // text comes from the app's own resources.
                mTv_state.setText(com.tubb.smrv.R.string.list_footer_loading);
                break;

            // network error
            case STATE_NET_ERROR:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mTv_state.setText(com.tubb.smrv.R.string.list_footer_network_error);
                break;

            default:
                throw new IllegalArgumentException("wrong state = " + state);
        }
    }

    @Override
    public int getState() {
        return mState;
    }
}
