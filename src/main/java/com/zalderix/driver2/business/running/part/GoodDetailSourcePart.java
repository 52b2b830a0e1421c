/*
 * Shows the goods information section. The first block lists owner company, brand, kind and label.
 * The second block lists value, description, path loss and agreements, and it can be folded away.
 * The fold state lives in the fold label's tag: null means expanded and non-null means folded.
 * setUp folds the section and each click flips it.
 */
package com.zalderix.driver2.business.running.part;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.business.running.bean.SourceOwner;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

/**
 * 货源信息
 */
public class GoodDetailSourcePart extends GoodDetailPartPerformer {

    @BindView(R.id.itemView_src1)
    ItemInfoView mItemView1;
    @BindView(R.id.itemView_src2)
    ItemInfoView mItemView2;
    @BindView(R.id.tv_fold)
    TextView mTv_fold;

    @OnClick(R.id.tv_fold)
    public void onClickFold(View view) {
        // A null tag means the section is expanded now, so this click folds it. Any tag means it
        // is folded, so this click expands it.
        boolean isFold = view.getTag() == null;

        setFold(isFold);

    }

    private void setFold(boolean isFold) {
        if (!isFold) {
            // The tag is cleared here and set to true in the other branch. onClickFold reads it to
            // learn the current state, so the two must stay in step.
            mTv_fold.setTag(null);
            mTv_fold.setText(R.string.fold_info);
            mTv_fold.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold_arrow_up, 0);
            mItemView2.setVisibility(View.VISIBLE);
        } else {
            mTv_fold.setTag(true);
            mTv_fold.setText(R.string.expend_info);
            mTv_fold.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold_arrow_down, 0);
            mItemView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUp() {
        super.setUp();
        // The section starts folded, so only the first block shows until the label is tapped.
        setFold(true);
    }

    @Override
    public void setData(GoodDetailData data) {
        mItemView1.clear();
        // The owner must not be null, because it is used directly below with no check.
        SourceOwner owner = data.getSourceOwner();

        // An empty company name leaves nothing after the label. Brand, kind and label are
        // concatenated as they are, so a null one prints as "null".
        mItemView1.titleLine("货源信息")
                .itemLine("货主: " + (!TextUtils.isEmpty(owner.getCompanyName()) ? owner.getCompanyName() : ""))
                .itemLine("品名: " + data.getSourceBrand())
                .itemLine("品种: " + data.getSourceKinds())
                .itemLine("标签: " + data.getLabel())
                .inflate();

        mItemView2.clear();

        // The goods value is formatted together with the transport unit. Path loss gets a percent
        // sign, so 0.5 shows as 0.5%. Null agreement texts become empty.
        mItemView2.titleLine("货物价值: " + DisplayFormatter.unitPrice(data.getSourceGoodsWorth(), data.getTransportUnit()))
                .itemLine("货物描述: " + (data.getSourceDescribe() != null ? data.getSourceDescribe() : ""))
                .itemLine("路耗: " + data.getSourcePathLoss() + "%")
                .itemLine("运输约定: " + (data.getTransitArrange() != null ? data.getTransitArrange() : ""))
                .itemLine("理赔约定: " + (data.getClaimArrange() != null ? data.getClaimArrange() : ""))
                .itemLine("其他约定: " + (data.getOtherArrange() != null ? data.getOtherArrange() : ""))
                .inflate();

    }

    @Override
    public void setData(IGoodOfflineData data) {

    }


}
