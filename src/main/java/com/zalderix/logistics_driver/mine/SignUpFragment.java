/*
 * Lists sign-ups by filling in the hooks of ActionbarListFragment: a GET to app/api/v1/enroll for
 * 10 items from page 1, SignupItem rows, and the SIGNUP empty view. The fragment is registered on
 * EventBus from initView until onDestroyView. During that time it reloads when an EventRefresh of
 * type 1 or an EventPush with action "21" is posted.
 */
package com.zalderix.logistics_driver.mine;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.logistics_driver.common.ActionbarListFragment;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.entity.ResSignup;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.EmptyView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignUpFragment extends ActionbarListFragment<ResPageNew<ResSignup>> {

    private MapUtil.CustomerHashMap params;

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        // loadData appends to this map, so it has to exist before the first load.
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("我的报名单");
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<HttpResult<ResPageNew<ResSignup>>>() {
        }.getType();
    }

    /**
     * EventBus chooses between the two overloads by the event's class; only type 1 triggers a
     * reload, and other types fall through to the empty default.
     */
    @Subscribe
    public void onEventMainThread(EventRefresh event) {
        if (event == null) {
            return;
        }
        int type = event.getType();
        switch (type) {
            case 1:
                loadData();
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventPush event) {
        if (event == null) {
            return;
        }
        // Actions other than "21" are ignored.
        if ("21".equals(event.getAction())) {
            loadData();
        }
    }

    @Override
    protected HashMap<String, Object> getParams() {
        // Replaced with a fresh first-page map on every call.
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
        return params;
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new SignupItem(getContext());
    }

    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.SIGNUP;
    }

    @Override
    protected void loadData() {
        // Page fields are written back before delegating, so a reload from either event requests
        // page 1.
        params.append("pageSize", 10).append("pageNo", 1);
        super.loadData();
    }

    @Override
    protected String getApi() {
        return "app/api/v1/enroll";
    }

    @Override
    protected boolean isPost() {
        return false;
    }
}
