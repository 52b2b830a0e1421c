/*
 * Shows a paged list of port quotations in an expandable list, with pull-to-refresh, loading of
 * further pages on scroll, a header with the latest update time, and an empty, loading or error
 * view. initView binds the views and registers for EventBus. initDataAfterView builds the adapter,
 * attaches the header, installs the scroll listener and starts the first load. Every load goes
 * through loadData, which creates a single PageDataLoader and stops any running request before
 * restarting it. Refresh, scroll, reload-button and QUOTE_UPDATE events all feed that path by
 * setting the loader's page number first. The isLoadingMore flag, shared between the scroll
 * listener and the loader callbacks, keeps more pages from being requested while one is pending or
 * after an empty page.
 */
package com.zalderix.logistics_driver.quotation;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.IDataLoader;
import com.zalderix.logistics_driver.common.PageDataLoader;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.entity.ResQuotation;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.utils.ViewUtil;
import com.zalderix.logistics_driver.view.EmptyView;
import com.zalderix.logistics_driver.view.QuotationHeadView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuotationMainFragment extends BaseFragment {
    private static final String TAG = QuotationMainFragment.class.getName();
    @BindView(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    @BindView(R.id.swiperecyclerview)
    SwipeRefreshLayout swiperecyclerview;
    /**
     * Kept so onDestroyView can clear the bound views; the loader callbacks test for that null
     * view as a sign that the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.fl_content_group)
    FrameLayout flContentGroup;

    private QuotationAdapter adapter;

    private EmptyView mEmptyView;
    private QuotationHeadView mHeadView;
    private PageDataLoader mLoader;

    @Override
    protected void initView() {

        unbinder = ButterKnife.bind(this, getView());
        EventBus.getDefault().register(this);

        swiperecyclerview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mEmptyView=new EmptyView(getContext(), EmptyView.EmptyType.EMPTY);

        mHeadView=new QuotationHeadView(getActivity());
        mEmptyView.setVisibility(View.GONE);
        ViewUtil.addEmptyView(flContentGroup, mEmptyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotation;
    }

    @Override
    public void refresh() {
        if(mLoader!=null){
            mLoader.changePageNo(1);
        }
        loadData();
    }


    /**
     * 是否正在加载更多
     */
    private boolean isLoadingMore;

    private void setLoadMoreListener(final OnLoadMoreListener listener) {

        expandablelistview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int
                    firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A next page is requested only when the adapter holds more than 9 items and the
                // last visible position is the last one. With 20 items, scrolling to position 19
                // fires one load, and the flag blocks repeats until the result arrives.
                if (!swiperecyclerview.isRefreshing() && !isLoadingMore) {
                    ExpandableListAdapter adapter = expandablelistview.getExpandableListAdapter();

                    int lastPositon = expandablelistview.getLastVisiblePosition();
                    int count = adapter == null ? 0 : ((QuotationAdapter) adapter).getAllCount();
                    if (count > 9 && lastPositon == count - 1) {
                        if (null != listener) {
                            isLoadingMore = true;
                            listener.onLoadMore();
                        }
                    }
                }
            }
        });
    }


    @Subscribe
    public void onEventMainThread(EventPush eventPush) {
        // Only QUOTE_UPDATE actions reload the list; any other action is ignored.
        if (eventPush == null) {
            return;
        }
        if (EventPush.QUOTE_UPDATE.equals(eventPush.getAction())) {
            refresh();
        }
    }



    @Override
    protected void initDataAfterView() {
        adapter = new QuotationAdapter(getLayoutInflater());

        // The header is added before setAdapter, so it is in place when the list is first filled.
        expandablelistview.addHeaderView(mHeadView);
        expandablelistview.setAdapter(adapter);

        setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(mLoader !=null){

                    // The page number is advanced before start() is called for this load.
                    mLoader.changePageNo(mLoader.getCurrentPageNo()+1);

                    loadData();
                }

            }
        });

        loadData();
    }

    private void changeView(){

        // Only called when the adapter has at least one group, so group 0, child 0 exists and its
        // update time labels the header.
        ResQuotation quotation=(ResQuotation) adapter.getChild(0,0);
        if(quotation!=null){
            buildDate(quotation.getUpdateTime());
        }

        for (int i = 0; i < adapter.getGroupCount(); i++)
            expandablelistview.expandGroup(i);

        // Returning true consumes group clicks, so the groups expanded above stay open.
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return true;
            }
        });
    }

    private void buildDate(String date){

        mHeadView.setText("更新时间："+date);
    }

    /**
     * 加载更多的监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    protected Type getDataType() {
        return new TypeToken<HttpResult<ResPageNew<ResQuotation>>>() {
        }.getType();
    }

    protected HashMap<String, Object> getParams() {
        // With a page size of 200, one request usually covers the whole list, and the scroll
        // threshold of 9 items matters only for longer lists.
        return MapUtil.get().append("pageSize", 200).append("pageNo", 1);
    }

    protected void loadData() {

        // The loading state is shown only when the list is empty, so a refresh of existing rows
        // keeps them on screen.
        if(adapter.getGroupCount()==0){
            mEmptyView.showLoading();
        }

        if(mLoader==null){

            // The loader is built once with the API path, the initial parameters and the Gson
            // type; later calls reuse it and change only its page number.
            mLoader=new PageDataLoader<>(getApi(), getParams(), getDataType(), new IDataLoader<ResPageNew<ResQuotation>>() {

                @Override
                public void onPreSuccess(HashMap requestParams, ResPageNew<ResQuotation> response) {

                    // Both sides go through String.valueOf, so a page number stored as an Integer
                    // or as a String both match 1.
                    if (String.valueOf(1).equals(String.valueOf(requestParams.get("pageNo")))) {
                        if (adapter != null) {
                            adapter.clean();
                        }
                        isLoadingMore = false;
                    }
                }

                @Override
                public void onSuccess(HashMap requestParams, ResPageNew<ResQuotation> response) {
                    // A null view means onDestroyView has already unbound the fragment, so the
                    // callback does nothing.
                    if(swiperecyclerview==null){
                        return;
                    }
                    swiperecyclerview.setRefreshing(false);
                    List<ResQuotation> list=response.getList();
                    isLoadingMore=list==null || list.isEmpty();
                    adapter.appendData(list);

                    if (adapter.getGroupCount()==0) {
                        swiperecyclerview.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.showEmpty(null);

                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        swiperecyclerview.setVisibility(View.VISIBLE);
                        changeView();
                    }
                }

                @Override
                public void onFail(HashMap requestParams, Throwable e) {
                    if(swiperecyclerview==null){
                        return;
                    }
                    swiperecyclerview.setRefreshing(false);
                    swiperecyclerview.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    isLoadingMore = false;

                    // No connectivity or a Retrofit HTTP error shows the network message; any
                    // other failure shows the message taken from the exception.
                    if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(getContext())
                            || CommonUtils.isRetrofitHttpError(e)) {
                        mEmptyView.showEmptyError("网络开小差啦，请检查网络设置！");
                    } else {
                        mEmptyView.showServerError(CommonUtils.getThrowMessage(e));
                    }

                    // The reload button always restarts from page 1, whichever page failed.
                    mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
                        @Override
                        public void onReloadClicked(View v) {
                            mEmptyView.showLoading();
                            mLoader.changePageNo(1);
                            loadData();
                        }
                    });
                }
            }, PageDataLoader.GET);
        }else{
            // Stops the request in flight, so a new start() does not race a stale page.
            mLoader.stop();
        }

        mLoader.start();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request so its callbacks do not run after the fragment is gone.
        mLoader.cancel();
        super.onDestroy();
    }

    protected String getApi() {
        return "app/api/v1/portquote";
    }
}
