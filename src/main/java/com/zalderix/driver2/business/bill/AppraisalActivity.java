/*
 * Collects four star ratings and a text comment for an order and posts them to the order
 * discussion endpoint when submit is tapped. onInitialize reads the order id and whether the
 * screen was opened from a detail page from the intent. Submit reads the current views through
 * getRatings and getAppraisal.
 */
package com.zalderix.driver2.business.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.utils.TransportBillUtils;
import com.zalderix.driver2.view.StarRatingBar;
import com.zalderix.logistics_driver.common.CommonPath;
import com.huochaoduo.hcddriver.R;

import java.util.Arrays;
import java.util.List;

public class AppraisalActivity extends BaseActivity {
    @BindView(R.id.rating1)
    StarRatingBar mRting1;

    @BindView(R.id.rating2)
    StarRatingBar mRting2;

    @BindView(R.id.rating3)
    StarRatingBar mRting3;

    @BindView(R.id.rating4)
    StarRatingBar mRting4;

    @BindView(R.id.et)
    EditText mEt;

    @BindView(R.id.tv_submit)
    TextView mTv_submit;

    private String mId;
    /**
     * When true, a successful post returns RESULT_OK and closes the screen.
     */
    private boolean mFromDetail;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        Intent intent = getIntent();
        mId = intent.getStringExtra("arg1");
        mFromDetail = intent.getBooleanExtra("arg2", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_appraisal;
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // Null when the screen was not opened from the detail page, so the post runs with no
        // success action here.
        Runnable onSuccess = mFromDetail ? new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        } : null;
        String dis = getAppraisal();
        // Four values in the fixed order rating1 to rating4, sent as discussLevels.
        List<Integer> appraisals = getRatings();

        TransportBillUtils.postApi(this, this, CommonPath.getApi("app/api/v1/waybill/order/discuss"),
                MapUtil.get()
                        .append("orderId", mId)
                        .append("discussContent", dis)
                        .append("discussLevels", appraisals),
                "评价", true, onSuccess);

    }

    public List<Integer> getRatings() {
        return Arrays.asList(mRting1.getNumStars(),
                mRting2.getNumStars(),
                mRting3.getNumStars(),
                mRting4.getNumStars());
    }

    public String getAppraisal() {
        return mEt.getText().toString();
    }
}
