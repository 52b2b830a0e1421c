package com.zalderix.logistics_driver.common;

import android.view.View;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.view.EmptyView;
import com.zalderix.logistics_driver.view.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * A paged list under an Actionbar. The pages come from getApi() (GET or POST by isPost()) with
 * getParams() and are parsed with getDataType(); every row is shown by getAdapterItem(). Pull
 * down reloads page 1, scrolling to the end loads the next page; an empty list shows the
 * EmptyView of getEmptyType().
 */
public abstract class ActionbarListFragment<T extends ResPageNew> extends ActionbarFragment
        implements IDataLoader<T> {

    protected PageDataLoader<T> mLoader;
    protected SwipeRecyclerView mSwiperecyclerview;
    private ListAdapter mAdapter;

    /**
     * Type of the reply, e.g. HttpResult&lt;ResPageNew&lt;X&gt;&gt;.
     */
    protected abstract Type getDataType();

    protected abstract AdapterItem getAdapterItem();

    protected abstract EmptyView.EmptyType getEmptyType();

    /**
     * Path of the list, relative to the API url.
     */
    protected abstract String getApi();

    protected abstract boolean isPost();

    /**
     * Request parameters; the loader keeps this map and changes its pageNo.
     */
    protected HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        return params;
    }

    /**
     * Turns the rows of a page into the rows shown; the page itself by default.
     */
    public List handleList(List list) {
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actionbar_list;
    }

    @Override
    protected View contentView() {
        return mSwiperecyclerview;
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }

    @Override
    protected void initView() {
        mSwiperecyclerview = (SwipeRecyclerView) getView().findViewById(R.id.swiperecyclerview);
        mAdapter = new ListAdapter(new ArrayList<Object>());
        mLoader = new PageDataLoader<>(getApi(), getParams(), getDataType(), this,
                isPost() ? PageDataLoader.POST : PageDataLoader.GET);
        mLoader.bindView(mSwiperecyclerview, mAdapter);
    }

    @Override
    protected void initDataAfterView() {
        loadData();
    }

    protected void loadData() {
        mLoader.start();
    }

    @Override
    public void refresh() {
        mLoader.changePageNo(1);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoader.cancel();
    }

    @Override
    public void onPreSuccess(HashMap requestParams, T resData) {
    }

    @Override
    public void onSuccess(HashMap requestParams, T resData) {
    }

    @Override
    public void onFail(HashMap requestParams, Throwable throwable) {
        mSwiperecyclerview.complete();
    }

    private class ListAdapter extends PageLoaderAdapter<Object> {

        ListAdapter(List<Object> data) {
            super(data);
        }

        @Override
        public AdapterItem createItem(Object type) {
            return getAdapterItem();
        }

        @Override
        public void preSuccess(int page, int pageSize, int totalCount, List<Object> datas) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void success(int page, int pageSize, int totalCount, List<Object> datas) {
            List list = handleList(datas);
            if (page == 1) {
                getData().clear();
            }
            if (list != null) {
                getData().addAll(list);
            }
            notifyDataSetChanged();
            if (getData().isEmpty()) {
                EmptyView emptyView = prepareFailView();
                emptyView.changeType(getEmptyType());
                emptyView.showEmpty(null);
            } else {
                hideFailView();
            }
        }

        @Override
        public void fail(int page, Throwable throwable) {
            if (page <= 1 || getData().isEmpty()) {
                showFailView(throwable);
            } else {
                // the page was not loaded: ask for it again on the next scroll
                mLoader.changePageNo(page - 1);
                mSwiperecyclerview.onLoadError(throwable.getMessage());
            }
        }
    }
}
