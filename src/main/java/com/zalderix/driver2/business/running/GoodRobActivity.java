/*
 * Shows one goods source passed in by the launching intent and lets the driver submit a carry
 * amount to claim it as a waybill order. onInitialize fills the read-only fields through setData,
 * sets up the weight field, then fetches the driver's certified car number through requestData
 * while a loading view is shown. The rob button follows the weight field's emptiness, and
 * onClickRob checks it again before calling rob. rob posts the source id and amount and, on
 * success, hands RESULT_OK with a status back to the caller and finishes. mData is set before any
 * request and read by rob.
 */
package com.zalderix.driver2.business.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.running.bean.RobInfo;
import com.zalderix.driver2.home.bean.SimpleData;
import com.zalderix.driver2.utils.DecimalDigitsInputFilter;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCar;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.TextWatcherAdapter;
import com.huochaoduo.hcddriver.R;

import io.reactivex.functions.Consumer;

public class GoodRobActivity extends BaseActivity {
    @BindView(R.id.tv_good_start)
    TextView mTv_addr_start;
    @BindView(R.id.tv_good_end)
    TextView mTv_addr_end;
    @BindView(R.id.tv_company)
    TextView mTv_company;
    @BindView(R.id.tv_load)
    TextView mTv_load;
    @BindView(R.id.tv_desc)
    TextView mTv_desc;
    @BindView(R.id.tv_amount)
    TextView mTv_amount;

    @BindView(R.id.et_who)
    EditText mEt_who;
    @BindView(R.id.et_car)
    EditText mEt_car;
    @BindView(R.id.et_max_weight)
    EditText mEt_max_weight;
    @BindView(R.id.tv_unit)
    TextView mTv_rob_unit;

    @BindView(R.id.tv_rob)
    TextView mTv_rob;

    /**
     * Goods source for this screen, taken from the intent in onInitialize; rob reads its id as
     * sourceId.
     */
    private RobInfo mData;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        Intent data = getIntent();
        // The source is read under key arg1 and is dereferenced straight away by setData and
        // below, so the launcher must supply it.
        RobInfo info = data.getParcelableExtra("arg1");
        setData(mData = info);

        mTv_rob_unit.setText(DataUtil.getTransportUnit(mData.getTransportUnit()));
        mEt_max_weight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
        // Enables the rob button whenever the field holds any text. The listener is added before
        // the prefill below so that setText there also enables the button.
        mEt_max_weight.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean valid = !s.toString().isEmpty();
                mTv_rob.setEnabled(valid);
            }
        });
        // A source that carries a fixed amount gets it prefilled, and the field is made
        // unfocusable so the driver cannot change it.
        if (!TextUtils.isEmpty(mData.getAmount())) {
            mEt_max_weight.setText(mData.getAmount());
            mEt_max_weight.setFocusable(false);
            mEt_max_weight.setFocusableInTouchMode(false);
        }

        // The loading view stays until requestData's success or error callback hides it.
        getLoadingHelper().showLoading();
        requestData();
    }

    @OnClick(R.id.tv_rob)
    public void onClickRob(View v) {
        // The emptiness is checked again here because the button's enabled state only follows text
        // changes and a click can still arrive otherwise.
        String weight = mEt_max_weight.getText().toString();
        if (TextUtils.isEmpty(weight)) {
            ToastUtil.show(getApplicationContext(), getString(R.string.notice_weight_cannot_be_empty));
            return;
        }
        rob(weight);
    }

    /**
     * Fills the display fields from the source. The driver name is filled only when a cached user
     * record exists.
     */
    private void setData(RobInfo info) {
        mTv_addr_start.setText(info.getStartAddr());
        mTv_addr_end.setText(info.getEndAddr());
        mTv_company.setText(info.getBrand());

        // A null car spec is swapped for an empty string, because string concatenation would
        // otherwise print the word null after the load.
        String carSpec = TextUtils.isEmpty(info.getCarSpec()) ? "" : info.getCarSpec();
        mTv_load.setText(DisplayFormatter.carryWeight(info.getTransportUnit(), info.getTotalAmount()) + "  " + carSpec);
        mTv_amount.setText(DisplayFormatter.unitPriceTwoLine(info.getFreight(), info.getTransportUnit()));

        ResUserCenter user = DataManager.getUserCenter();
        if (user != null) {
            mEt_who.setText(user.getFullName());
        }
    }

    /**
     * Fetches the certified car with a GET and no parameters. On success it hides the loading view
     * and shows the car number. On error it logs the stack trace and hides the loading view,
     * leaving the car field as it was.
     */
    private void requestData() {
        getRetrofitRxComponent().ofGet(CommonPath.getApi("app/api/v1/user/cert/car"), MapUtil.get())
                .jsonConsume(new TypeToken<HttpResult<ResCar>>() {
                }, new Consumer<ResCar>() {
                    @Override
                    public void accept(ResCar resCar) throws Exception {
                        getLoadingHelper().hideLoading();
                        mEt_car.setText(resCar.getCarNo());
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                getLoadingHelper().hideLoading();
            }
        }).subscribe();
    }

    /**
     * Posts sourceId and the typed carryAmount string. On success the caller gets RESULT_OK with
     * arg1 set to 1 and arg2 set to a status text, and the screen finishes. A failure is passed to
     * the error handler with the rob-failed notice.
     */
    private void rob(String weight) {
        getLoadingHelper().showLoading(false);
        getRetrofitRxComponent().ofPostBody(CommonPath.getApi("app/api/v1/waybill/order/create"), MapUtil.get()
                .append("sourceId", mData.getId())
                .append("carryAmount", weight)
        ).jsonConsume(new TypeToken<HttpResult<SimpleData>>() {
                },
                new Consumer<SimpleData>() {
                    @Override
                    public void accept(SimpleData data) throws Exception {
                        setResult(RESULT_OK, new Intent()
                                .putExtra("arg1", 1)
                                .putExtra("arg2", getString(R.string.doing))
                        );
                        finish();
                    }
                }
        ).error(this, getString(R.string.notice_good_rob_failed))
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingHelper().hideLoading();
                    }
                })
                .subscribe();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_rob;
    }
}
