/*
 * Wires the views of a CarInfoFragment layout into the fragment's fields and routes their clicks
 * to its handler methods, then undoes both in unbind. The constructor looks up each view by id
 * under the given root and casts it to the field's type. For each clickable view it also keeps a
 * second reference in a private field, so unbind can remove the listener later. Most clickable
 * views share the fragment's onClick(View), which receives the clicked view; the validity-date and
 * trailer views call their own no-argument handlers instead. The constructor runs once after the
 * layout exists, and unbind may run only once after it.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class CarInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private CarInfoFragment target;

    /**
     * Each ...BoundView field keeps the view that was given a click listener, so unbind can still
     * clear the listener after the fragment's own fields are nulled. previousSubmitBoundView is
     * the only one with no matching fragment field.
     */
    private View imgCarInfoBoundView;
    private View tvCarInfoBoundView;
    private View imgCarInfoBackBoundView;
    private View tvCarInfoBackBoundView;
    private View carSortBoundView;
    private View carRegistDateBoundView;
    private View carIssueDateBoundView;
    private View carLienseSortBoundView;
    private View carLienseOrgSortBoundView;
    private View tvSubmitBoundView;
    private View imgLicenseBoundView;
    private View tvLicenseBoundView;
    private View ivCarValidDateBoundView;
    private View tvCarValidDateBoundView;
    private View ivTrailer1BoundView;
    private View tvTrailer1BoundView;
    private View ivTrailer2BoundView;
    private View tvTrailer2BoundView;
    private View ivTrailerValidDateBoundView;
    private View tvTrailerValidDateBoundView;
    private View tvCarSelectValidDateBoundView;
    private View tvTrailerSelectValidDateBoundView;
    private View previousSubmitBoundView;

    /**
     * source is the root searched for every id, and target's fields are assigned directly, so they
     * must be reachable from this package. A missing id or a wrong view type throws partway
     * through, and fields assigned before that point stay set.
     */
    public CarInfoFragment_ViewBinding(final CarInfoFragment target, View source) {
        this.target = target;

        // One holder is reused for each clickable view, so the same object is both cast into the
        // field and given the listener.
        View view;
        // Views that need a field but no listener are found and cast in one call. The quoted text
        // only names the binding in the error raised when the id is absent.
        target.carDetailLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_layout, "field 'carDetailLayout'", LinearLayout.class);
        // Clickable views are first found untyped because the same object is needed twice: once
        // cast for the field, and once kept as the listener holder.
        view = Utils.findRequiredView(source, R.id.img_car_info, "field 'imgCarInfo' and method 'onClick'");
        target.imgCarInfo = Utils.castView(view, R.id.img_car_info, "field 'imgCarInfo'", ImageView.class);
        imgCarInfoBoundView = view;
        // DebouncingOnClickListener filters out rapid repeated taps, so a double tap reaches the
        // handler once. doClick passes the tapped view, so onClick can tell the controls apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo' and method 'onClick'");
        target.tvCarInfo = Utils.castView(view, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
        tvCarInfoBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_car_info_back, "field 'imgCarBackInfo' and method 'onClick'");
        target.imgCarBackInfo = Utils.castView(view, R.id.img_car_info_back, "field 'imgCarBackInfo'", ImageView.class);
        imgCarInfoBackBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_info_back, "field 'tvCarBackInfo' and method 'onClick'");
        target.tvCarBackInfo = Utils.castView(view, R.id.tv_car_info_back, "field 'tvCarBackInfo'", TextView.class);
        tvCarInfoBackBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain input fields such as the number and person count get no listener, so unbind only
        // nulls them.
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNum'", EditText.class);
        target.carPerson = Utils.findRequiredViewAsType(source, R.id.car_all_person, "field 'carPerson'", EditText.class);
        view = Utils.findRequiredView(source, R.id.car_sort, "field 'carSort' and method 'onClick'");
        target.carSort = Utils.castView(view, R.id.car_sort, "field 'carSort'", TextView.class);
        carSortBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.carNature = Utils.findRequiredViewAsType(source, R.id.car_nature, "field 'carNature'", EditText.class);
        target.carCode = Utils.findRequiredViewAsType(source, R.id.car_code, "field 'carCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.car_regist_date, "field 'carRegistDate' and method 'onClick'");
        target.carRegistDate = Utils.castView(view, R.id.car_regist_date, "field 'carRegistDate'", TextView.class);
        carRegistDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_issue_date, "field 'carIssueDate' and method 'onClick'");
        target.carIssueDate = Utils.castView(view, R.id.car_issue_date, "field 'carIssueDate'", TextView.class);
        carIssueDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.carOrgan = Utils.findRequiredViewAsType(source, R.id.car_organ, "field 'carOrgan'", EditText.class);
        target.carSerialNum = Utils.findRequiredViewAsType(source, R.id.car_serial_num, "field 'carSerialNum'", EditText.class);
        target.carSize = Utils.findRequiredViewAsType(source, R.id.car_size, "field 'carSize'", EditText.class);
        target.carQuailty = Utils.findRequiredViewAsType(source, R.id.car_quailty, "field 'carQuailty'", EditText.class);
        target.carApvQuailty = Utils.findRequiredViewAsType(source, R.id.car_approve_quailty, "field 'carApvQuailty'", EditText.class);
        view = Utils.findRequiredView(source, R.id.car_liense_sort, "field 'carLienseSort' and method 'onClick'");
        target.carLienseSort = Utils.castView(view, R.id.car_liense_sort, "field 'carLienseSort'", TextView.class);
        carLienseSortBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_liense_org_sort, "field 'carLienseOrgSort' and method 'onClick'");
        target.carLienseOrgSort = Utils.castView(view, R.id.car_liense_org_sort, "field 'carLienseOrgSort'", TextView.class);
        carLienseOrgSortBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit control also goes through the shared onClick, and only the view passed in
        // distinguishes it from the image and label controls above.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'carInfoSubmit' and method 'onClick'");
        target.carInfoSubmit = Utils.castView(view, R.id.tv_submit, "field 'carInfoSubmit'", TextView.class);
        tvSubmitBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.licenseCard = Utils.findRequiredViewAsType(source, R.id.transport_license_layout, "field 'licenseCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_license, "field 'imgLicense' and method 'onClick'");
        target.imgLicense = Utils.castView(view, R.id.img_license, "field 'imgLicense'", ImageView.class);
        imgLicenseBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_license, "field 'tvLicense' and method 'onClick'");
        target.tvLicense = Utils.castView(view, R.id.tv_license, "field 'tvLicense'", TextView.class);
        tvLicenseBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.licenseNum = Utils.findRequiredViewAsType(source, R.id.license_num, "field 'licenseNum'", EditText.class);

        // From here on, each control calls its own no-argument handler instead of onClick(View).
        // These handlers get no view and so cannot branch on which view was tapped.
        view = Utils.findRequiredView(source, R.id.iv_car_valid_date, "field 'iv_car_valid_date' and method 'onClickIv_carValidDate'");
        target.iv_car_valid_date = Utils.castView(view, R.id.iv_car_valid_date, "field 'iv_car_valid_date'", ImageView.class);
        ivCarValidDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIv_carValidDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_car_valid_date, "field 'tv_car_valid_date' and method 'onClickCarValidDate'");

        target.tv_car_valid_date = Utils.castView(view, R.id.tv_car_valid_date, "field 'tv_car_valid_date'", TextView.class);
        tvCarValidDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCarValidDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_trailer_1, "field 'iv_trailer_1' and method 'onClickTralierFrontIv'");

        target.iv_trailer_1 = Utils.castView(view, R.id.iv_trailer_1, "field 'iv_trailer_1'", ImageView.class);
        ivTrailer1BoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTralierFrontIv();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_trailer_1, "field 'tv_trailer_1' and method 'onClickTralierFront'");

        target.tv_trailer_1 = Utils.castView(view, R.id.tv_trailer_1, "field 'tv_trailer_1'", TextView.class);
        tvTrailer1BoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTralierFront();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_trailer_2, "field 'iv_trailer_2' and method 'onClickTralierBackIv'");

        target.iv_trailer_2 = Utils.castView(view, R.id.iv_trailer_2, "field 'iv_trailer_2'", ImageView.class);
        ivTrailer2BoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTralierBackIv();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_trailer_2, "field 'tv_trailer_2' and method 'onClickTralierBack'");

        target.tv_trailer_2 = Utils.castView(view, R.id.tv_trailer_2, "field 'tv_trailer_2'", TextView.class);
        tvTrailer2BoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTralierBack();
            }
        });

        // The trailer detail container is typed as a plain ViewGroup, so the fragment can use only
        // ViewGroup methods on it without another cast.
        target.mVg_trailer_detail = Utils.findRequiredViewAsType(source, R.id.vg_trailer_detail, "field 'mVg_trailer_detail'", ViewGroup.class);
        // et_car_number and et_car_all_person are looked up by different ids than carNum and
        // carPerson, so they are separate views.
        target.et_car_number = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'et_car_number'", EditText.class);
        target.et_car_all_person = Utils.findRequiredViewAsType(source, R.id.et_car_all_person, "field 'et_car_all_person'", EditText.class);

        view = Utils.findRequiredView(source, R.id.iv_trailer_valid_date, "field 'iv_trailer_valid_date' and method 'onClickIv_TrailerValidDate'");
        target.iv_trailer_valid_date = Utils.castView(view, R.id.iv_trailer_valid_date, "field 'iv_trailer_valid_date'", ImageView.class);
        ivTrailerValidDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIv_TrailerValidDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_trailer_valid_date, "field 'tv_trailer_valid_date' and method 'onClickTrailerValidDate'");
        target.tv_trailer_valid_date = Utils.castView(view, R.id.tv_trailer_valid_date, "field 'tv_trailer_valid_date'", TextView.class);
        tvTrailerValidDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTrailerValidDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_car_select_valid_date, "field 'tv_car_select_valid_date' and method 'onClickCarSelectValidDate'");
        target.tv_car_select_valid_date = Utils.castView(view, R.id.tv_car_select_valid_date, "field 'tv_car_select_valid_date'", TextView.class);
        tvCarSelectValidDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCarSelectValidDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_trailer_select_valid_date, "field 'tv_trailer_select_valid_date' and method 'onClickTrailerSelectValidDate'");
        target.tv_trailer_select_valid_date = Utils.castView(view, R.id.tv_trailer_select_valid_date, "field 'tv_trailer_select_valid_date'", TextView.class);
        tvTrailerSelectValidDateBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTrailerSelectValidDate();
            }
        });
        // The previous-step button gets only a listener: the description names no field, and
        // afterwards the view is reachable only through previousSubmitBoundView.
        view = Utils.findRequiredView(source, R.id.tv_previous_submit, "method 'onClick'");
        previousSubmitBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field the constructor set and detaches every listener. After this the fragment
     * holds no views, and the views no longer hold the fragment through the anonymous listeners.
     */
    @Override
    public void unbind() {
        CarInfoFragment target = this.target;
        // A null target means unbind has already run. A second call fails at once instead of going
        // on to null listener holders.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field work, so even if a later step threw, a repeated call
        // would still be rejected.
        this.target = null;

        // Each field assigned in the constructor is reset here, including those with no listener.
        // A field added to the constructor needs a matching line in this list.
        target.carDetailLayout = null;
        target.imgCarInfo = null;
        target.tvCarInfo = null;
        target.imgCarBackInfo = null;
        target.tvCarBackInfo = null;
        target.carNum = null;
        target.carPerson = null;
        target.carSort = null;
        target.carNature = null;
        target.carCode = null;
        target.carRegistDate = null;
        target.carIssueDate = null;
        target.carOrgan = null;
        target.carSerialNum = null;
        target.carSize = null;
        target.carQuailty = null;
        target.carApvQuailty = null;
        target.carLienseSort = null;
        target.carLienseOrgSort = null;
        target.carInfoSubmit = null;
        target.licenseCard = null;
        target.imgLicense = null;
        target.tvLicense = null;
        target.licenseNum = null;

        target.iv_car_valid_date = null;
        target.tv_car_valid_date = null;
        target.iv_trailer_1 = null;
        target.tv_trailer_1 = null;
        target.iv_trailer_2 = null;
        target.tv_trailer_2 = null;
        target.mVg_trailer_detail = null;

        target.et_car_number = null;
        target.et_car_all_person = null;
        target.iv_trailer_valid_date = null;
        target.tv_trailer_valid_date = null;
        target.tv_car_select_valid_date = null;
        target.tv_trailer_select_valid_date = null;

        // Listeners are removed through the kept references because target's fields are already
        // null at this point. Removing a listener drops its anonymous class's reference to target.
        imgCarInfoBoundView.setOnClickListener(null);
        imgCarInfoBoundView = null;

        tvCarInfoBoundView.setOnClickListener(null);
        tvCarInfoBoundView = null;

        imgCarInfoBackBoundView.setOnClickListener(null);
        imgCarInfoBackBoundView = null;

        tvCarInfoBackBoundView.setOnClickListener(null);
        tvCarInfoBackBoundView = null;

        carSortBoundView.setOnClickListener(null);
        carSortBoundView = null;

        carRegistDateBoundView.setOnClickListener(null);
        carRegistDateBoundView = null;

        carIssueDateBoundView.setOnClickListener(null);
        carIssueDateBoundView = null;

        carLienseSortBoundView.setOnClickListener(null);
        carLienseSortBoundView = null;

        carLienseOrgSortBoundView.setOnClickListener(null);
        carLienseOrgSortBoundView = null;

        tvSubmitBoundView.setOnClickListener(null);
        tvSubmitBoundView = null;

        imgLicenseBoundView.setOnClickListener(null);
        imgLicenseBoundView = null;

        tvLicenseBoundView.setOnClickListener(null);
        tvLicenseBoundView = null;
        ivCarValidDateBoundView.setOnClickListener(null);
        ivCarValidDateBoundView = null;
        tvCarValidDateBoundView.setOnClickListener(null);
        tvCarValidDateBoundView = null;

        ivTrailer1BoundView.setOnClickListener(null);
        ivTrailer1BoundView = null;
        tvTrailer1BoundView.setOnClickListener(null);
        tvTrailer1BoundView = null;

        ivTrailer2BoundView.setOnClickListener(null);
        ivTrailer2BoundView = null;
        tvTrailer2BoundView.setOnClickListener(null);
        tvTrailer2BoundView = null;

        ivTrailerValidDateBoundView.setOnClickListener(null);
        ivTrailerValidDateBoundView = null;
        tvTrailerValidDateBoundView.setOnClickListener(null);
        tvTrailerValidDateBoundView = null;

        tvCarSelectValidDateBoundView.setOnClickListener(null);
        tvCarSelectValidDateBoundView = null;
        tvTrailerSelectValidDateBoundView.setOnClickListener(null);
        tvTrailerSelectValidDateBoundView = null;

        // The previous-step button is cleared last. With no fragment field, this reference is the
        // only way to reach it.
        previousSubmitBoundView.setOnClickListener(null);
        previousSubmitBoundView = null;
    }
}
