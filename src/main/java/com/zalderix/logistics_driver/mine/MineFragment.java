/*
 * Drives the driver's profile page: a header with name and phone for the current certification
 * state, driver and vehicle certification labels, the app version, and entries to car, driver,
 * settings and an update check. Data starts from the cached user center in DataManager and is
 * refreshed from the user center endpoint on each resume and on certain EventBus events; each
 * refresh writes the result back to DataManager, replaces user and redraws the certification
 * views. Views and the EventBus registration are created in initView and released in
 * onDestroyView, and the update check hands a fetched version record to an UpdateManager tied to
 * the host activity.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.PackageUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.common.UpdateManager;
import com.zalderix.logistics_driver.entity.ResDriverInfo;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.entity.ResVersionInfo;
import com.zalderix.logistics_driver.eventbus.EventPush;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {

    private ResDriverInfo driverInfo;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_mine_driver_state)
    TextView tvMineDriverState;
    @BindView(R.id.tv_mine_car_state)
    TextView tvMineCarState;
    Unbinder unbinder;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    private UpdateManager mUpdateM;

    /**
     * Last header state chosen by changeView: 0 not certified, 1 reviewing, 2 certified, 3
     * refused.
     */
    private int certKind = 0;
    /**
     * Last status drawn into each label; starting at -1 makes the first real status differ, so it
     * is always drawn once.
     */
    private int driverCertKind = -1;
    private int carCertKind = -1;
    /**
     * Replaced by each successful refresh, even with null.
     */
    private ResUserCenter user;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // initView needs getView() to be non-null, so this must run after the view exists.
        initView();
    }

    protected void initView() {
        unbinder = ButterKnife.bind(this, getView());
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        user = DataManager.getUserCenter();
        if (user != null) {
            // Only the header is drawn from the cache; the two labels wait for the network
            // refresh.
            changeView();
        }
        // The cast requires the host activity to be a com.zalderix.driver2.BaseActivity.
        mUpdateM =new UpdateManager((BaseActivity) getActivity(),true);
        tvUpdate.setText(PackageUtil.getVersionName(getContext()));
    }

    /**
     * 更新证件状态
     *
     * @param info 用户中心对象
     */
    private void updateCertStatus(ResUserCenter info) {
        // Either null leaves both labels with their previous text.
        if (info == null || info.getCert() == null) return;
        updateDriverCertState(info);
        updateCarCertState(info);
    }

    private void updateDriverCertState(ResUserCenter info) {
        int driverCertStatus = info.getCert().getStatus();
        // changeView reads the user field, not info; in the refresh path they are the same object,
        // because user is assigned just before this runs.
        changeView();
        // Unchanged status skips redrawing, e.g. status 1 on two resumes sets the label once; a
        // status outside 0–3 is still stored, but the label keeps its old text.
        if (driverCertKind == driverCertStatus) return;
        driverCertKind = driverCertStatus;
        switch (driverCertStatus) {
            case 2:
                tvMineDriverState.setTextColor(getResources().getColor(R.color.c_e399c39));
                tvMineDriverState.setText(getString(R.string.cert_state_success));
                break;
            case 1:
                tvMineDriverState.setTextColor(getResources().getColor(R.color.c_ff9966));
                tvMineDriverState.setText(getString(R.string.cert_state_ing));
                break;
            case 0:
                tvMineDriverState.setTextColor(getResources().getColor(R.color.c_ff9500));
                tvMineDriverState.setText(getString(R.string.cert_state_no));
                break;
            case 3:
                tvMineDriverState.setTextColor(getResources().getColor(R.color.c_ff0000));
                tvMineDriverState.setText(getString(R.string.cert_state_fail));
                break;
        }
    }

    private void updateCarCertState(ResUserCenter info) {
        int carCertStatus = info.getCert().getCarStatus();
        // Same redraw rule as the driver label, but the header is not refreshed from here.
        if (carCertKind == carCertStatus) return;
        carCertKind = carCertStatus;
        switch (carCertStatus) {
            case 2:
                tvMineCarState.setTextColor(getResources().getColor(R.color.c_e399c39));
                tvMineCarState.setText(getString(R.string.cert_state_success));
                break;
            case 1:
                tvMineCarState.setTextColor(getResources().getColor(R.color.c_ff9966));
                tvMineCarState.setText(getString(R.string.cert_state_ing));
                break;
            case 0:
                tvMineCarState.setTextColor(getResources().getColor(R.color.c_ff9500));
                tvMineCarState.setText(getString(R.string.cert_state_no));
                break;
            case 3:
                tvMineCarState.setTextColor(getResources().getColor(R.color.c_ff0000));
                tvMineCarState.setText(getString(R.string.cert_state_fail));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one after initView.
        updateUserCenter();
    }

    private void changeView() {
        if (user == null || user.getCert() == null) return;
        ResUserCenter.CertBean cert = user.getCert();
        // Type 0 shows not certified whatever the status; only type 3 lets the status pick the
        // header; any other type leaves the header as it was.
        int certType = cert.getType();
        if (certType == 0) {
            certKind = 0;
            notCertified();
            return;
        }
        // 仅处理类型 3 的认证
        if (certType != 3) return;
        int status = cert.getStatus();
        switch (status) {
            case 2:
            // Status 4 is shown the same way as status 2.
            case 4:
                certKind = 2;
                fixHeight();
                certified();
                break;

            case 3:
                // Unlike the other states, refused does not call fixHeight, so the background
                // keeps whatever height it had.
                certKind = 3;
                refuse();
                break;

            case 1:
                certKind = 1;
                fixHeight();
                reviewing();
                break;

            case 0:
                certKind = 0;
                fixHeight();
                notCertified();
                break;
        }
    }

    private void fixHeight() {
        // Height in pixels is the status bar height plus 215dp converted to pixels, e.g. a 72 px
        // status bar and 645 px for 215dp give 717 px.
        llBg.getLayoutParams().height = CommonUtils.getStatusBarHeight(getActivity()) + DimenUtil.dip2px(getContext(), 215);
    }

    /**
     * 未认证
     */
    private void notCertified() {
        // Not certified, refused and reviewing all show the same placeholder name; only certified
        // shows the full name.
        tvName.setText("未认证");
        tvIdCard.setText(user.getPhone());
    }

    // 认证通过
    private void certified() {
        tvName.setText(user.getFullName());
        tvIdCard.setText(user.getPhone());
    }

    // 认证未通过
    private void refuse() {
        tvName.setText("未认证");
        tvIdCard.setText(user.getPhone());
    }

    // 正在审核
    private void reviewing() {
        tvName.setText("未认证");
        tvIdCard.setText(user.getPhone());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // UpdateManager is released before the views are unbound and the subscriber is
        // unregistered.
        mUpdateM.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdateManager is released on every activity result, whatever the request or result code.
        mUpdateM.onDestroy();
    }

    /**
     * 订阅发送过来的事件
     */
    @Subscribe
    public void onEventMainThread(EventPush eventPush) {
        if (eventPush == null) return;
        String action = eventPush.getAction();
        // Only these three action strings start a refresh; any other action is ignored.
        if ("21".equals(action) || "22".equals(action) || "23".equals(action)) {
            updateUserCenter();
        }
    }

    /**
     * 订阅发送过来的事件
     */
    @Subscribe
    public void onEventMainThread(MyEvent event) {
        if (event == null) return;
        String msg = event.getmMsg();
        // Only the driver_cert and car_cert messages start a refresh.
        if ("driver_cert".equals(msg) || "car_cert".equals(msg)) {
            updateUserCenter();
        }
    }

    private void updateUserCenter() {
        // GET with no parameters; HttpFunc unwraps the HttpResult envelope into a ResUserCenter,
        // the request runs on the IO scheduler, and the result is handled on the main thread,
        // where it can touch views.
        Disposable disposable = HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty())
                .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                               @Override
                               public void accept(ResUserCenter resUserCenter) throws Exception {
                                   // user and the DataManager cache are replaced even when the
                                   // response is null; only the redraw is skipped then.
                                   user = resUserCenter;
                                   DataManager.updateUserCenter(resUserCenter);
                                   if (resUserCenter != null) updateCertStatus(resUserCenter);
                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors are dropped, so the page keeps showing the previous state.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
        // The subscription is handed to the fragment's Rx component instead of being kept here.
        getRetrofitRxComponent().addTask(disposable);
    }


    @OnClick({R.id.ll_update, R.id.vg_my_car, R.id.vg_my_driver, R.id.vg_setting, R.id.vg_mine_more})
    public void onClick(View view) {
        switch (view.getId()) {
            //检查更新
            case R.id.ll_update:
                getVersionInfo();
                break;

            case R.id.vg_my_car:
                ActivityUtil.toCarDetail(getContext());
                break;
            case R.id.vg_my_driver:
                ActivityUtil.toDriverDetail(getContext());
                break;

            case R.id.vg_setting:
                ActivityUtil.toSettings(getActivity());
                break;
        }
    }

    //获取版本信息
    private void getVersionInfo() {
        // Builds a relative path with a query, giving
        // "app/api/v1/version?project=wl-app-driver-android&version=5.0".
        String url = Uri.parse("app/api/v1/version")
                .buildUpon()
                .appendQueryParameter("project", "wl-app-driver-android")
                .appendQueryParameter("version", "5.0")
                .toString();
        Disposable disposable = HttpMethods.getInstance().mApi.get(url, MapUtil.empty())
                .map(new HttpFunc<ResVersionInfo>(new TypeToken<HttpResult<ResVersionInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResVersionInfo>() {
                    @Override
                    public void accept(ResVersionInfo result) throws Exception {
                        // A non-null record goes to UpdateManager, while a null record and any
                        // request error both show the same "already latest" toast.
                        if (result != null) {
                            mUpdateM.update(result);
                        } else {
                            ToastUtil.show(getContext(), "已经是最新版本了");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(getContext(), "已经是最新版本了");
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

}
