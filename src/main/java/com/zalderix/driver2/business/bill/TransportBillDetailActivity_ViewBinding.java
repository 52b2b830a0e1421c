/*
 * Connects TransportBillDetailActivity to its layout. The constructor finds each required view by
 * id and stores it in the matching activity field, then attaches click handlers to the track and
 * contract views. Binding needs the content view already set. unbind clears every field and both
 * listeners, after which the activity must not use those fields, and a second unbind throws.
 */
package com.zalderix.driver2.business.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class TransportBillDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TransportBillDetailActivity target;

    /**
     * These are kept only so unbind can detach their click listeners; the contract view has no
     * activity field.
     */
    private View trackView;
    private View contractView;

    public TransportBillDetailActivity_ViewBinding(TransportBillDetailActivity target) {
        // Binds against the window's decor view, so the layout must already be inflated into the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public TransportBillDetailActivity_ViewBinding(final TransportBillDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if its id is missing from the layout, so a successful bind leaves
        // every field non-null until unbind.
        target.mVg_operators = Utils.findRequiredViewAsType(source, R.id.vg_operators, "field 'mVg_operators'", ViewGroup.class);
        target.mTv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTv_apply'", TextView.class);
        // This id comes from the com.tubb.smrv library's R class, so the layout must contain a
        // view carrying that library's id.
        target.mTv_upload = Utils.findRequiredViewAsType(source, com.tubb.smrv.R.id.tv_upload, "field 'mTv_upload'", TextView.class);
        View view;
        // The track view is both a field and a click target: it is looked up once, cast to
        // TextView for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_track, "field 'mTv_track' and method 'onClickTrack'");
        target.mTv_track = Utils.castView(view, R.id.tv_track, "field 'mTv_track'", TextView.class);
        trackView = view;
        // Debounced clicks pass the clicked view on to onClickTrack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTrack(p0);
            }
        });
        // Field names don't always match ids: mTv_addr_start binds tv_good_start, and
        // nVg_track_top below binds vg_track_whole.
        target.mTv_addr_start = Utils.findRequiredViewAsType(source, R.id.tv_good_start, "field 'mTv_addr_start'", TextView.class);
        target.mTv_addr_end = Utils.findRequiredViewAsType(source, R.id.tv_good_end, "field 'mTv_addr_end'", TextView.class);
        target.mIv_bill_icon = Utils.findRequiredViewAsType(source, R.id.iv_bill_icon, "field 'mIv_bill_icon'", ImageView.class);
        target.mTv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTv_distance'", TextView.class);
        target.mBillInfoView = Utils.findRequiredViewAsType(source, R.id.itemInfo_bill_info, "field 'mBillInfoView'", ItemInfoView.class);
        target.mFreightInfoView = Utils.findRequiredViewAsType(source, R.id.itemInfo_freight, "field 'mFreightInfoView'", ItemInfoView.class);
        target.mReceiveContractView = Utils.findRequiredViewAsType(source, R.id.itemInfo_receive_contract, "field 'mReceiveContractView'", ItemInfoView.class);
        target.mSendContractView = Utils.findRequiredViewAsType(source, R.id.itemInfo_send_contract, "field 'mSendContractView'", ItemInfoView.class);
        target.mItemInfo_settle = Utils.findRequiredViewAsType(source, R.id.itemInfo_settle_info, "field 'mItemInfo_settle'", ItemInfoView.class);
        target.mItemInfo_account = Utils.findRequiredViewAsType(source, R.id.itemInfo_account, "field 'mItemInfo_account'", ItemInfoView.class);
        target.mRv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRv_images'", RecyclerView.class);
        target.mTv_images = Utils.findRequiredViewAsType(source, R.id.tv_images, "field 'mTv_images'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.mNSV = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNSV'", NestedScrollView.class);
        target.nVg_track_top = Utils.findRequiredViewAsType(source, R.id.vg_track_whole, "field 'nVg_track_top'", ViewGroup.class);
        target.mTv_excep = Utils.findRequiredViewAsType(source, R.id.tv_excep, "field 'mTv_excep'", TextView.class);
        target.mItemView_excep = Utils.findRequiredViewAsType(source, R.id.itemView_excep, "field 'mItemView_excep'", ItemInfoView.class);
        // The contract view is found only to attach onClickContract; no activity field keeps it.
        view = Utils.findRequiredView(source, R.id.tv_contract, "method 'onClickContract'");
        contractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContract(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TransportBillDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVg_operators = null;
        target.mTv_apply = null;
        target.mTv_upload = null;
        target.mTv_track = null;
        target.mTv_addr_start = null;
        target.mTv_addr_end = null;
        target.mIv_bill_icon = null;
        target.mTv_distance = null;
        target.mBillInfoView = null;
        target.mFreightInfoView = null;
        target.mReceiveContractView = null;
        target.mSendContractView = null;
        target.mItemInfo_settle = null;
        target.mItemInfo_account = null;
        target.mRv_images = null;
        target.mTv_images = null;
        target.mMapView = null;
        target.mNSV = null;
        target.nVg_track_top = null;
        target.mTv_excep = null;
        target.mItemView_excep = null;

        // Removing the listeners drops the references their anonymous classes hold to the
        // activity; super.unbind then clears the base class bindings last.
        trackView.setOnClickListener(null);
        trackView = null;
        contractView.setOnClickListener(null);
        contractView = null;

        super.unbind();
    }
}
