/*
 * Lists settlement bills by filling in the hooks of ActionbarListFragment: a GET to
 * app/api/v1/settle/bill for 10 items from page 1, SettleItem rows, and the SETTLE empty view.
 * While the view exists, the fragment is registered on EventBus and reloads when an EventPush with
 * action "21", "22" or "23" arrives.
 */
package com.zalderix.logistics_driver.mine;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.logistics_driver.common.ActionbarListFragment;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.entity.ResSettle;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.EmptyView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettleFragment extends ActionbarListFragment<ResPageNew<ResSettle>> {

    private MapUtil.CustomerHashMap params;

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("我的结算单");
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<HttpResult<ResPageNew<ResSettle>>>() {
        }.getType();
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new SettleItem(getContext());
    }

    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.SETTLE;
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroyView, so the fragment is subscribed only while
        // its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected HashMap<String, Object> getParams() {
        // Builds a new map on each call, so every map returned here asks for page 1 with 10 items.
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
        return params;
    }

    @Subscribe
    public void onEventMainThread(EventPush event) {
        if (event == null) {
            return;
        }
        String action = event.getAction();
        if ("21".equals(action) || "22".equals(action) || "23".equals(action)) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Writes the first-page values back into params before delegating, so event-driven reloads
        // start again at page 1.
        params.append("pageSize", 10).append("pageNo", 1);
        super.loadData();
    }

    @Override
    protected String getApi() {
        return "app/api/v1/settle/bill";
    }

    @Override
    protected boolean isPost() {
        return false;
    }
}
