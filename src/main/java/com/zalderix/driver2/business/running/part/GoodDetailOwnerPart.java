/*
 * Fills the owner and contact card of a goods detail screen from GoodDetailData. It reads the
 * agent info and shows the offeror name. Location, contact name, contact phone and the reputation
 * rating are each shown or hidden depending on whether a value is present or parses. The view
 * fields are set by the companion binding class before setData can touch them.
 */
package com.zalderix.driver2.business.running.part;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.business.running.bean.SourceOwner;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.utils.StyledText;
import com.zalderix.driver2.view.StarRatingBar;
import com.huochaoduo.hcddriver.R;

public class GoodDetailOwnerPart extends GoodDetailPartPerformer {
    @BindView(R.id.tv_owner_company)
    TextView mTv_offer;
    @BindView(R.id.tv_owner_location)
    TextView mTv_location;
    @BindView(R.id.tv_owner_contract_name)
    TextView mTv_contract_name;
    @BindView(R.id.tv_owner_contract_phone)
    TextView mTv_contract_phone;
    @BindView(R.id.vg_reputation_level)
    ViewGroup mVg_rating;
    @BindView(R.id.ratingBar_owner)
    StarRatingBar mRatingBar_owner;

    @Override
    public void setData(GoodDetailData data) {
        // The color is resolved up front. Only the phone line uses it, for both the label and the
        // number, so the whole line shares one color.
        int secondColor = getResource().getColor(com.tubb.smrv.R.color.colorSecond);
        SourceOwner owner = data.getAgentInfo();
        // With no agent info the method returns before touching any view, so every view keeps the
        // text and visibility it already had.
        if (owner == null) {
            return;
        }
        // The company text comes from the detail object itself, not from the agent info read
        // above.
        mTv_offer.setText(data.getOfferorUserName());
        // Each optional line follows one pattern: empty or null text hides the view with GONE so
        // it takes no space. Otherwise the label and the formatted value are set and the view is
        // made VISIBLE, which also undoes a GONE from an earlier call.
        if (!TextUtils.isEmpty(owner.getLocation())) {
            mTv_location.setText("所在地: " + owner.getLocation());
            mTv_location.setVisibility(View.VISIBLE);
        } else {
            mTv_location.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(owner.getContactMan())) {
            mTv_contract_name.setText("联系人: " + DisplayFormatter.userName(owner.getContactMan()));
            mTv_contract_name.setVisibility(View.VISIBLE);
        } else {
            mTv_contract_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(owner.getContactPhone())) {
            StyledText span = new StyledText().appendForeground("联系电话: ", secondColor)
                    .appendForeground(DisplayFormatter.phone(owner.getContactPhone()), secondColor);
            mTv_contract_phone.setText(span);
            mTv_contract_phone.setVisibility(View.VISIBLE);
        } else {
            mTv_contract_phone.setVisibility(View.GONE);
        }
        try {
            // Float.valueOf throws on null or non-numeric text, and either case is caught below to
            // hide the whole rating group. For example, "4.5" shows 4.5 stars, while "" hides the
            // group.
            float level = Float.valueOf(owner.getReputationRate());
            mRatingBar_owner.setRating(level);
            mVg_rating.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            mVg_rating.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(IGoodOfflineData data) {

    }

}
