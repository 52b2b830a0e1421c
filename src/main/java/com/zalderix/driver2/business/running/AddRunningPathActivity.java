/*
 * Screen where the user picks a start and an end place for a running route and submits it. Every
 * place click opens a location dialog callback bound to the shared state context and to the start
 * or end recorder. The context exposes mParams to the dialog and re-runs setUiState when
 * refreshByLocationType is called. setUiState joins province, city and area for each side into the
 * place labels and keeps submit disabled until both labels are non-empty. Submit turns mParams
 * into a request map, posts it while a loading indicator shows, and on success returns RESULT_OK
 * to the caller.
 */
package com.zalderix.driver2.business.running;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.home.bean.FindGoodQueryParams;
import com.zalderix.driver2.home.bean.SimpleData;
import com.zalderix.driver2.home.dialog.GoodLocationDialogCallback;
import com.zalderix.driver2.home.dialog.LocationRecorder;
import com.zalderix.driver2.home.state.FilterGoodStateContext;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.view.Actionbar;
import com.google.gson.reflect.TypeToken;
import com.huochaoduo.hcddriver.R;

import io.reactivex.functions.Consumer;

/**
 * 添加线路
 */
public class AddRunningPathActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.tv_start_place)
    TextView mTv_start_place;
    @BindView(R.id.tv_end_place)
    TextView mTv_end_place;
    @BindView(R.id.tv_change_start)
    TextView mTv_change_start;
    @BindView(R.id.tv_change_end)
    TextView mTv_change_end;
    @BindView(R.id.tv_submit)
    TextView mTv_submit;


    /**
     * Query parameters holding the chosen start and end province, city and area; setUiState reads
     * them and submit builds the request from them.
     */
    private FindGoodQueryParams mParams = new FindGoodQueryParams();
    private StateContextImpl mStateContext;
    /**
     * Separate recorders for the start and end dialogs, created once per activity so reopening a
     * side hands the dialog the same recorder.
     */
    private final LocationRecorder mStartRecorder;
    private final LocationRecorder mEndRecorder;

    {
        // Created in an instance initializer, so they exist before onInitialize and before any
        // click handler runs.
        mStateContext = new StateContextImpl();
        mStartRecorder = new LocationRecorder();
        mEndRecorder = new LocationRecorder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_running_add;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        mActionBar.setTitle(getString(R.string.good_running_add));
        // Fills both place labels from mParams and sets the initial enabled state of submit.
        setUiState();
    }

    @OnClick(R.id.tv_start_place)
    public void onClickAddStart(View view) {
        // true marks this as the start-place dialog and pairs it with the start recorder; the
        // change-start handler below opens the identical dialog.
        GoodLocationDialogCallback cb = new GoodLocationDialogCallback(mStateContext, true);
        cb.setLocationRecorder(mStartRecorder);
        performUIComponent().add(cb).show();
    }

    @OnClick(R.id.tv_end_place)
    public void onClickAddEnd(View view) {
        GoodLocationDialogCallback cb = new GoodLocationDialogCallback(mStateContext, false);
        cb.setLocationRecorder(mEndRecorder);
        performUIComponent().add(cb).show();
    }

    @OnClick(R.id.tv_change_start)
    public void onClickChangeStart(View view) {
        GoodLocationDialogCallback cb = new GoodLocationDialogCallback(mStateContext, true);
        cb.setLocationRecorder(mStartRecorder);
        performUIComponent().add(cb).show();
    }

    @OnClick(R.id.tv_change_end)
    public void onClickChangeEnd(View view) {
        GoodLocationDialogCallback cb = new GoodLocationDialogCallback(mStateContext, false);
        cb.setLocationRecorder(mEndRecorder);
        performUIComponent().add(cb).show();
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // The request body is filled from mParams by addRequestParamsForRunning.
        MapUtil.CustomerHashMap map = MapUtil.get();
        mParams.addRequestParamsForRunning(map);

        getLoadingHelper().showLoading(false);
        this.getRetrofitRxComponent()
                .<SimpleData>ofPostBody(CommonPath.getApi("app/api/v1/runroute/save"), map)
                .jsonConsume(new TypeToken<HttpResult<SimpleData>>() {
                }, new Consumer<SimpleData>() {
                    @Override
                    public void accept(SimpleData o) throws Exception {
                        // The result is set before finish so the opening screen receives
                        // RESULT_OK.
                        AddRunningPathActivity.this.setResult(RESULT_OK);
                        AddRunningPathActivity.this.finish();
                        ToastUtil.show(getApplication(), getString(R.string.notice_add_success));
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = throwable.getMessage();
                        // Falls back to the generic failure text when the error has a null or
                        // empty message.
                        msg = TextUtils.isEmpty(msg) ? getString(R.string.notice_add_failed) : msg;
                        ToastUtil.show(getApplication(), msg);
                    }
                })
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the loading indicator shown before the request was sent.
                        AddRunningPathActivity.this.getLoadingHelper().hideLoading();
                    }
                })
                .subscribe();
    }

    private void setUiState() {
        // Enabled first and then turned off by setPlaceImpl for any side whose place is empty, so
        // submit stays enabled only when both sides have text.
        this.mTv_submit.setEnabled(true);


        // Parts are joined with no separator and empty ones are skipped: start province A, city B
        // and an empty area give the label AB.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mParams.startProvince)) {
            sb.append(mParams.startProvince);
        }
        if (!TextUtils.isEmpty(mParams.startCity)) {
            sb.append(mParams.startCity);
        }
        if (!TextUtils.isEmpty(mParams.startArea)) {
            sb.append(mParams.startArea);
        }
        setPlaceImpl(sb.toString(), true);
        // Cleared so the end label does not inherit the start text.
        sb.setLength(0);
        if (!TextUtils.isEmpty(mParams.endProvince)) {
            sb.append(mParams.endProvince);
        }
        if (!TextUtils.isEmpty(mParams.endCity)) {
            sb.append(mParams.endCity);
        }
        if (!TextUtils.isEmpty(mParams.endArea)) {
            sb.append(mParams.endArea);
        }
        setPlaceImpl(sb.toString(), false);
    }

    private void setPlaceImpl(String place, boolean start) {
        TextView tv_place = mTv_start_place;
        if (!start) {
            tv_place = mTv_end_place;
        }

        TextView tv_change = start ? mTv_change_start : mTv_change_end;
        // The change button shows only once that side has a place.
        tv_change.setVisibility(TextUtils.isEmpty(place) ? View.GONE : View.VISIBLE);

        Resources res = getResources();
        // An empty place shows the add prompt with the theme color and add icon and disables
        // submit; a filled place shows plain text in the normal color with the icon removed.
        if (TextUtils.isEmpty(place)) {
            tv_place.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
            tv_place.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
            tv_place.setText(start ? R.string.add_start_place : R.string.add_end_place);

            this.mTv_submit.setEnabled(false);
        } else {
            tv_place.setTextColor(res.getColor(com.tubb.smrv.R.color.colorNormal));
            tv_place.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_place.setText(place);
        }
    }

    private class StateContextImpl implements FilterGoodStateContext {
        @Override
        public void refreshByLocationType() {
            setUiState();
        }

        @Override
        public FindGoodQueryParams getQueryParams() {
            return mParams;
        }

        @Override
        public void refreshByGoodType(String goodTypesStr) {
        }
    }
}
