/*
 * Fragment counterpart of BaseListActivity: it builds a ListHelper in onInitialize with itself as
 * host and callback, and forwards requestData and refresh to that helper. Unlike the activity,
 * getListData returns null for a payload that is neither a List nor a ResPageNew instead of
 * throwing. The helper field is null until onInitialize has run.
 */
package com.zalderix.driver2;

import android.content.Context;
import android.os.Bundle;

import com.zalderix.driver2.common.ListHelper;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.heaven7.adapter.ISelectable;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.pullrefresh.FooterDelegate;

import java.util.List;
import java.util.Map;

/**
 * Base fragment that loads its list data through {@link ListHelper}.
 *
 * @param <T> the item data type.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements ListHelper.Callback{

    private ListHelper<T> mListHelper;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        this.mListHelper = new ListHelper<>(this, this);
        this.mListHelper.onInitialize(context, savedInstanceState);
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return this.mListHelper.getAppLoadingComponent();
    }

    public void requestData(boolean refresh) {
        mListHelper.requestData(refresh);
    }

    @Override
    public List<? extends ISelectable> getListData(Object obj) {
        // A raw List passes through an unchecked cast, and a ResPageNew gives its page list.
        if (obj instanceof List) {
            return (List<? extends ISelectable>) obj;
        }
        if (obj instanceof ResPageNew) {
            return ((ResPageNew) obj).getList();
        }
        return null;
    }

    @Override
    public void refresh() {
        // The subclass supplies the pull-to-refresh layout through ListHelper.Callback. The
        // spinner is shown before the refresh request so that a refresh started in code is
        // visible.
        getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(true);
        mListHelper.requestData(true);
    }

    @Override
    public void addRequestParams(Map<String, Object> map) {
    }

    @Override
    public FooterDelegate getFooterDelegate() {
        return null;
    }

}
