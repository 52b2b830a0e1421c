/*
 * Lists find-car listings from the paged GET endpoint app/api/v1/findcar, drawing each item with
 * MarketItem. The list base class does the loading and paging. This subclass supplies the
 * endpoint, the request method, the type used to parse responses, the row renderer, the empty
 * state and the action bar setup.
 */
package com.zalderix.logistics_driver.market;

import com.zalderix.common.network.HttpResult;
import com.zalderix.logistics_driver.common.ActionbarListFragment;
import com.zalderix.logistics_driver.entity.ResMarketNew;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.EmptyView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import kale.adapter.item.AdapterItem;

public class MarketMainFragment extends ActionbarListFragment<ResPageNew<ResMarketNew>> {
    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the full generic type, so each response is parsed
        // as an HttpResult wrapping a page of ResMarketNew.
        return new TypeToken<HttpResult<ResPageNew<ResMarketNew>>>() {
        }.getType();
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new MarketItem(getContext());
    }

    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.MARKET;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after the base setup so that the list view ends up with no background of its own.
        mSwiperecyclerview.setBackground(null);
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTheme("trans");
        actionbar.setTitle("找车市场");
        actionbar.fixActionbarExtraHeight();
    }

    @Override
    public void refresh() {
        // Refreshing reuses the swipe list's own refresh, so the base class reloads the list.
        mSwiperecyclerview.onRefresh();
    }

    @Override
    protected String getApi() {
        return "app/api/v1/findcar";
    }

    @Override
    protected boolean isPost() {
        return false;
    }

}
