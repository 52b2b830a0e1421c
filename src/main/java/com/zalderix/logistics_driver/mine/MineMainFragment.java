/*
 * Hosts the "mine" tab: it places a child page in main_content, keeps that page in step with
 * login, logout, checking and push events from EventBus, and reloads user-center data from the
 * server. initView binds the views, hooks pull-to-refresh to refresh(), builds the first child
 * page and then registers with the bus. onDestroyView unbinds and unregisters, so the bus
 * subscription lasts only as long as the view. onResume handles sticky events that were posted
 * while the fragment was not resumed. Fetched data is stored through DataManager.updateUserCenter
 * before changeView rebuilds the child, so any page built afterwards that reads DataManager sees
 * the new data.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.ActionbarFragment;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventChecking;
import com.zalderix.logistics_driver.eventbus.EventLogin;
import com.zalderix.logistics_driver.eventbus.EventLogout;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineMainFragment extends ActionbarFragment {


    /**
     * ButterKnife fills these view fields in initView and nulls them in onDestroyView, so they are
     * valid only between those two calls.
     */
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.action_bar)
    FrameLayout actionBarLayout;
    @BindView(R.id.swiperecyclerview)
    SwipeRefreshLayout swiperecyclerview;
    /**
     * Returned by bind in initView. A second unbind throws IllegalStateException, so onDestroyView
     * must run at most once per bind.
     */
    Unbinder unbinder;

    @Override
    protected void initView() {
        // Binds against getView(), so initView must run after the layout has been inflated.
        unbinder = ButterKnife.bind(this, getView());
        swiperecyclerview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Builds the initial child page before any event can trigger a rebuild.
        changeView();
        // Paired with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so initView must not run again before the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus bus = EventBus.getDefault();
        // Each sticky login or logout event is removed after the page is rebuilt, so the next
        // resume does not rebuild again for the same event.
        EventLogin eventLogin = bus.getStickyEvent(EventLogin.class);
        EventLogout eventLogout = bus.getStickyEvent(EventLogout.class);
        if (eventLogin != null) {
            changeView();
            bus.removeStickyEvent(EventLogin.class);
        }
        if (eventLogout != null) {
            changeView();
            bus.removeStickyEvent(EventLogout.class);
        }

        EventChecking checkState = bus.getStickyEvent(EventChecking.class);
        // A null event skips the request. State 1 is not handled or removed here; onEvent handles
        // it. Any other state fetches the user center once.
        if (null != checkState && checkState.getState() != 1) {
            // Unlike refresh(), this request does not touch the spinner or the fail view. A
            // failure only shows a toast.
            HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                    .compose(mCurrentFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResUserCenter>() {
                        @Override
                        public void accept(ResUserCenter result) throws Exception {
                            DataManager.updateUserCenter(result);
                            changeView();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.error(getContext(),throwable);
                        }
                    });
            // The sticky event is removed as soon as the request is subscribed, not when the reply
            // arrives. A failed request is therefore not retried on the next resume.
            bus.removeStickyEvent(EventChecking.class);
        }
        // The sticky push is not removed here. onEventMainThread removes it only for the matching
        // actions, so any other action stays and is checked again on every resume.
        EventPush stickyPush=bus.getStickyEvent(EventPush.class);
        if (null!=stickyPush){
            onEventMainThread(stickyPush);
        }

    }

    /**
     * Always rebuilds with MineFragment and hides the settings icon and the action-bar layout.
     */
    public void changeView() {
        String pageName = MineFragment.class.getName();
        showSettingUI(false);
        replaceFagment(pageName);
    }


    private void replaceFagment(String pageName) {
        // Runs from network callbacks and event handlers that may fire after state is saved, hence
        // commitAllowingStateLoss. Each call replaces the page without adding a back stack entry.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.main_content, Fragment.instantiate(getContext(), pageName), "mine_main_content")
                .commitAllowingStateLoss();

    }

    /**
     * Passing true shows both views and passing false hides both.
     */
    private void showSettingUI(boolean isLogin) {
        ivSettings.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        actionBarLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Views are unbound before the bus unregisters. The request chains dispose on
        // DESTROY_VIEW.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Only state 1 rebuilds the page and clears the sticky copy. Other states are ignored here and
     * left for onResume.
     */
    @Subscribe
    public void onEvent(EventChecking event) {
        if (event == null) {
            return;
        }
        if (1 == event.getState()) {
            changeView();
            EventBus.getDefault().removeStickyEvent(EventChecking.class);
        }
    }


    /**
     * Also called directly from onResume with the sticky push. Only actions "11" and "12" trigger
     * a refresh and clear the sticky event.
     */
    @Subscribe
    public void onEventMainThread(EventPush event){
        if (event==null){
            return;
        }
        String action=event.getAction();
        if ("11".equals(action)||"12".equals(action)){
            refresh();
            EventBus.getDefault().removeStickyEvent(EventPush.class);
        }
    }


    @Override
    public void refresh() {
        // The request is disposed on DESTROY_VIEW. Both outcomes stop the refresh spinner. Success
        // stores the data and rebuilds; failure shows the fail view.
        HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                .compose(mCurrentFragment.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter resUserCenter) throws Exception {
                        hideFailView();
                        swiperecyclerview.setRefreshing(false);
                        DataManager.updateUserCenter(resUserCenter);
                        changeView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swiperecyclerview.setRefreshing(false);
                        showFailView(throwable);
                        mEmptyView.showTop(0);
                    }
                });

    }

    /**
     * Reached through the debounced click listener that the binding class sets on iv_settings.
     */
    @OnClick(R.id.iv_settings)
    public void onClick() {
        ActivityUtil.toSettings(getContext());
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setVisibility(View.GONE);
    }

    @Override
    protected View contentView() {
        return swiperecyclerview;
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_main;
    }



}
