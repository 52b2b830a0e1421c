/*
 * Connects the owner part's view fields to views found under a source view, and later releases
 * them. The constructor looks up each id and casts it to the field's type. unbind nulls the same
 * fields so the part stops referencing the views, and it may run only once per binding.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.driver2.view.StarRatingBar;
import com.huochaoduo.hcddriver.R;

public class GoodDetailOwnerPart_ViewBinding implements Unbinder {
    private GoodDetailOwnerPart target;

    public GoodDetailOwnerPart_ViewBinding(GoodDetailOwnerPart target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent under source or the view has a
        // different type. The quoted description names the field in that message.
        target.mTv_offer = Utils.findRequiredViewAsType(source, R.id.tv_owner_company, "field 'mTv_offer'", TextView.class);
        target.mTv_location = Utils.findRequiredViewAsType(source, R.id.tv_owner_location, "field 'mTv_location'", TextView.class);
        target.mTv_contract_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_contract_name, "field 'mTv_contract_name'", TextView.class);
        target.mTv_contract_phone = Utils.findRequiredViewAsType(source, R.id.tv_owner_contract_phone, "field 'mTv_contract_phone'", TextView.class);
        target.mVg_rating = Utils.findRequiredViewAsType(source, R.id.vg_reputation_level, "field 'mVg_rating'", ViewGroup.class);
        target.mRatingBar_owner = Utils.findRequiredViewAsType(source, R.id.ratingBar_owner, "field 'mRatingBar_owner'", StarRatingBar.class);
    }

    @Override
    public void unbind() {
        GoodDetailOwnerPart target = this.target;
        // The first call sets target to null, so a second call lands here and throws instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_offer = null;
        target.mTv_location = null;
        target.mTv_contract_name = null;
        target.mTv_contract_phone = null;
        target.mVg_rating = null;
        target.mRatingBar_owner = null;
    }
}
