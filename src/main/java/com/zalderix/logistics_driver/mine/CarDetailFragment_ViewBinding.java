/*
 * Wires a CarDetailFragment to its layout. The constructor looks up each required view under the
 * source view and stores it in the fragment's fields. It attaches a debounced click listener to
 * six of those views, and every one of them calls the fragment's onClickDriving. Those six views
 * are also kept here so that unbind can detach their listeners. unbind clears the fragment's view
 * fields and the listeners, and a second call throws.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class CarDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private CarDetailFragment target;

    /**
     * Kept only so unbind can remove the listener each view received; views bound without a
     * listener are not stored.
     */
    private View driverCardView;
    private View transportCardView;
    private View submitView;
    private View yellowCardView;
    private View blueCardView;
    private View carTypeView;

    public CarDetailFragment_ViewBinding(final CarDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and castView throws if the
        // view is not the declared type; both use the description string in their messages.
        view = Utils.findRequiredView(source, R.id.iv_driver_card, "field 'driverCard' and method 'onClickDriving'");
        target.driverCard = Utils.castView(view, R.id.iv_driver_card, "field 'driverCard'", ImageView.class);
        driverCardView = view;
        // ButterKnife's debouncing listener shares its state across all debounced views. After one
        // accepted click it ignores further clicks on any of them until a runnable posted to the
        // main thread re-enables clicks. A quick double tap therefore reaches onClickDriving once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDriving(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_transport_qa_card, "field 'transportCard' and method 'onClickDriving'");
        target.transportCard = Utils.castView(view, R.id.iv_transport_qa_card, "field 'transportCard'", ImageView.class);
        transportCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDriving(p0);
            }
        });
        // These five views get no click listener, so they are looked up and cast in one step and
        // no reference to them is kept for unbind.
        target.flContentGroup = Utils.findRequiredViewAsType(source, R.id.fl_content_group, "field 'flContentGroup'", LinearLayout.class);
        target.emptymask = Utils.findRequiredViewAsType(source, R.id.emptymask, "field 'emptymask'", FrameLayout.class);
        target.etCarcertiCarnum = Utils.findRequiredViewAsType(source, R.id.et_carcerti_carnum, "field 'etCarcertiCarnum'", EditText.class);
        target.etCarcertiTransportnum = Utils.findRequiredViewAsType(source, R.id.et_carcerti_transportnum, "field 'etCarcertiTransportnum'", EditText.class);
        target.etCarcertiCarweight = Utils.findRequiredViewAsType(source, R.id.et_carcerti_carweight, "field 'etCarcertiCarweight'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickDriving'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDriving(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_carceti_yellowcard, "field 'ivCarcetiYellowcard' and method 'onClickDriving'");
        target.ivCarcetiYellowcard = Utils.castView(view, R.id.iv_carceti_yellowcard, "field 'ivCarcetiYellowcard'", ImageView.class);
        yellowCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDriving(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_carceti_bluecard, "field 'ivCarcetiBluecard' and method 'onClickDriving'");
        target.ivCarcetiBluecard = Utils.castView(view, R.id.iv_carceti_bluecard, "field 'ivCarcetiBluecard'", ImageView.class);
        blueCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDriving(p0);
            }
        });
        // The car type text view is clickable as well and shares the same onClickDriving handler
        // as the image views and the submit button.
        view = Utils.findRequiredView(source, R.id.car_type, "field 'tvcarType' and method 'onClickDriving'");
        target.tvcarType = Utils.castView(view, R.id.car_type, "field 'tvcarType'", TextView.class);
        carTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDriving(p0);
            }
        });
        target.failReason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'failReason'", TextView.class);
    }

    @Override
    public void unbind() {
        CarDetailFragment target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driverCard = null;
        target.transportCard = null;
        target.flContentGroup = null;
        target.emptymask = null;
        target.etCarcertiCarnum = null;
        target.etCarcertiTransportnum = null;
        target.etCarcertiCarweight = null;
        target.tvSubmit = null;
        target.ivCarcetiYellowcard = null;
        target.ivCarcetiBluecard = null;
        target.tvcarType = null;
        target.failReason = null;

        // Each listener is removed first, so the views stop holding listeners that reference the
        // fragment, and then the stored view reference is dropped.
        driverCardView.setOnClickListener(null);
        driverCardView = null;
        transportCardView.setOnClickListener(null);
        transportCardView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        yellowCardView.setOnClickListener(null);
        yellowCardView = null;
        blueCardView.setOnClickListener(null);
        blueCardView = null;
        carTypeView.setOnClickListener(null);
        carTypeView = null;
    }
}
