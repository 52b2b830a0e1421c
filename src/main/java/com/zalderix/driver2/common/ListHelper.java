package com.zalderix.driver2.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.BaseListActivity;
import com.zalderix.driver2.impl.CommonFooterDelegate;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.passport.rx.HttpFunc;
import com.heaven7.adapter.AdapterManager;
import com.heaven7.adapter.ISelectable;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a paged list into the {@link PullToRefreshLayout} of its callback: a refresh (pull, or
 * {@link #requestData(boolean)} with true) loads page 1 and replaces the rows; reaching the end
 * of the list loads the next page and appends it. Each request sends "pageNo" and "pageSize" plus
 * the callback's params to the url of its {@link BaseListActivity.RequestConfig}. An empty first
 * page or a failed refresh shows a notice over the list (unless the callback handles the empty
 * case); the footer shows loading, end of list, or a failed next page.
 *
 * @param <T> the response type of the list (e.g. ResPageNew of the items).
 */
public class ListHelper<T> {

    /** Rows per page. */
    private static final int PAGE_SIZE = 20;

    private final AppContext mContext;
    private final Callback mCallback;
    private ListStateComponent mStateComponent;
    private BaseListActivity.RequestConfig mConfig;
    /** The last page loaded, 0 before the first. */
    private int mPageNo;
    private Disposable mTask;

    public ListHelper(AppContext context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Connects the pull layout: call before the adapter is set on it.
     */
    public void onInitialize(Context context, Bundle savedInstanceState) {
        mConfig = mCallback.onCreateRequestConfig();
        PullToRefreshLayout layout = mCallback.getPullToRefreshLayout();
        mStateComponent = new ListStateComponent(layout);
        FooterDelegate footer = mCallback.getFooterDelegate();
        layout.setFooterDelegate(footer != null ? footer : new CommonFooterDelegate());
        layout.setCallback(new PullToRefreshLayout.Callback() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                requestData(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                requestData(false);
            }
        });
    }

    /**
     * The notice shown over the list when it is empty or failed to load.
     */
    public AppLoadingComponent getAppLoadingComponent() {
        return mStateComponent;
    }

    /**
     * Requests page 1 (refresh) or the page after the last loaded one. A request still running is
     * dropped.
     */
    public void requestData(final boolean refresh) {
        final int pageNo = refresh ? 1 : mPageNo + 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        mCallback.addRequestParams(params);

        Observable<String> source = mConfig.get
                ? HttpMethods.getInstance().mApi.get(mConfig.url, params)
                : HttpMethods.getInstance().mApi.postBody(mConfig.url, HttpMethods.mGson.toJson(params));
        if (mTask != null) {
            mTask.dispose();
        }
        final PullToRefreshLayout layout = mCallback.getPullToRefreshLayout();
        if (!refresh) {
            layout.setFooterState(FooterDelegate.STATE_LOADING);
        }
        mTask = source.map(new HttpFunc<Object>(mConfig.type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) {
                        List<? extends ISelectable> list = mCallback.getListData(response);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        mPageNo = pageNo;
                        if (refresh && list.isEmpty() && mCallback.showEmpty(ListHelper.this)) {
                            layout.setFooterState(FooterDelegate.STATE_THE_END);
                            return;
                        }
                        showContent(refresh, list);
                        layout.setFooterState(hasMore(response, pageNo, list.size())
                                ? FooterDelegate.STATE_NORMAL : FooterDelegate.STATE_THE_END);
                        if (refresh && list.isEmpty()) {
                            layout.setFooterState(FooterDelegate.STATE_NORMAL);
                            mStateComponent.show(R.drawable.ic_bg_empty, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        layout.getSwipeRefreshLayout().setRefreshing(false);
                        if (refresh) {
                            layout.setFooterState(FooterDelegate.STATE_NORMAL);
                            if (CommonUtils.isRetrofitHttpError(throwable)) {
                                mStateComponent.show(R.drawable.ic_bg_net_error,
                                        layout.getResources().getString(R.string.net_error));
                            } else {
                                mStateComponent.show(R.drawable.ic_bg_server, CommonUtils.getMessage(throwable));
                            }
                        } else {
                            layout.setFooterState(FooterDelegate.STATE_NET_ERROR);
                        }
                    }
                });
        mContext.getRetrofitRxComponent().addTask(mTask);
    }

    /**
     * Shows the rows: replaces all rows when refresh is true, else appends them. Stops the refresh
     * spinner and hides the list notice.
     */
    @SuppressWarnings("unchecked")
    public void showContent(boolean refresh, List<?> data) {
        PullToRefreshLayout layout = mCallback.getPullToRefreshLayout();
        layout.getSwipeRefreshLayout().setRefreshing(false);
        mStateComponent.hide();
        RecyclerView.Adapter adapter = layout.getAdapter();
        if (adapter instanceof QuickRecycleViewAdapter) {
            AdapterManager<ISelectable> am = ((QuickRecycleViewAdapter) adapter).getAdapterManager();
            List<ISelectable> items = new ArrayList<>((List<ISelectable>) data);
            if (refresh) {
                am.replaceAllItems(items);
            } else {
                am.addItems(items);
            }
        }
    }

    /**
     * Whether a page follows: by the total of a page response, otherwise by a full page.
     */
    private static boolean hasMore(Object response, int pageNo, int size) {
        if (response instanceof ResPageNew && ((ResPageNew) response).getPagination() != null) {
            return pageNo * PAGE_SIZE < ((ResPageNew) response).getPagination().getTotal();
        }
        return size >= PAGE_SIZE;
    }

    /**
     * What a list screen supplies to the helper.
     */
    public interface Callback {

        /** The rows in the parsed response. */
        List<? extends ISelectable> getListData(Object response);

        /** Adds the screen's own request params. */
        void addRequestParams(Map<String, Object> params);

        /** The list footer, or null for the common one. */
        FooterDelegate getFooterDelegate();

        BaseListActivity.RequestConfig onCreateRequestConfig();

        PullToRefreshLayout getPullToRefreshLayout();

        /**
         * Called when the first page is empty. Return true when handled; false lets the helper
         * show its empty notice.
         */
        default boolean showEmpty(ListHelper helper) {
            return false;
        }
    }

    /**
     * The notice over the list (layout include_empty_data_home): an image, a message and a reload
     * button that refreshes the list.
     */
    private class ListStateComponent implements AppLoadingComponent {

        private final PullToRefreshLayout mLayout;
        private View mView;

        ListStateComponent(PullToRefreshLayout layout) {
            this.mLayout = layout;
        }

        void show(int imageRes, String msg) {
            if (mView == null) {
                mView = LayoutInflater.from(mLayout.getContext())
                        .inflate(R.layout.include_empty_data_home, mLayout, false);
                mView.findViewById(R.id.v_top).setVisibility(View.GONE);
                mView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                        mLayout.getSwipeRefreshLayout().setRefreshing(true);
                        requestData(true);
                    }
                });
                mLayout.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ((ImageView) mView.findViewById(R.id.iv_notice)).setImageResource(imageRes);
            TextView tvNotice = mView.findViewById(R.id.tv_notice);
            tvNotice.setText(msg);
            tvNotice.setVisibility(msg != null ? View.VISIBLE : View.GONE);
            // an empty list reloads by pulling; a failure also offers the button
            mView.findViewById(R.id.tv_reload).setVisibility(msg != null ? View.VISIBLE : View.GONE);
            mView.setVisibility(View.VISIBLE);
        }

        void hide() {
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }
        }
    }
}
