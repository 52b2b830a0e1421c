/*
 * Base activity that loads list data through a ListHelper, which it creates in onInitialize with
 * itself as both host and callback. Subclasses supply the request config and the pull-to-refresh
 * layout. The helper calls back into getListData, addRequestParams and getFooterDelegate to shape
 * each request and its result. onInitialize must run before getAppLoadingComponent, refresh or
 * requestData, because the helper field stays null until then.
 */
package com.zalderix.driver2;

import android.content.Context;
import android.os.Bundle;

import com.zalderix.driver2.common.ListHelper;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.heaven7.adapter.ISelectable;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 知道如何使用 http 进行 requestData ，并且知道如何 hand buffer list data.
 *
 * @param <T> the data type
 */
public abstract class BaseListActivity<T> extends BaseActivity implements ListHelper.Callback{

    private ListHelper<T> mListHelper;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        mListHelper = new ListHelper<>(this, this);
        mListHelper.onInitialize(context, savedInstanceState);
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return this.mListHelper.getAppLoadingComponent();
    }

    public void refresh() {
        // The spinner is switched on by hand so that a refresh started in code looks the same as
        // one the user pulls.
        getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(true);
        requestData(true);
    }

    public void requestData(boolean refresh) {
        mListHelper.requestData(refresh);
    }

    /**
     * A raw List is returned as is through an unchecked cast, and a ResPageNew gives its page
     * list. Any other payload throws, so a subclass whose response has another shape must override
     * this method.
     */
    @Override
    public List<? extends ISelectable> getListData(Object obj) {
        if (obj instanceof List) {
            return (List<? extends ISelectable>) obj;
        }
        if (obj instanceof ResPageNew) {
            return ((ResPageNew) obj).getList();
        }
        throw new RuntimeException("you must override #getListData().");
    }

    /**
     * Adds no extra parameters by default; override to put more entries into the map.
     */
    @Override
    public void addRequestParams(Map<String, Object> map) {
    }

    @Override
    public FooterDelegate getFooterDelegate() {
        // Returns null by default; override to supply a footer delegate.
        return null;
    }

    /**
     * Immutable: each of the three fields is final and set once in the constructor.
     */
    public static class RequestConfig {
        public final String url;
        public final boolean get;
        /**
         * the data type
         */
        public final Type type;

        public RequestConfig(String url, boolean get, Type type) {
            this.url = url;
            this.get = get;
            this.type = type;
        }

        /**
         * Unlike the constructor, which stores the url unchanged, this passes the url through
         * CommonPath.getApi first.
         */
        public static RequestConfig ofApi(String url, boolean get, Type type) {
            return new RequestConfig(CommonPath.getApi(url), get, type);
        }
    }

    // **************************************** overrides ************************************************//
    @Override
    public abstract RequestConfig onCreateRequestConfig();

    @Override
    public abstract PullToRefreshLayout getPullToRefreshLayout();

}
