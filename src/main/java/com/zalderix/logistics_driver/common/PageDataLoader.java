/*
 * Loads a paged list one page at a time from the API and feeds each page to an IDataLoader and to
 * a PageLoaderAdapter bound to a SwipeRecyclerView. The request parameter map is shared state: its
 * pageNo is advanced by load more, reset to 1 by refresh, rolled back on failure and read back
 * when results arrive. Callers construct the loader, call bindView, then start. Each start
 * disposes the previous request, so only the latest result is delivered; cancel silences later
 * results for good, while stop only drops the current request.
 */
package com.zalderix.logistics_driver.common;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.view.SwipeRecyclerView;
import com.zalderix.passport.rx.HttpFunc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class PageDataLoader<T extends ResPageNew> {
    /**
     * Read once when the class loads; every request URL is this base plus mPath.
     */
    private static final String BASEURL = CommonPath.getAPIUrl();
    private static final String TAG = PageDataLoader.class.getName();

    /**
     * Request methods for the constructor; with any other value start sends nothing.
     */
    public static final int POST = 0;
    public static final int GET = 1;
    @Retention(RetentionPolicy.RUNTIME)
    public @interface METHOD {
    }

    /**
     * Once cancel sets it, nothing here clears it; start still sends requests, but both result
     * handlers return early.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean(false);

    private IDataLoader mDataLoader;
    private PageLoaderAdapter mAdapter;
    private SwipeRecyclerView mSwipeRecyclerView;

    private Type mType;
    private String mPath;
    private int mMethod;
    /**
     * The caller's map object itself is stored and mutated in place; it must hold pageSize, and
     * pageNo by the time a response arrives, because the success handler parses both from it.
     */
    private HashMap<String, Object> mRequestParams;
    private Disposable mSubscribe;


    public PageDataLoader(String path, HashMap requestParams, Type type, IDataLoader<T> loader,
                          @METHOD int method) {
        if (TextUtils.isEmpty(path) || loader == null) {
            throw new NullPointerException("path or requestParams is null");
        }
        mPath = path;
        mRequestParams = requestParams;
        mType = type;
        mDataLoader = loader;
        mMethod = method;
    }

    public PageDataLoader(String path, HashMap requestParams, Type type, IDataLoader<T> loader) {
        this(path, requestParams, type, loader, POST);
    }

    public void bindView(SwipeRecyclerView swipeRecyclerView, PageLoaderAdapter adapter) {
        mSwipeRecyclerView = swipeRecyclerView;
        mAdapter = adapter;
        // Installs a vertical LinearLayoutManager before attaching the adapter.
        swipeRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(swipeRecyclerView.getContext()));
        mSwipeRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                changePageNo(1);
                start();
            }

            @Override
            public void onLoadMore() {
                LogUtil.e(TAG, "onLoadMore:getCurrentPageNo()=" + getCurrentPageNo());
                // For example, after page 2 has loaded, load more requests page 3.
                changePageNo(getCurrentPageNo() + 1);
                start();
            }
        });
    }

    public void changePageNo(int pNo) {
        mRequestParams.put("pageNo", pNo);
    }

    /**
     * A missing pageNo counts as page 1; non-Integer values such as a Long 3 or the string "3" are
     * parsed from their text.
     */
    public int getCurrentPageNo() {
        Object pageNo = mRequestParams.get("pageNo");
        if (pageNo == null) {
            return 1;
        } else if (pageNo instanceof Integer) {
            return (int) pageNo;
        } else {
            return Integer.parseInt(pageNo.toString());
        }
    }

    public void cancel() {
        // compareAndSet lets only the first cancel call reach stop.
        if (mCancelled.compareAndSet(false, true)) {
            stop();
        }
    }

    public void start() {
        Observable observable = null;
        String url = BASEURL + mPath;
        switch (mMethod) {
            case GET:
                observable = HttpMethods.getInstance().mApi.get(url, mRequestParams);
                break;
            case POST:
                // POST serializes the whole map, pageNo included, into a JSON body with the shared
                // Gson.
                observable = HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(mRequestParams));
                break;
        }
        if (observable != null) {
            // Dropping the previous subscription means a refresh started while a load more is in
            // flight discards the load more's result.
            stop();

            // The raw response is mapped by an HttpFunc built from mType on the io scheduler, and
            // the result is handled on the main thread.
            mSubscribe = observable.map(new HttpFunc<T>(mType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<T>() {
                        @Override
                        public void accept(T resPage) throws Exception {
                            if (mCancelled.get()) {
                                return;
                            }
                            // Without pagination data total is 0, which later turns load more off.
                            int total = resPage != null && resPage.getPagination() != null ?
                                    resPage.getPagination().getTotal() : 0;
                            if (mDataLoader != null) {
                                // The order is onPreSuccess, adapter preSuccess, onSuccess, then
                                // adapter success, so every pre step runs before any main step.
                                mDataLoader.onPreSuccess(mRequestParams, resPage);
                            }
                            if (mAdapter != null) {
                                mAdapter.preSuccess(Integer.parseInt(mRequestParams.get("pageNo").toString()),
                                        Integer.parseInt(mRequestParams.get("pageSize").toString()),
                                        total,
                                        resPage.getList());
                            }
                            if (mDataLoader != null) {
                                mDataLoader.onSuccess(mRequestParams, resPage);
                            }
                            if (mAdapter != null) {
                                mAdapter.success(Integer.parseInt(mRequestParams.get("pageNo").toString()),
                                        Integer.parseInt(mRequestParams.get("pageSize").toString()),
                                        total,
                                        resPage.getList());
                                if (mSwipeRecyclerView != null) {
                                    // Load more stays on while the adapter holds fewer items than
                                    // the server total; with a total of 45, 40 items keep it on
                                    // and 45 turn it off.
                                    mSwipeRecyclerView.setLoadMoreEnable(mAdapter.getData().size() < total);
                                }
                            } else {
                                if (mSwipeRecyclerView != null) {
                                    mSwipeRecyclerView.setLoadMoreEnable(false);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mCancelled.get()) {
                                return;
                            }
                            LogUtil.e(TAG, throwable);
                            if (mDataLoader != null) {
                                mDataLoader.onFail(mRequestParams, throwable);
                            }
                            if (mAdapter != null) {
                                // The failed page number is reported before the rollback below.
                                mAdapter.fail(getCurrentPageNo(), throwable);
                            }
                            // Steps pageNo back so the next load more retries the same page: a
                            // failed page 3 leaves pageNo at 2 and the next load more asks for 3
                            // again, while a failed page 1 stays at 1.
                            if (getCurrentPageNo() > 1) {
                                changePageNo(getCurrentPageNo() - 1);
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing when no request is pending; after disposal neither result handler runs for that
     * request.
     */
    public void stop() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

}
