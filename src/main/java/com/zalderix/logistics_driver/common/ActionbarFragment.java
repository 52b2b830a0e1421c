package com.zalderix.logistics_driver.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ViewUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.EmptyView;

/**
 * A fragment whose layout (getLayoutId) sits under an Actionbar. When loading fails,
 * showFailView hides contentView() and shows an EmptyView in the emptyMask() container; its
 * reload button calls refresh().
 */
public abstract class ActionbarFragment extends BaseFragment {

    /**
     * The fragment whose lifecycle requests are bound to; this fragment itself.
     */
    protected BaseFragment mCurrentFragment = this;

    protected Actionbar mActionbar;
    protected EmptyView mEmptyView;

    /**
     * Sets title, theme and menus of the actionbar.
     */
    protected abstract void initActionbar(Actionbar actionbar);

    /**
     * The view hidden while the fail view shows.
     */
    protected abstract View contentView();

    /**
     * Id of the container (in the fragment's layout) the EmptyView is added to.
     */
    protected abstract int emptyMask();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_actionbar, container, false);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.fl_fragment_content);
        View child = super.onCreateView(inflater, content, savedInstanceState);
        if (child != null) {
            content.addView(child);
        }
        mActionbar = (Actionbar) root.findViewById(R.id.actionbar);
        initActionbar(mActionbar);
        return root;
    }

    /**
     * Hides contentView() and shows the network error (offline or HTTP failure) or the server's
     * message.
     */
    protected void showFailView(Throwable throwable) {
        EmptyView emptyView = prepareFailView();
        if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())
                || CommonUtils.isRetrofitHttpError(throwable)) {
            emptyView.showEmptyError("网络开小差啦，请检查网络设置！");
        } else {
            emptyView.showServerError(CommonUtils.getThrowMessage(throwable));
        }
    }

    /**
     * Hides contentView() and returns the EmptyView, adding it to the emptyMask() container
     * first if needed.
     */
    protected EmptyView prepareFailView() {
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(getContext(), EmptyView.EmptyType.NATIVE);
            mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
                @Override
                public void onReloadClicked(View view) {
                    mEmptyView.showLoading();
                    refresh();
                }
            });
            ViewUtil.addEmptyView((ViewGroup) getView().findViewById(emptyMask()), mEmptyView);
        }
        View content = contentView();
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        return mEmptyView;
    }

    /**
     * Shows contentView() again and removes the fail view from sight.
     */
    protected void hideFailView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        View content = contentView();
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEmptyView = null;
    }
}
