/*
 * Collects vehicle certification data for a driver, covering the vehicle license front and back,
 * the transport license, the annual inspection page, the trailer license front and back, and the
 * trailer inspection page. Each photo is captured by a scan activity once permissions are granted.
 * The file it saves is uploaded, and the URL that comes back is kept in a field. The vehicle
 * license sides, the trailer front and the transport license are also sent to text recognition,
 * whose JSON results fill the form. Submitting posts every field and URL, then refreshes the
 * driver info and user center, posts sticky events and finishes the host activity. The URL fields,
 * the picker ids and the cached OCR token are shared state read by the click handlers, the
 * visibility checks and the submit step.
 */
package com.zalderix.logistics_driver.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.driver2.common.wheel.DateWheelCallback;
import com.zalderix.driver2.common.wheel.DateWheelHelper;
import com.zalderix.driver2.common.wheel.WheelCallback;
import com.zalderix.driver2.common.wheel.WheelHelper;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCertificationDetail;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResScanWord;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventChecking;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.logistics_driver.utils.FileUtil;
import com.zalderix.logistics_driver.utils.PhotoUtils;
import com.zalderix.logistics_driver.utils.TimeChangeUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.wheel.base.IWheel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by an activity that implements CertifyTabSelect, because onInitialize casts
 * getActivity() to that type. Views are injected through the BindView fields, and taps reach the
 * OnClick methods.
 */
public class CarInfoFragment extends BaseFragment {

    /**
     * Rendered with Html.fromHtml, so the font tag colors only the retry words red, while
     * handleUploadImage sets the rest of the text to c_333333.
     */
    private String uploadFail = "上传失败，请 <font color=\"#f22229\">重新上传</font>";
    private static final String TAG = CarInfoFragment.class.getName();

    /**
     * The request codes 122 to 128 are handed to the scan activity and come back in
     * onActivityResult, which switches on them, so each one must stay distinct.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 123;
    private static final int REQUEST_CODE_VEHICLE_LICENSE_BACK = 124;
    private static final int REQUEST_CODE_TRANSPORT_LICENSE = 125;
    /**
     * These are selector values for showTypeDialog only. They never reach onActivityResult, so
     * overlapping small numbers do no harm.
     */
    private static final int CAR_TYPE = 1;
    private static final int ENERGY_TYPE = 2;
    private static final int LIENSE_TYPE = 3;
    private static final int REQUEST_CODE_CAR_VALID_DATE = 122;
    private static final int REQUEST_CODE_TRALLIER_FRONT = 126;
    private static final int REQUEST_CODE_TRALLIER_BACK = 127;
    private static final int REQUEST_CODE_TRALLIER_VALID_DATE = 128;
    /**
     * The scan activity saves under these names, and onActivityResult reopens the same name
     * through FileUtil.getSaveFile. A mismatch would upload some other file. Because each name is
     * reused, a new capture overwrites the last one, which is why the Glide loads skip caching.
     */
    private String carFrontFileName = "carfront.jpg";
    private String carBackFileName = "carback.jpg";
    private String licenseFileName = "license.jpg";
    private String car_valid_date = "license_valid_date.jpg";
    private String trailer_front = "trailer_front.jpg";
    private String tralier_back = "trailer_back.jpg";
    private String tralier_valid_date = "trailer_valid_date.jpg";
    /**
     * Trailer plate and trailer owner inputs. They are filled from saved data or from
     * trailer-front recognition, and submitted as semiCarNo and semiVehicleHolder.
     */
    @BindView(R.id.et_car_number)
    EditText et_car_number;
    @BindView(R.id.et_car_all_person)
    EditText et_car_all_person;
    @BindView(R.id.img_car_info)
    ImageView imgCarInfo;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.img_car_info_back)
    ImageView imgCarBackInfo;
    @BindView(R.id.tv_car_info_back)
    TextView tvCarBackInfo;
    @BindView(R.id.img_license)
    ImageView imgLicense;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    /**
     * Vehicle detail inputs. initData or recognition results fill them, isAllDateEmpty reads most
     * of them to decide visibility, and handleSubmit sends their text.
     */
    @BindView(R.id.car_number)
    EditText carNum;
    @BindView(R.id.car_all_person)
    EditText carPerson;
    @BindView(R.id.car_sort)
    TextView carSort;
    @BindView(R.id.car_code)
    EditText carCode;
    /**
     * Shows dates as yyyy.MM.dd. handleSubmit strips the dots, so 2020.05.07 is sent as 20200507.
     */
    @BindView(R.id.car_regist_date)
    TextView carRegistDate;
    @BindView(R.id.car_issue_date)
    TextView carIssueDate;
    @BindView(R.id.car_organ)
    EditText carOrgan;
    @BindView(R.id.car_serial_num)
    EditText carSerialNum;
    @BindView(R.id.car_size)
    EditText carSize;
    @BindView(R.id.car_quailty)
    EditText carQuailty;
    @BindView(R.id.car_approve_quailty)
    EditText carApvQuailty;
    @BindView(R.id.car_liense_sort)
    TextView carLienseSort;
    @BindView(R.id.car_liense_org_sort)
    TextView carLienseOrgSort;
    @BindView(R.id.car_nature)
    EditText carNature;
    @BindView(R.id.tv_submit)
    TextView carInfoSubmit;
    /**
     * Transport license card. It is hidden when neither a license number nor an uploaded license
     * URL exists, and shown as soon as a license photo returns.
     */
    @BindView(R.id.transport_license_layout)
    LinearLayout licenseCard;
    @BindView(R.id.license_num)
    EditText licenseNum;
    @BindView(R.id.car_detail_layout)
    LinearLayout carDetailLayout;
    @BindView(R.id.tv_car_valid_date)
    TextView tv_car_valid_date;
    @BindView(R.id.tv_car_select_valid_date)
    TextView tv_car_select_valid_date;
    @BindView(R.id.iv_car_valid_date)
    ImageView iv_car_valid_date;
    @BindView(R.id.iv_trailer_1)
    ImageView iv_trailer_1;
    @BindView(R.id.tv_trailer_1)
    TextView tv_trailer_1;
    @BindView(R.id.iv_trailer_2)
    ImageView iv_trailer_2;
    @BindView(R.id.tv_trailer_2)
    TextView tv_trailer_2;
    @BindView(R.id.iv_trailer_valid_date)
    ImageView iv_trailer_valid_date;
    @BindView(R.id.tv_trailer_valid_date)
    TextView tv_trailer_valid_date;
    @BindView(R.id.tv_trailer_select_valid_date)
    TextView tv_trailer_select_valid_date;
    /**
     * Trailer section. checkIfShouldShowTrailerDetail shows it once any trailer image URL is set.
     */
    @BindView(R.id.vg_trailer_detail)
    ViewGroup mVg_trailer_detail;


    /**
     * Uploaded image references. Null or empty means nothing is uploaded yet, so tapping the
     * matching image starts a capture instead of a preview. handleSubmit sends these values as
     * they are, so they may still be null at submit time.
     */
    private String lienseUrl;
    private String car_front_url;
    private String car_back_url;
    private String car_valid_date_url;
    private ResCertificationDetail detailInfo;
    /**
     * These lists come from DataManager.getCommon() in onInitialize. onClick calls size() on them
     * before opening a picker, so they must be non-null by then.
     */
    private ArrayList<ResCommon.ItemBean> carTypeList;
    private ArrayList<ResCommon.ItemBean> vehicleEnergyTypeList;
    private ArrayList<ResCommon.ItemBean> licensePlateTypeList;
    /**
     * The vehicle type is kept and submitted as a display name. The plate type and energy type are
     * kept and submitted as item ids.
     */
    private String carTypeName;
    private String lienseTypeId;
    private String vehicleEnergyTypeId;
    private CertifyTabSelect tabSelect;
    /**
     * The yyyy.MM.dd format used by showTimeDialog. It is created in onInitialize, so the date
     * dialogs must not open before that runs.
     */
    private SimpleDateFormat sdfDate;
    private String trailer_front_url;
    private String trailer_back_url;
    private String trailer_valid_date_url;

    /**
     * Image views preview the stored URL once one exists and otherwise start a capture. The text
     * views under them always start a new capture, which lets the user replace a photo. The type
     * pickers open only when their list has items.
     */
    @OnClick({R.id.car_sort, R.id.car_liense_sort, R.id.car_liense_org_sort, R.id.img_car_info_back, R.id.img_car_info, R.id.tv_car_info, R.id.tv_car_info_back,
            R.id.tv_submit, R.id.tv_previous_submit, R.id.img_license, R.id.tv_license,
            R.id.car_regist_date, R.id.car_issue_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_sort: // 车辆类型
                if (carTypeList.size() > 0) {
                    showTypeDialog(carTypeList, CAR_TYPE);
                }
                break;

            case R.id.car_liense_sort: // 车牌类型
                if (licensePlateTypeList.size() > 0) {
                    showTypeDialog(licensePlateTypeList, LIENSE_TYPE);
                }
                break;

            case R.id.car_liense_org_sort: // 车辆能源类型
                if (vehicleEnergyTypeList.size() > 0) {
                    showTypeDialog(vehicleEnergyTypeList, ENERGY_TYPE);
                }
                break;

            case R.id.car_issue_date: // 发证日期
                showTimeDialog(true);
                break;

            case R.id.car_regist_date: // 注册日期
                showTimeDialog(false);
                break;

            case R.id.img_car_info: // 行驶证正面
                if (TextUtils.isEmpty(car_front_url)) {
                    toCarFrontInfo();
                } else {
                    CertifyUtil.previewPhoto(getActivity(), car_front_url);
                }
                break;

            case R.id.tv_car_info: // 行驶证正面
                toCarFrontInfo();
                break;

            case R.id.img_car_info_back: // 行驶证反面
                if (TextUtils.isEmpty(car_back_url)) {
                    toCarBackInfo();
                } else {
                    CertifyUtil.previewPhoto(getActivity(), car_back_url);
                }
                break;

            case R.id.tv_car_info_back: // 行驶证反面
                toCarBackInfo();
                break;

            case R.id.img_license: // 运输证
                if (TextUtils.isEmpty(lienseUrl)) {
                    toLicense();
                } else {
                    CertifyUtil.previewPhoto(getActivity(), lienseUrl);
                }
                break;

            case R.id.tv_license: // 运输证
                toLicense();
                break;

            case R.id.tv_submit: // 提交
                handleSubmit();
                break;

            // When the host reports a vehicle change, this does nothing. Otherwise it marks the
            // data as changed and switches to the user info tab.
            case R.id.tv_previous_submit: // 上一步
                if (tabSelect.isChangeCar()) {
                } else {
                    tabSelect.changeData(true);
                    tabSelect.selectTab(CertificationActivity.USER_INFO_TAB);
                }
                break;
        }
    }

    /**
     * Inspection-page captures pass needPerform false, so they skip the OCR token check and are
     * only uploaded, never recognized.
     */
    @OnClick(R.id.tv_car_valid_date)
    public void onClickCarValidDate() {
        toGetImage(car_valid_date, REQUEST_CODE_CAR_VALID_DATE, false);
    }

    @OnClick(R.id.iv_car_valid_date)
    public void onClickIv_carValidDate() {
        if (TextUtils.isEmpty(car_valid_date_url)) {
            toGetImage(car_valid_date, REQUEST_CODE_CAR_VALID_DATE, false);
        } else {
            CertifyUtil.previewPhoto(getActivity(), car_valid_date_url);
        }
    }

    @OnClick(R.id.iv_trailer_valid_date)
    public void onClickIv_TrailerValidDate() {
        if (TextUtils.isEmpty(trailer_valid_date_url)) {
            toGetImage(tralier_valid_date, REQUEST_CODE_TRALLIER_VALID_DATE, false);
        } else {
            CertifyUtil.previewPhoto(getActivity(), trailer_valid_date_url);
        }
    }

    @OnClick(R.id.tv_trailer_valid_date)
    public void onClickTrailerValidDate() {
        toGetImage(tralier_valid_date, REQUEST_CODE_TRALLIER_VALID_DATE, false);
    }

    @OnClick(R.id.tv_trailer_1)
    public void onClickTralierFront() {
        toTralierFrontInfo();
    }

    @OnClick(R.id.iv_trailer_1)
    public void onClickTralierFrontIv() {
        if (TextUtils.isEmpty(trailer_front_url)) {
            toTralierFrontInfo();
        } else {
            CertifyUtil.previewPhoto(getActivity(), trailer_front_url);
        }
    }

    @OnClick(R.id.tv_trailer_2)
    public void onClickTralierBack() {
        toTralierBackInfo();
    }

    @OnClick(R.id.iv_trailer_2)
    public void onClickTralierBackIv() {
        if (TextUtils.isEmpty(trailer_back_url)) {
            toTralierBackInfo();
        } else {
            CertifyUtil.previewPhoto(getActivity(), trailer_back_url);
        }
    }

    @OnClick(R.id.tv_car_select_valid_date)
    public void onClickCarSelectValidDate() {
        showValidDateDialog(false);
    }

    @OnClick(R.id.tv_trailer_select_valid_date)
    public void onClickTrailerSelectValidDate() {
        showValidDateDialog(true);
    }

    /**
     * Offers dates from 1901-01-01 00:00 up to the current moment with its year moved to 2100. The
     * pick is formatted as yyyy.MM, so March 2027 shows as 2027.03 and is later submitted as
     * 202703. isTrailer decides which text view receives it.
     */
    private void showValidDateDialog(boolean isTrailer) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 1901);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);

        final Date startDate = c.getTime();
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, 2100);

        final Date endDate = end.getTime();
        DateWheelHelper helper = new DateWheelHelper.Builder()
                .setActivity(getActivity())
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setShowFlag(1)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date selectedDate, Object extra) {
                        if (isTrailer) {
                            tv_trailer_select_valid_date.setText(sdf.format(selectedDate));
                        } else {
                            tv_car_select_valid_date.setText(sdf.format(selectedDate));
                        }
                    }
                }).build();
        helper.show();
    }

    /**
     * With needPerform true, the capture needs a non-empty cached OCR token; without one it shows
     * a toast and returns before asking for permissions. Otherwise the scan activity is started
     * only after storage and camera permissions are granted, using the filename it should save to
     * and the request code that routes the result.
     */
    private void toGetImage(final String filename, final int req, boolean needPerform) {
        if (!needPerform) {

        } else {
            if (!TextUtils.isEmpty(ocrToken)) {

            } else {
                ToastUtil.show(getActivity(), "token还未成功获取");
                return;
            }
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ActivityUtil.toScanGeneralCard(getActivity(), filename, req);
            }
        };
        mHelper.requestPermissions(permission, runnable);
    }

    /**
     * The trailer front asks for the token check because its result is recognized. The trailer
     * back is only uploaded, matching handleTralierLiense.
     */
    private void toTralierFrontInfo() {
        toGetImage(trailer_front, REQUEST_CODE_TRALLIER_FRONT, true);
    }

    private void toTralierBackInfo() {
        toGetImage(tralier_back, REQUEST_CODE_TRALLIER_BACK, false);
    }

    private void toCarFrontInfo() {
        toGetImage(carFrontFileName, REQUEST_CODE_VEHICLE_LICENSE, true);
    }

    private void toCarBackInfo() {
        toGetImage(carBackFileName, REQUEST_CODE_VEHICLE_LICENSE_BACK, true);
    }

    private void toLicense() {
        toGetImage(licenseFileName, REQUEST_CODE_TRANSPORT_LICENSE, true);
    }

    /**
     * The token is read once from the cache in onInitialize and is not refreshed here. changeCar
     * comes from the "data" boolean argument and defaults to false when there are no arguments.
     */
    private String ocrToken;
    private boolean changeCar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_user_info;
    }

    /**
     * initView runs first, since the views are already bound. sdfDate, tabSelect and the picker
     * lists are set before any handler can use them. Saved data is loaded only when certification
     * info exists, or the host says it is initialized, and this is not a vehicle change. Every
     * other case hides the trailer, detail and license sections so the form starts empty.
     */
    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        changeCar = getArguments() != null && getArguments().getBoolean("data");
        initView();
        sdfDate = new SimpleDateFormat("yyyy.MM.dd");
        tabSelect = (CertifyTabSelect) getActivity();
        CacheUtil cacheUtil = CacheUtil.get(Application.getInstance().getBaseContext());
        ocrToken = cacheUtil.getAsString("ocr_token");
        carTypeList = DataManager.getCommon().getCarType();
        vehicleEnergyTypeList = DataManager.getCommon().getVehicleEnergyType();
        licensePlateTypeList = DataManager.getCommon().getLicensePlateType();
        if (CertifyUtil.hasInfo() || tabSelect.isInitData()) {
            if (changeCar) {
                mVg_trailer_detail.setVisibility(View.GONE);
                initEmptyView();

            } else {
                detailInfo = DataManager.getCertInfo();
                initData();
            }

        } else {
            mVg_trailer_detail.setVisibility(View.GONE);
            initEmptyView();
        }
    }

    /**
     * Collapses the detail and license sections. They reappear when a matching photo comes back.
     */
    private void initEmptyView() {
        carDetailLayout.setVisibility(View.GONE);
        licenseCard.setVisibility(View.GONE);
    }

    /**
     * Sets the capture prompts for both license sides. applyImageUrl and handleUploadImage later
     * replace them with the reset label.
     */
    private void initView() {
        tvCarInfo.setText(getString(R.string.car_front));
        tvCarBackInfo.setText(getString(R.string.car_back));
    }

    /**
     * Copies the saved certification into the form and the reference fields, then recomputes the
     * license card, detail layout and trailer visibility from what was filled in. Those checks
     * also run when detailInfo is null, which leaves all three sections hidden.
     */
    private void initData() {
        if (detailInfo != null) {
            carDetailLayout.setVisibility(View.VISIBLE);
            carNum.setText(detailInfo.getCarNo());
            carPerson.setText(detailInfo.getVehicleHolder());
            licenseCard.setVisibility(View.VISIBLE);
            licenseNum.setText(detailInfo.getTransportBusinessLicenseNo());
            carTypeName = CertifyUtil.getNameById(carTypeList, detailInfo.getCarType());
            carSort.setText(carTypeName);
            carNature.setText(detailInfo.getUseCharacter());
            carCode.setText(detailInfo.getVehicleIdentificationNumber());
            carRegistDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getRunningRegisterDate()));
            carIssueDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getRunningIssueDate()));
            carOrgan.setText(detailInfo.getIssuingRuningOrganizitions());
            carSerialNum.setText(detailInfo.getRunningLicenseNo());
            carSize.setText(detailInfo.getCarSize());
            carQuailty.setText(detailInfo.getOwnWeight());
            carApvQuailty.setText(detailInfo.getCarUnit());

            carLienseSort.setText(CertifyUtil.getNameById(licensePlateTypeList, detailInfo.getLicensePlateTypeCode()));
            carLienseOrgSort.setText(CertifyUtil.getNameById(vehicleEnergyTypeList, detailInfo.getVehicleEnergyType()));

            lienseTypeId = detailInfo.getLicensePlateTypeCode();
            vehicleEnergyTypeId = detailInfo.getVehicleEnergyType();

            // For the license front, back and transport license, the image is loaded from the URL
            // getter, but the field keeps the Key getter's value, which is what onClick previews
            // and handleSubmit sends.
            if (!TextUtils.isEmpty(detailInfo.getRunningLicense())) {
                applyImageUrl(detailInfo.getRunningLicense(), imgCarInfo, tvCarInfo);
                car_front_url = detailInfo.getRunningLicenseKey();
            }
            if (!TextUtils.isEmpty(detailInfo.getRunningLicenseSubPage())) {
                applyImageUrl(detailInfo.getRunningLicenseSubPage(), imgCarBackInfo, tvCarBackInfo);
                car_back_url = detailInfo.getRunningLicenseSubPageKey();
            }
            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessLicense())) {
                applyImageUrl(detailInfo.getTransportBusinessLicense(), imgLicense, tvLicense);
                lienseUrl = detailInfo.getTransportBusinessLicenseKey();
            }

            // These checks test only for null, so an empty string still reaches Glide and is
            // stored. checkIfShouldShowTrailerDetail then counts it as present, while the click
            // handlers treat it as nothing uploaded.
            if (detailInfo.getCarValidImgUrl() != null) {
                applyImageUrl(detailInfo.getCarValidImgUrl(), iv_car_valid_date, tv_car_valid_date);
                car_valid_date_url = detailInfo.getCarValidImgUrl();
            }
            if (detailInfo.getSemiDrivingLicenseUrl() != null) {
                applyImageUrl(detailInfo.getSemiDrivingLicenseUrl(), iv_trailer_1, tv_trailer_1);
                trailer_front_url = detailInfo.getSemiDrivingLicenseUrl();
            }
            if (detailInfo.getSemiDrivingLicenseSubPageUrl() != null) {
                applyImageUrl(detailInfo.getSemiDrivingLicenseSubPageUrl(), iv_trailer_2, tv_trailer_2);
                trailer_back_url = detailInfo.getSemiDrivingLicenseSubPageUrl();
            }
            if (detailInfo.getTrailerValidImgUrl() != null) {
                applyImageUrl(detailInfo.getTrailerValidImgUrl(), iv_trailer_valid_date, tv_trailer_valid_date);
                trailer_valid_date_url = detailInfo.getTrailerValidImgUrl();
            }
            if (detailInfo.getSemiCarNo() != null) {
                et_car_number.setText(detailInfo.getSemiCarNo());
            }
            if (detailInfo.getSemiVehicleHolder() != null) {
                et_car_all_person.setText(detailInfo.getSemiVehicleHolder());
            }
            if (detailInfo.getCarSelectValidDate() != null) {
                tv_car_select_valid_date.setText(TimeChangeUtil.getFormateDate(detailInfo.getCarSelectValidDate()));
            }
            if (detailInfo.getTrailerSelectValidDate() != null) {
                tv_trailer_select_valid_date.setText(TimeChangeUtil.getFormateDate(detailInfo.getTrailerSelectValidDate()));
            }
        }

        // The card stays visible if either the number text or the license URL is present.
        if (TextUtils.isEmpty(licenseNum.getText()) && TextUtils.isEmpty(lienseUrl)) {
            licenseCard.setVisibility(View.GONE);
        } else {
            licenseCard.setVisibility(View.VISIBLE);
        }

        if (isAllDateEmpty()) {
            carDetailLayout.setVisibility(View.GONE);
        } else {
            carDetailLayout.setVisibility(View.VISIBLE);
        }

        checkIfShouldShowTrailerDetail();

    }

    /**
     * Loads a remote image with both memory and disk caching turned off, and shows img_load_fail
     * if the load fails. The label switches to the reset text in the theme color straight away,
     * before the load finishes or fails.
     */
    private void applyImageUrl(String imageUrl, ImageView imageIv, TextView textTv) {
        Glide.with(getContext())
                .load(imageUrl)
                .error(R.drawable.img_load_fail)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageIv);
        textTv.setText(getString(R.string.reset_idcard));
        textTv.setTextColor(getResources().getColor(R.color.colorTheme));
    }

    /**
     * Returns true only when all twelve checked fields have empty text and at least one license
     * side has no URL. For example, with empty fields and only the front uploaded, it is true and
     * the details stay hidden; with both sides uploaded, it is false. carCode and carOrgan are not
     * part of the check.
     */
    private boolean isAllDateEmpty() {
        int carNumL = carNum.getText().length();
        int carPersonL = carPerson.getText().length();
        int carSortL = carSort.getText().length();
        int carNatureL = carNature.getText().length();
        int carRegistDateL = carRegistDate.getText().length();
        int carIssueDateL = carIssueDate.getText().length();
        int carSerialNumL = carSerialNum.getText().length();
        int carSizeL = carSize.getText().length();
        int carQuailtyL = carQuailty.getText().length();
        int carApvQuailtyL = carApvQuailty.getText().length();
        int carLienseSortL = carLienseSort.getText().length();
        int carLienseOrgSortL = carLienseOrgSort.getText().length();
        boolean b = carNumL == 0 && carPersonL == 0 && carSortL == 0 && carNatureL == 0 &&
                carRegistDateL == 0 && carIssueDateL == 0 && carSerialNumL == 0 && carSizeL == 0 &&
                carQuailtyL == 0 && carApvQuailtyL == 0 && carLienseSortL == 0 && carLienseOrgSortL == 0;
        return b && (TextUtils.isEmpty(car_front_url) || TextUtils.isEmpty(car_back_url));
    }

    /**
     * @param isEndDate 是否为车辆发证日期
     */
    private void showTimeDialog(final boolean isEndDate) {
        // Uses the same 1901 to 2100 range as showValidDateDialog. Here the result is formatted
        // with sdfDate, and isEndDate true writes the issue date while false writes the register
        // date.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 1901);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);

        final Date startDate = c.getTime();
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, 2100);

        final Date endDate = end.getTime();
        DateWheelHelper helper = new DateWheelHelper.Builder()
                .setActivity(getActivity())
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setShowFlag(2)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date selectedDate, Object extra) {
                        if (isEndDate) {
                            carIssueDate.setText(sdfDate.format(selectedDate));
                        } else {
                            carRegistDate.setText(sdfDate.format(selectedDate));
                        }
                    }
                }).build();
        helper.show();

    }

    /**
     * type 1 车辆类型  2 车辆能源类型 3 车牌类型
     */
    public void showTypeDialog(ArrayList<ResCommon.ItemBean> list, int type) {
        // Shows a single wheel over list. Its first wheel value is cast back to
        // ResCommon.ItemBean, which holds because list contains only those items. CAR_TYPE stores
        // the name, while ENERGY_TYPE and LIENSE_TYPE store the id next to the shown name.
        WheelHelper helper = new WheelHelper.Builder()
                .setActivity(getActivity())
                .setList1(list)
                .setWheelCallback(new WheelCallback() {
                    @Override
                    public void onClickOk(Activity activity, IWheel iWheel1,
                                          IWheel iWheel2, IWheel iWheel3, IWheel iWheel4, IWheel iWheel5, Object extra) {
                        ResCommon.ItemBean itemBean = (ResCommon.ItemBean) iWheel1;
                        if (type == CAR_TYPE) {
                            carSort.setText(itemBean.getName());
                            carTypeName = itemBean.getName();
                        } else if (type == ENERGY_TYPE) {
                            carLienseOrgSort.setText(itemBean.getName());
                            vehicleEnergyTypeId = itemBean.getId();
                        } else if (type == LIENSE_TYPE) {
                            carLienseSort.setText(itemBean.getName());
                            lienseTypeId = itemBean.getId();
                        }
                    }
                }).build();
        helper.show();
    }

    /**
     * Requested through mHelper before each capture. The scan activity is launched only from the
     * runnable passed with it.
     */
    private String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Cancelled or failed captures are dropped before routing. The vehicle and trailer codes pass
     * the "front" or "back" side used by the delegates and recognition. The inspection pages pass
     * a null type, and their delegates ignore it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ............");
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_VEHICLE_LICENSE:
                handleVehicleLiense("front");
                break;
            case REQUEST_CODE_VEHICLE_LICENSE_BACK:
                handleVehicleLiense("back");
                break;
            case REQUEST_CODE_TRANSPORT_LICENSE: // 运输证
                handleTransportLicense(REQUEST_CODE_TRANSPORT_LICENSE);
                break;
            case REQUEST_CODE_TRALLIER_FRONT: // 挂车行驶证正面
                handleTralierLiense("front");
                break;
            case REQUEST_CODE_TRALLIER_BACK: // 挂车行驶证反面
                handleTralierLiense("back");
                break;
            case REQUEST_CODE_CAR_VALID_DATE: // 车辆年检有效期
                handleUploadImage(FileUtil.getSaveFile(getActivity().getApplicationContext(), car_valid_date).getAbsolutePath(), null, iv_car_valid_date, tv_car_valid_date, new CarTypeDelegate() {
                    @Override
                    public void applyImageUrl(String type, String url) {
                        car_valid_date_url = url;
                    }
                });
                break;
            case REQUEST_CODE_TRALLIER_VALID_DATE: // 挂车年检有效期
                handleUploadImage(FileUtil.getSaveFile(getActivity().getApplicationContext(), tralier_valid_date).getAbsolutePath(), null, iv_trailer_valid_date, tv_trailer_valid_date, new CarTypeDelegate() {
                    @Override
                    public void applyImageUrl(String type, String url) {
                        // The trailer inspection page counts toward showing the trailer section,
                        // so visibility is rechecked after the URL is stored.
                        trailer_valid_date_url = url;
                        checkIfShouldShowTrailerDetail();
                    }
                });
                break;
        }
    }

    /**
     * Shows the card, then uploads with the type "125", which handleUploadImage routes to
     * lienseUrl. Recognition of the same file runs in parallel. Each recognized line that contains
     * neither 毫米 nor 米 is passed through getSpecialNum, and the last one that isNumeric accepts
     * becomes the license number. If two lines pass, the later one wins.
     */
    private void handleTransportLicense(final int type) {
        String photoPath = FileUtil.getSaveFile(getActivity().getApplicationContext(), licenseFileName).getAbsolutePath();
        licenseCard.setVisibility(View.VISIBLE);
        handleUploadImage(photoPath, String.valueOf(type), imgLicense, tvLicense);
        RecognizeService.recAccurateBasic(getActivity(), photoPath,
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.show(getActivity(), "扫描失败,请重试");
                            return;
                        }
                        // A missing words_result array or a malformed result throws inside this
                        // block. The exception is only printed, and the form stays unchanged.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("words_result");
                            Log.d(TAG, "onResult: " + result);
                            String resources = "";
                            if (jsonArray != null) {
                                java.lang.reflect.Type accType = new TypeToken<List<ResScanWord>>() {
                                }.getType();
                                List<ResScanWord> list = new Gson().fromJson(jsonArray.toString(), accType);
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        String word = list.get(i).getWord();
                                        if (!word.contains("毫米") && !word.contains("米")) {
                                            word = CommonUtils.getSpecialNum(word);
                                            boolean isNum = CommonUtils.isNumeric(word);
                                            if (isNum) {
                                                resources = word;
                                            }
                                        }
                                    }
                                    // 设置运输证号
                                    if (!TextUtils.isEmpty(resources)) {
                                        licenseNum.setText(resources);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The delegate puts the uploaded URL into the trailer front or back field by side and rechecks
     * trailer visibility. Any other side is only logged. Only the front photo is recognized, and
     * only its plate number and owner entries fill the trailer inputs.
     */
    private void handleTralierLiense(String type) {
        CarTypeDelegate carTypeDelegate = new CarTypeDelegate() {
            @Override
            public void applyImageUrl(String side, String url) {
                if ("front".equals(side)) {
                    trailer_front_url = url;
                } else if ("back".equals(side)) {
                    trailer_back_url = url;
                } else {
                    Logger.w(TAG, "handleMessage", "unknown param: " + side);
                }
                checkIfShouldShowTrailerDetail();
            }
        };
        String photoPath;
        boolean isFront;
        if ("front".equals(type)) {
            photoPath = FileUtil.getSaveFile(getActivity().getApplicationContext(), trailer_front).getAbsolutePath();
            handleUploadImage(photoPath, type, iv_trailer_1, tv_trailer_1, carTypeDelegate);
            isFront = true;
        } else {
            photoPath = FileUtil.getSaveFile(getActivity().getApplicationContext(), tralier_back).getAbsolutePath();
            handleUploadImage(photoPath, type, iv_trailer_2, tv_trailer_2, carTypeDelegate);
            isFront = false;
        }
        if (isFront) {
            RecognizeService.recVehicleLicense(getActivity(), photoPath, type,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (TextUtils.isEmpty(result)) {
                                ToastUtil.show(getActivity(), "扫描失败,请重试");
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject resJObj = jsonObject.getJSONObject("words_result");
                                Logger.d(TAG, "handleTralierLiense", "onResult: ...result = " + resJObj);
                                if (resJObj != null) {
                                    if ("front".equals(type)) {
                                        // 挂车行驶证正面
                                        if (resJObj.has("号牌号码")) {
                                            JSONObject jObject = resJObj.getJSONObject("号牌号码");
                                            String trailer_carNo = jObject.getString("words");
                                            et_car_number.setText(trailer_carNo);
                                        }
                                        if (resJObj.has("所有人")) {
                                            JSONObject jObject = resJObj.getJSONObject("所有人");
                                            String trailer_ownerName = jObject.getString("words");
                                            et_car_all_person.setText(trailer_ownerName);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The section is hidden only while all three trailer URLs are null. An empty string left by a
     * failed upload still shows it.
     */
    private void checkIfShouldShowTrailerDetail() {
        if (trailer_front_url == null && trailer_back_url == null && trailer_valid_date_url == null) {
            mVg_trailer_detail.setVisibility(View.GONE);
        } else {
            mVg_trailer_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the detail layout before any result arrives. The photo is uploaded through the
     * four-argument overload, so its URL lands in car_front_url or car_back_url. The same file is
     * recognized: the front fills plate, owner, vehicle type, use, identification number and both
     * dates, and the back fills weights, outer size and file number.
     */
    private void handleVehicleLiense(String type) {

        carDetailLayout.setVisibility(View.VISIBLE);
        String photoPath;
        if ("front".equals(type)) {
            photoPath = FileUtil.getSaveFile(getActivity().getApplicationContext(), carFrontFileName).getAbsolutePath();
            handleUploadImage(photoPath, type, imgCarInfo, tvCarInfo);
        } else {
            photoPath = FileUtil.getSaveFile(getActivity().getApplicationContext(), carBackFileName).getAbsolutePath();
            handleUploadImage(photoPath, type, imgCarBackInfo, tvCarBackInfo);
        }

        RecognizeService.recVehicleLicense(getActivity(), photoPath, type,
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.show(getActivity(), "扫描失败,请重试");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject resJObj = jsonObject.getJSONObject("words_result");
                            Log.d(TAG, "onResult: ...result = " + resJObj);
                            if (resJObj != null) {
                                if ("front".equals(type)) {
                                    if (resJObj.has("号牌号码")) {
                                        JSONObject jObject = resJObj.getJSONObject("号牌号码");
                                        String carNo = jObject.getString("words");
                                        carNum.setText(carNo);
                                    }
                                    if (resJObj.has("所有人")) {
                                        JSONObject jObject = resJObj.getJSONObject("所有人");
                                        String carPerson1 = jObject.getString("words");
                                        carPerson.setText(carPerson1);
                                    }
                                    if (resJObj.has("车辆类型")) {
                                        JSONObject jObject = resJObj.getJSONObject("车辆类型");
                                        String carType = jObject.getString("words");
                                        if (!TextUtils.isEmpty(carType)) {
                                            // A recognized vehicle type becomes carTypeName
                                            // directly, so the text is submitted even if it
                                            // matches no entry in carTypeList.
                                            carTypeName = carType;
                                            carSort.setText(carType);
                                        }
                                    }
                                    if (resJObj.has("使用性质")) {
                                        JSONObject jObject = resJObj.getJSONObject("使用性质");
                                        String carNature1 = jObject.getString("words");
                                        carNature.setText(carNature1);
                                    }
                                    if (resJObj.has("车辆识别代号")) {
                                        JSONObject jObject = resJObj.getJSONObject("车辆识别代号");
                                        String carCode1 = jObject.getString("words");
                                        carCode.setText(carCode1);
                                    }
                                    if (resJObj.has("注册日期")) {
                                        JSONObject jObject = resJObj.getJSONObject("注册日期");
                                        String carRegist = jObject.getString("words");
                                        if (!TextUtils.isEmpty(carRegist)) {
                                            carRegistDate.setText(TimeChangeUtil.getFormateDate(carRegist));
                                        }
                                    }
                                    if (resJObj.has("发证日期")) {
                                        JSONObject jObject = resJObj.getJSONObject("发证日期");
                                        String carIssue = jObject.getString("words");
                                        if (!TextUtils.isEmpty(carIssue)) {
                                            carIssueDate.setText(TimeChangeUtil.getFormateDate(carIssue));
                                        }
                                    }
                                } else {
                                    if (resJObj.has("整备质量")) {
                                        JSONObject jObject = resJObj.getJSONObject("整备质量");
                                        String carOwnWeight = jObject.getString("words");
                                        // Only an all-lowercase "kg" or all-uppercase "KG" is
                                        // stripped. For example, 1500kg becomes 1500, while 1500Kg
                                        // is kept as it is.
                                        if (carOwnWeight.contains("kg")) {
                                            carQuailty.setText(carOwnWeight.replace("kg", ""));
                                        } else if (carOwnWeight.contains("KG")) {
                                            carQuailty.setText(carOwnWeight.replace("KG", ""));
                                        } else {
                                            carQuailty.setText(carOwnWeight);
                                        }
                                    }
                                    if (resJObj.has("核定载质量")) {
                                        JSONObject jObject = resJObj.getJSONObject("核定载质量");
                                        String carUnit1 = jObject.getString("words");
                                        if (carUnit1.contains("kg")) {
                                            carApvQuailty.setText(carUnit1.replace("kg", ""));
                                        } else if (carUnit1.contains("KG")) {
                                            carApvQuailty.setText(carUnit1.replace("KG", ""));
                                        } else {
                                            carApvQuailty.setText(carUnit1);
                                        }
                                    }
                                    if (resJObj.has("外廓尺寸")) {
                                        JSONObject jObject = resJObj.getJSONObject("外廓尺寸");
                                        String carExternall = jObject.getString("words");
                                        carSize.setText(carExternall);
                                    }
                                    if (resJObj.has("档案编号")) {
                                        JSONObject jObject = resJObj.getJSONObject("档案编号");
                                        String carLicenseNo = jObject.getString("words");
                                        carSerialNum.setText(carLicenseNo);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * The default delegate stores "front" in car_front_url and any other side in car_back_url. The
     * transport license also uses this overload, but its "125" type is handled before the delegate
     * is called.
     */
    private void handleUploadImage(String url, final String type, final ImageView imageIv, final TextView textTv) {
        handleUploadImage(url, type, imageIv, textTv, new CarTypeDelegate() {
            @Override
            public void applyImageUrl(String frontOrBack, String url) {
                if ("front".equals(frontOrBack)) {
                    car_front_url = url;
                } else {
                    car_back_url = url;
                }
            }
        });
    }

    /**
     * 行驶证正反面 ， 年检有效期
     */
    private void handleUploadImage(String url, final String type, final ImageView imageIv, final TextView textTv, final CarTypeDelegate carTypeDelegate) {
        Disposable disposable = PhotoUtils.getUploadObservable(url).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d(TAG, "accept: ....s = " + s);
                        if (!TextUtils.isEmpty(s)) {
                            textTv.setText(getString(R.string.reset_idcard));
                            textTv.setTextColor(getResources().getColor(R.color.colorTheme));
                            Glide.with(getContext()).
                                    load(new File(url)).
                                    skipMemoryCache(true).
                                    diskCacheStrategy(DiskCacheStrategy.NONE).
                                    into(imageIv);
                        } else {
                            textTv.setTextColor(getResources().getColor(R.color.c_333333));
                            textTv.setText(Html.fromHtml(uploadFail));
                        }
                        // Compares against the string form of the transport license code, so "125"
                        // writes lienseUrl, and every other type, including null, goes to the
                        // delegate.
                        if (String.valueOf(REQUEST_CODE_TRANSPORT_LICENSE).equals(type)) {  // 运输证
                            lienseUrl = s;
                        } else {
                            carTypeDelegate.applyImageUrl(type, s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        textTv.setTextColor(getResources().getColor(R.color.c_333333));
                        textTv.setText(Html.fromHtml(uploadFail));
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Shows the loading state and builds the request body from text fields and stored references.
     * Dots are stripped from the dates, so 2021.06.30 becomes 20210630 and 2021.06 becomes 202106.
     * The POST runs on the IO scheduler and is observed on the main thread. A code of 10000 keeps
     * the loading state while updateCert runs; any other code hides it and shows the server
     * message.
     */
    private void handleSubmit() {
        showSimpleLoading(false);
        try {
            MapUtil.CustomerHashMap map = MapUtil.get().
                    append("runningLicense", car_front_url).
                    append("runningLicenseSubPage", car_back_url).
                    append("carNo", carNum.getText().toString()).
                    append("vehicleHolder", carPerson.getText().toString()).
                    append("carType", carTypeName).
                    append("useCharacter", carNature.getText().toString()).
                    append("vehicleIdentificationNumber", carCode.getText().toString()).
                    append("runningRegisterDate", carRegistDate.getText().toString().replace(".", "")).
                    append("runningIssueDate", carIssueDate.getText().toString().replace(".", "")).
                    append("issuingRuningOrganizitions", carOrgan.getText().toString()).
                    append("runningLicenseNo", carSerialNum.getText().toString()).
                    append("carSize", carSize.getText().toString()).
                    append("ownWeight", carQuailty.getText().toString()).
                    append("carUnit", carApvQuailty.getText().toString()).
                    append("licensePlateTypeCode", lienseTypeId).
                    append("vehicleEnergyType", vehicleEnergyTypeId).
                    append("transportBusinessLicense", lienseUrl).
                    append("transportBusinessLicenseNo", licenseNum.getText().toString()).
                    append("isChangeVehicle", changeCar).
                    append("runningLicenseValidityUrl", car_valid_date_url).
                    append("semiDrivingLicenseUrl", trailer_front_url).
                    append("semiDrivingLicenseSubPageUrl", trailer_back_url).
                    append("semiCarNo", et_car_number.getText().toString()).
                    append("semiVehicleHolder", et_car_all_person.getText().toString()).
                    append("semiDrivingLicenseValidityUrl", trailer_valid_date_url).
                    append("runningLicenseValidityData", tv_car_select_valid_date.getText().toString().replace(".", "")).
                    append("semiDrivingLicenseValidityData", tv_trailer_select_valid_date.getText().toString().replace(".", ""));

            String json = HttpMethods.mGson.toJson(map);
            Disposable disposable = HttpMethods.getInstance().mApi.postBody("app/api/v1/user/addVehicle", json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d(TAG, "accept: ...." + s);
                            // In RxJava 2, an exception thrown here, such as a missing code key,
                            // is passed to the error consumer below, which hides the loading
                            // state.
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 10000) {
                                ToastUtil.show(getActivity(), getString(R.string.car_info_toast));
                                updateCert();
                            } else {
                                hideSimpleLoading();
                                ToastUtil.show(getActivity(), jsonObject.getString("message"));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideSimpleLoading();
                            ToastUtil.error(getContext(), throwable);
                            throwable.printStackTrace();
                        }
                    });
            getRetrofitRxComponent().addTask(disposable);
        } catch (Exception e) {
            hideSimpleLoading();
            e.printStackTrace();
        }
    }

    /**
     * Reloads driver info, unwrapped from HttpResult by HttpFunc, and caches it in DataManager
     * before chaining to updateUserCenter. If it fails, the submission already succeeded, so the
     * loading state is hidden and the activity is closed anyway.
     */
    private void updateCert() {
        java.lang.reflect.Type type = new TypeToken<HttpResult<ResCertificationDetail>>() {
        }.getType();
        Disposable disposable = HttpMethods.getInstance().mApi.get("app/api/v1/driver/info", MapUtil.empty()).
                map(new HttpFunc<ResCertificationDetail>(type)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResCertificationDetail>() {
                    @Override
                    public void accept(ResCertificationDetail detailInfos) throws Exception {
                        DataManager.updateCertInfo(detailInfos);
                        updateUserCenter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        getActivity().finish();
                        throwable.printStackTrace();
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Caches the user center data, then posts sticky EventChecking and EventRefresh events, so
     * subscribers that register after this activity closes still receive them. On failure it shows
     * the error and still closes the activity, without posting the events.
     */
    private void updateUserCenter() {
        java.lang.reflect.Type type = new TypeToken<HttpResult<ResUserCenter>>() {
        }.getType();
        Disposable disposable = HttpMethods.getInstance().mApi.get("app/api/v1/user/center", MapUtil.empty()).
                map(new HttpFunc<ResUserCenter>(type)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter resUserCenter) throws Exception {
                        DataManager.updateUserCenter(resUserCenter);
                        EventBus.getDefault().postSticky(new EventChecking(1));
                        EventBus.getDefault().postSticky(new EventRefresh(EventRefresh.TYPE_REFRESH_CAR));
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getContext(), throwable);
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Lets handleUploadImage stay generic. Each caller decides which field receives the uploaded
     * URL, and the side string may be "front", "back" or null.
     */
    private interface CarTypeDelegate {
        void applyImageUrl(String type, String url);
    }
}
