/*
 * Runs the vehicle certification form, in which a driver enters plate number, transport license
 * number, load capacity, vehicle type and plate color and uploads two license photos. Every input
 * is mirrored into the shared mCarData model: text changes write to it, picked photos are uploaded
 * and their returned file ids stored in it, and the color taps set its color code. The stored
 * certification status decides the mode. Status 1 or 2 loads the saved car info read-only, status
 * 3 loads it editable with the failure reason, and any other status leaves a blank form.
 * Submitting validates mCarData, posts it, then notifies listeners over EventBus and closes the
 * activity.
 */
package com.zalderix.logistics_driver.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.utils.ImageUploader;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.ActionbarFragment;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.PrePhotoInfo;
import com.zalderix.logistics_driver.entity.ResCar;
import com.zalderix.logistics_driver.entity.ResCarInfo;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.logistics_driver.utils.FileUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.zalderix.logistics_driver.utils.SoftHideKeyBoardUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.PhotoPreviewActivity;
import com.zalderix.passport.rx.HttpFunc;
import com.zalderix.passport.rx.HttpWrapperFunc;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarDetailFragment extends ActionbarFragment {

    /**
     * Request code for the running license photo; it travels through the picker, onActivityResult,
     * the upload and finally becomes handler message 101.
     */
    private static final int RESULT_CODE_CAR_LICENSE = 601;
    /**
     * Request code for the transport license photo; it follows the same path as the running
     * license code and ends as handler message 102.
     */
    private static final int RESULT_CODE_TRANSPORT_LICENSE = 602;

    @BindView(R.id.iv_driver_card)
    ImageView driverCard;
    @BindView(R.id.iv_transport_qa_card)
    ImageView transportCard;
    @BindView(R.id.et_carcerti_carnum)
    EditText etCarcertiCarnum;
    @BindView(R.id.iv_carceti_yellowcard)
    ImageView ivCarcetiYellowcard;
    @BindView(R.id.iv_carceti_bluecard)
    ImageView ivCarcetiBluecard;
    @BindView(R.id.et_carcerti_transportnum)
    EditText etCarcertiTransportnum;
    @BindView(R.id.et_carcerti_carweight)
    EditText etCarcertiCarweight;
    @BindView(R.id.car_type)
    TextView tvcarType;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fail_reason)
    TextView failReason;
    @BindView(R.id.fl_content_group)
    LinearLayout flContentGroup;
    @BindView(R.id.emptymask)
    FrameLayout emptymask;
    /**
     * Filled in initView from the display metrics and not read elsewhere in this class.
     */
    private int width;
    Unbinder unbinder;
    /**
     * True only for certification status 1 or 2; it makes photo taps open a preview instead of the
     * picker.
     */
    private boolean isCertAndCerting = false;
    private ResUserCenter userCenter;
    /**
     * Vehicle type names of dictionary type 2, in dictionary order, so a picker index maps
     * directly to an entry here.
     */
    private List<String> carType;
    /**
     * Full dictionary list used to translate vehicle type names to codes and back; it stays null
     * until initView reads it from DataManager.
     */
    private List<ResDict> mList;
    /**
     * Kept so checkVehicle can cancel a still-running check before starting a new one.
     */
    private Disposable vehiclePos;
    /**
     * Kept so a repeated submit cancels the earlier request, and only the latest response shows a
     * toast or closes the screen.
     */
    private Disposable certCarPos;
    /**
     * Single model shared by the text watchers, the photo upload handler, the color taps,
     * validation and the submit body.
     */
    private ResCarInfo mCarData = new ResCarInfo();


    private float scale = (float) (148.0 / 100.0);
    private boolean isYellowChoose = false;
    private boolean isBlueChoose = false;
    /**
     * Stays -1 until a certification record is read; statuses 1, 2 and 3 are the only ones treated
     * specially.
     */
    private int mCertStatus = -1;
    private int cornerDp = 7;
    /**
     * Last picked vehicle type index, so reopening the picker starts on the previous choice.
     */
    private int nativeSelectOption = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_certificate;
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("车辆认证");
    }

    @Override
    protected View contentView() {
        return flContentGroup;
    }


    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }

    @Override
    protected void initView() {
        // Views must be bound before the RxTextView subscriptions below, because those read the
        // bound EditTexts.
        unbinder = ButterKnife.bind(this, getView());
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Paired with the unregister in onDestroy, not onDestroyView, so events keep arriving
        // while only the view is torn down.
        EventBus.getDefault().register(this);
        // RxTextView emits the current text as soon as it subscribes, so each watcher also copies
        // the initial field text into mCarData, and any later setText (as in updateInfo) writes
        // through to the model.
        RxTextView.textChanges(etCarcertiCarnum).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mCarData.setVehiclePlateNo(charSequence.toString());

            }
        });

        RxTextView.textChanges(etCarcertiTransportnum).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mCarData.setTransportBusinessLicenseNo(charSequence.toString());
            }
        });
        RxTextView.textChanges(etCarcertiCarweight).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mCarData.setLoadCapacity(charSequence.toString());
            }
        });

        // The type field shows a name, but the model stores its code, so each change is turned
        // back into a code through mList.
        RxTextView.textChanges(tvcarType).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mCarData.setVehicleType(FileUtil.getCodeFromName(mList, charSequence.toString()));
            }
        });

        userCenter = DataManager.getUserCenter();
        if (userCenter != null) {
            // This can start loadData; its callback is delivered on the main thread after initView
            // returns, by which point mList below is already set for updateInfo's name lookup.
            updateCertStatus(userCenter);
        }

        updateCarCardType();
        SoftHideKeyBoardUtil.assistActivity(getActivity());
        mList = DataManager.getDictType();
        carType = FileUtil.getNameFromResDict(mList, 2);

    }

    /**
     * Maps the stored plate color to the images and the submitted color code: null or "2" selects
     * yellow with color code "0", and "1" selects blue with color code "1". A null color is also
     * defaulted to "2"; any other value changes nothing.
     */
    private void updateCarCardType() {
        if (mCarData.getVehiclePlateColor() == null) {
            ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selected);
            ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selecte);
            mCarData.setVehiclePlateColor("2");
            mCarData.setColorCode("0");
        } else if ("2".equals(mCarData.getVehiclePlateColor())) { //黄色
            ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selected);
            ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selecte);
            mCarData.setColorCode("0");
        } else if ("1".equals(mCarData.getVehiclePlateColor())) { //蓝色
            ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selecte);
            ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selected);
            mCarData.setColorCode("1");
        }
    }

    //状态为1、2时只能查看，不能修改数据
    private void updateCertStatus(ResUserCenter info) {
        if (info.getCert() == null) {
            return;
        }

        // The status comes from the cached user center record; a missing cert object returns early
        // and leaves the blank editable form.
        mCertStatus = info.getCert().getCarStatus();
        switch (mCertStatus) {
            case 1:
            case 2:
                loadData();
                // The photo images are not disabled here, so their taps still reach choosePhoto,
                // which previews rather than picks in this mode.
                etCarcertiCarnum.setEnabled(false);
                ivCarcetiYellowcard.setEnabled(false);
                ivCarcetiBluecard.setEnabled(false);
                etCarcertiTransportnum.setEnabled(false);
                etCarcertiCarweight.setEnabled(false);
                tvcarType.setEnabled(false);
                tvSubmit.setVisibility(View.INVISIBLE);
                isCertAndCerting = true;
                break;
            //认证失败
            case 3:
                // A rejected certification loads the earlier data for correction, and updateInfo
                // shows the failure reason only in this status.
                loadData();
                tvSubmit.setVisibility(View.VISIBLE);
                isCertAndCerting = false;
                break;
            default:
                tvSubmit.setVisibility(View.VISIBLE);
                isCertAndCerting = false;
                break;
        }

    }

    /**
     * Fetches the saved car info; bindUntilEvent(DESTROY) drops the response if the fragment is
     * destroyed first.
     */
    private void loadData() {
        //获取车辆信息
        HttpMethods.getInstance().mApi.get("app/api/v1/car/info", MapUtil.empty())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpFunc<ResCarInfo>(new TypeToken<HttpResult<ResCarInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCarInfo>() {
                    @Override
                    public void accept(ResCarInfo result) throws Exception {
                        // The shared cache is updated before the form is filled. Errors are
                        // shown to the user, and the form stays in its initial state.
                        DataManager.updateCarInfo(result);
                        updateInfo(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getContext(), throwable);
                    }
                });
    }

    /**
     * Only the photo ids, plate number, type and plate color are copied into mCarData directly.
     * Transport license number and load capacity reach the model through the text watchers once
     * setText runs below.
     */
    private void updateInfo(ResCarInfo result) {
        mCarData.setRunningLicenseUrl(result.getRunningLicenseUrl());
        mCarData.setTransportBusinessLicenseUrl(result.getTransportBusinessLicenseUrl());
        mCarData.setVehiclePlateNo(result.getVehiclePlateNo());
        mCarData.setVehicleType(result.getVehicleType());
        mCarData.setVehiclePlateColor(result.getVehiclePlateColor());
        mCarData.setFailedReason(result.getFailedReason());

        // The reason view stays hidden unless status is 3 and the server sent a non-null reason.
        if (mCertStatus == 3 && result.getFailedReason() != null) {
            failReason.setVisibility(View.VISIBLE);
            failReason.setText(result.getFailedReason());

        }
        // Images are addressed by file id: API base URL plus the getFile endpoint plus the stored
        // id.
        String address = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
        GlideUtils.loadImageViewWithAllCache(getActivity(), address + result.getRunningLicenseUrl(), driverCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_drivingcard, cornerDp);
        GlideUtils.loadImageViewWithAllCache(getActivity(), address + result.getTransportBusinessLicenseUrl(), transportCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_transportcard, cornerDp);

        etCarcertiCarnum.setText(result.getVehiclePlateNo());
        etCarcertiTransportnum.setText(result.getTransportBusinessLicenseNo());
        etCarcertiCarweight.setText(result.getLoadCapacity());
        // Setting the type name makes the type watcher translate it back to a code, which replaces
        // the code copied above; a code not found in mList gives a null name.
        tvcarType.setText(FileUtil.getNameFromCode(mList, result.getVehicleType()));
        // Runs last, because the plate color was copied in above and only now decides the images
        // and the color code.
        updateCarCardType();
    }


    /**
     * Requests dictionary types 2 and 7 in one call and, on success, replaces both carType and
     * mList so that picker names and code lookups use the fresh list.
     */
    private void getDataCode() {
        MapUtil.CustomerHashMap parms = MapUtil.get().append("types", new int[]{2, 7});
        HttpMethods.getInstance().mApi.postBody("app/api/v1/getDictByType", HttpMethods.mGson.toJson(parms))
                .map(new HttpFunc<ArrayList<ResDict>>(new TypeToken<HttpResult<ArrayList<ResDict>>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ResDict>>() {
                    @Override
                    public void accept(ArrayList<ResDict> listHttpResult) throws Exception {
                        carType = getNameFromResDict(listHttpResult, 2);
                        mList = listHttpResult;
                        // Redisplays the current type code under the fresh names; through the type
                        // watcher this also re-resolves the code.
                        tvcarType.setText(getNameFromCode(mList, mCarData.getVehicleType()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getContext(), throwable);
                    }
                });
    }

    /**
     * Keeps order, so picker index i maps to the i-th matching entry. For example, entries
     * (2,"A"), (7,"B"), (2,"C") with type 2 give ["A","C"]. A null list throws on size().
     */
    public static List<String> getNameFromResDict(List<ResDict> list, int type) {
        List<String> strings = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == type) {
                strings.add(list.get(i).getName());
            }
        }
        return strings;

    }

    /**
     * Linear scan where the first name match wins; a null list or no match returns null, and an
     * entry with a null name throws.
     */
    public static String getCodeFromName(List<ResDict> list, String name) {
        String code = null;
        if (list == null) {
            return code;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                code = list.get(i).getCode();
                break;
            }
        }
        return code;
    }


    /**
     * Same scan keyed on code; since equals(null) is false, a null code finds nothing and returns
     * null.
     */
    public static String getNameFromCode(List<ResDict> list, String code) {
        String name = null;
        if (list == null) {
            return name;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(code)) {
                name = list.get(i).getName();
                break;
            }
        }
        return name;
    }

    /**
     * Loads the two photos from a ResCar record into the card images; a null record leaves the
     * views unchanged.
     */
    private void changeView(ResCar data) {
        if (data == null) {
            return;
        }
        ResCommon common = DataManager.getCommon();
        if (common != null) {
            for (ResCommon.ItemBean item : common.getCarType()) {
                if (item.getId().equals(data.getCarType())) {

                }
            }
        }
        GlideUtils.loadImageViewWithAllCache(getActivity(),
                data.getDrive(), driverCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.ic_drivers_license_new, cornerDp);
        GlideUtils.loadImageViewWithAllCache(getActivity(),
                data.getTransportBusinessQualification(), transportCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.ic_transportation_business_license, cornerDp);
        new PrePhotoInfo().setPath(data.getDrive());
        new PrePhotoInfo().setPath(data.getDrivingLicense());
        new PrePhotoInfo().setPath(data.getTransportBusinessQualification());
        new PrePhotoInfo().setPath(data.getTransportBusinessLicense());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_driver_card, R.id.iv_transport_qa_card, R.id.car_type, R.id.iv_carceti_bluecard
            , R.id.iv_carceti_yellowcard, R.id.tv_submit})
    public void onClickDriving(View view) {
        // Each plate color image toggles its own flag, and turning one on forces the other off.
        // Both flags start false while yellow is shown, so a first blue tap selects blue (code
        // "1") and a second blue tap switches back to yellow (code "0"). Only colorCode changes
        // here; vehiclePlateColor keeps its loaded value.
        switch (view.getId()) {
            case R.id.iv_driver_card:
                choosePhoto(RESULT_CODE_CAR_LICENSE);
                break;
            case R.id.iv_transport_qa_card:
                choosePhoto(RESULT_CODE_TRANSPORT_LICENSE);
                break;
            //选择车辆的类型
            case R.id.car_type:
                chooseCarType();
                break;
            case R.id.iv_carceti_bluecard:
                isBlueChoose = !isBlueChoose;
                if (isBlueChoose) {
                    isYellowChoose = false;
                    ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selected);
                    ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selecte);
                    mCarData.setColorCode("1");
                } else {
                    isYellowChoose = true;
                    ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selecte);
                    ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selected);
                    mCarData.setColorCode("0");
                }
                break;
            case R.id.iv_carceti_yellowcard:
                isYellowChoose = !isYellowChoose;
                if (isYellowChoose) {
                    isBlueChoose = false;
                    ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selected);
                    ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selecte);
                    mCarData.setColorCode("0");
                } else {
                    isBlueChoose = true;
                    ivCarcetiYellowcard.setImageResource(R.drawable.yellow_license_selecte);
                    ivCarcetiBluecard.setImageResource(R.drawable.blue_license_selected);
                    mCarData.setColorCode("1");
                }

                break;
            case R.id.tv_submit:
                certCarCommit();
                break;
        }
    }

    @Override
    public void refresh() {

    }


    /**
     * Builds a picker over carType and, on selection, stores the index, shows the name and
     * resolves its code through mList.
     */
    private void chooseCarType() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View
                                                   v, int options1, int options2, int options3) {
                nativeSelectOption = options1;
                tvcarType.setText(carType.get(options1));
                String carTypeName = carType.get(options1);
                // The type watcher would also set this from the new text; setting it here directly
                // keeps the code correct whether or not the watcher has already fired.
                mCarData.setVehicleType(FileUtil.getCodeFromName(mList, carTypeName));
                return false;
            }
        }).setTitleText("车辆类型")
                .setSelectOptions(nativeSelectOption)
                .build();
        pvOptions.setPicker(carType);
        pvOptions.show();

    }

    //提交车辆认证
    private void certCarCommit() {
        // Disposing first means a double tap cancels the first request rather than sending two
        // that each finish the activity.
        if (certCarPos != null && !certCarPos.isDisposed()) {
            certCarPos.dispose();
        }
        if (!checkData()) {
            return;
        }

        certCarPos = HttpMethods.getInstance().mApi
                .postBody("app/api/v1/car/cert", HttpMethods.mGson.toJson(buildCertParms()))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpWrapperFunc<HttpResult>(new TypeToken<HttpResult>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        ToastUtil.show(getContext(), "认证已提交");
                        // Listeners receive a MyEvent tagged "car_cert" before the hosting
                        // activity is closed.
                        EventBus.getDefault().post(new MyEvent("car_cert"));
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException from the pipeline ends quietly with no toast; all
                        // other errors are shown.
                        if (throwable instanceof NullPointerException) {
                            return;
                        }
                        ToastUtil.error(getContext(), throwable);
                    }
                });

    }

    /**
     * Only the seven form-backed fields come from mCarData, and every other key is sent as an
     * empty string. Plate color is carried by colorCode, while the vehiclePlateColor key is always
     * sent empty.
     */
    private MapUtil.CustomerHashMap buildCertParms() {

        return MapUtil.get()
                .append("runningLicenseUrl", mCarData.getRunningLicenseUrl())
                .append("transportBusinessLicenseUrl", mCarData.getTransportBusinessLicenseUrl())
                .append("vehiclePlateNo", mCarData.getVehiclePlateNo())
                .append("colorCode", mCarData.getColorCode())
                .append("transportBusinessLicenseNo", mCarData.getTransportBusinessLicenseNo())
                .append("loadCapacity", mCarData.getLoadCapacity())
                .append("vehicleType", mCarData.getVehicleType())
                .append("vehiclePlateColor", "")
                .append("vehiclePlateType", "")
                .append("runningLicenseSubUrl", "")
                .append("vehicleHolder", "")
                .append("runningUseCharacter", "")
                .append("vehicleIdentificationNumber", "")
                .append("runningRegisterDate", "")
                .append("issuingRunningOrganizitions", "")
                .append("runningLicenseNo", "")
                .append("ownWeight", "")
                .append("vehicleEnergyType", "")
                .append("failedReason", "")
                .append("vehicleAttributes", "")
                .append("roadBusinessLicenseNo", "")
                .append("approvedLoadingQuality", "")
                .append("vehicleLength", "")
                .append("vehicleWidth", "")
                .append("vehicleHeight", "")
                .append("trailerNo", "")
                .append("drivingLicenseValidTime", "")
                .append("drivingLicenseExpireTime", "")
                .append("engineNumber", "")
                .append("owner", "")
                .append("roadTransportQualificationExpireTime", "")
                .append("trafficAccidentInsuranceExpireTime", "")
                .append("axesNo", "")
                .append("commercialInsuranceExpireTime", "")
                .append("annualReviewDate", "")
                .append("status", "")
                .append("addTime", "")
                .append("addUserId", "")
                .append("updateTime", "")
                .append("updateUserId", "")
                .append("driverId", "123");


    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * message at a time, photos first.
     */
    private boolean checkData() {
        String runningLicenseUrl = mCarData.getRunningLicenseUrl();
        String transportBusinessLicenseUrl = mCarData.getTransportBusinessLicenseUrl();
        String vehiclePlateNo = mCarData.getVehiclePlateNo();
        String transportBusinessLicenseNo = mCarData.getTransportBusinessLicenseNo();
        String loadCapacity = mCarData.getLoadCapacity();
        String vehicleType = mCarData.getVehicleType();
        // The default 100 is never range-checked, because an empty capacity fails its own check
        // first.
        int capacity = 100;
        if (!TextUtils.isEmpty(loadCapacity)) {
            try {
                // Only whole numbers parse; "1.5", "abc" or a value past int range falls to 0 and
                // is then rejected by the range check.
                capacity = Integer.parseInt(loadCapacity);
            } catch (NumberFormatException e) {
                capacity = 0;
            }
        }
        if (TextUtils.isEmpty(runningLicenseUrl)) {
            ToastUtil.show(getContext(), "请上传行驶证图片");
            return false;
        }
        if (TextUtils.isEmpty(transportBusinessLicenseUrl)) {
            ToastUtil.show(getContext(), "请上传道路运输证图片");
            return false;
        }
        if (TextUtils.isEmpty(vehiclePlateNo)) {
            ToastUtil.show(getContext(), "车牌号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(transportBusinessLicenseNo)) {
            ToastUtil.show(getContext(), "道路运输证号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(loadCapacity)) {
            ToastUtil.show(getContext(), "车辆载重不能为空");
            return false;
        }
        // Accepts 1 to 99 inclusive: "99" passes, while "100" and "0" are rejected.
        if (capacity <= 0 || capacity > 99) {
            ToastUtil.show(getContext(), "车辆载重应在1-99吨之间");
            return false;
        }
        if (TextUtils.isEmpty(vehicleType)) {
            ToastUtil.show(getContext(), "车辆类型不能为空");
            return false;
        }
        return true;
    }


    /**
     * In read-only mode this builds a one-item preview list from the stored file id for the tapped
     * card; otherwise it opens the picker with the request code, whose result comes back in
     * onActivityResult.
     */
    private void choosePhoto(int code) {
        if (isCertAndCerting) {
            ArrayList<PrePhotoInfo> list = new ArrayList<>();
            PrePhotoInfo info = new PrePhotoInfo();
            String address = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";

            if (code == RESULT_CODE_CAR_LICENSE) {
                info.setPath(address + mCarData.getRunningLicenseUrl());
            } else if (code == RESULT_CODE_TRANSPORT_LICENSE) {
                info.setPath(address + mCarData.getTransportBusinessLicenseUrl());
            } else {
                info.setPath(address + "469554274657894400");
            }
            list.add(info);
            previewImage(-1, list);
            return;
        }
        // The request code chosen here is what onActivityResult uses to tell which card the picked
        // photo belongs to.
        CommonUtils.pictureSelect(getActivity(), code);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks do nothing. Only the first selected item is used, and an empty selection
        // would throw on get(0).
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = coverMediaPath(selectList.get(0));
            switch (requestCode) {
                case RESULT_CODE_CAR_LICENSE:
                    uploadMyImage(path, RESULT_CODE_CAR_LICENSE);
                    break;
                case RESULT_CODE_TRANSPORT_LICENSE:
                    uploadMyImage(path, RESULT_CODE_TRANSPORT_LICENSE);
                    break;
            }
        }
    }

    /**
     * A null path, which coverMediaPath can return if the picker gave none, ends here with no
     * upload.
     */
    private void uploadMyImage(String imgPath, int type) {
        if (imgPath == null) {
            return;
        }
        // The session token is sent as a request header. On success the returned file id goes to
        // updateImageView, and a NullPointerException fails quietly.
        ImageUploader imgUpload = new ImageUploader();
        Map headers = new HashMap<>();
        headers.put("token", NetworkConfig.getToken());
        imgUpload.uploadMyImage(CommonPath.getAPIUrl() + "app/api/driver/file/upload", headers, new File(imgPath), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                updateImageView(s, type);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof NullPointerException) {

                } else {
                    ToastUtil.error(getContext(), throwable);

                }
            }
        });
    }

    /**
     * View changes are routed through the handler so they run on its looper thread, not in the
     * uploader callback. An unknown type leaves what at 0, which the handler ignores.
     */
    private void updateImageView(String id, int type) {
        Message msg = new Message();
        if (type == RESULT_CODE_CAR_LICENSE) {
            msg.what = 101;
        } else if (type == RESULT_CODE_TRANSPORT_LICENSE) {
            msg.what = 102;
        }
        Bundle bundle = new Bundle();
        bundle.putString("imageId", id);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The inner test reduces to "not compressed", so a compressed item always gives the compressed
     * path, even when cropped. A cropped, uncompressed item gives the crop path, and any other
     * item gives the original path.
     */
    private String coverMediaPath(LocalMedia media) {
        return media.isCut() && !media.isCompressed() ? media.getCutPath()
                : !media.isCompressed() && (!media.isCut() || !media.isCompressed()) ? media.getPath()
                : media.getCompressPath();
    }

    /**
     * The handler is created with the no-argument constructor, so it is bound to the looper of the
     * thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An upload can finish after the view or activity is gone; dropping the message then
            // avoids touching views or loading images into a destroyed screen.
            if (getActivity() == null || getView() == null) {
                return;
            }
            switch (msg.what) {
                case 101:
                    String runningLicenseId = msg.getData().getString("imageId");
                    // The id is stored before the image loads, so validation sees the upload even
                    // if the image itself fails to show.
                    mCarData.setRunningLicenseUrl(runningLicenseId);

                    String runningAddress = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
                    GlideUtils.loadImageViewWithAllCache(getActivity(), runningAddress + runningLicenseId, driverCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_drivingcard, cornerDp);

                    break;
                case 102:
                    String licenseId = msg.getData().getString("imageId");
                    mCarData.setTransportBusinessLicenseUrl(licenseId);

                    String address = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
                    GlideUtils.loadImageViewWithAllCache(getActivity(), address + licenseId, transportCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_transportcard, cornerDp);
                    break;
            }
        }
    };


    /**
     * 展示图片
     */
    private void previewImage(int position, List<PrePhotoInfo> selectList) {
        // The list is copied into an ArrayList because putParcelableArrayList needs that type;
        // position -1 is passed unchanged to the preview activity.
        Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("EXTR_POSITION", position);
        bundle.putParcelableArrayList("BUNDLE_VIP_LIST", new ArrayList<>(selectList));
        bundle.putBoolean("tag", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    //检查用户是否可以换车
    private void checkVehicle() {
        // Cancels any earlier check so only one response drives the next step.
        if (vehiclePos != null && !vehiclePos.isDisposed()) {
            vehiclePos.dispose();
        }
        vehiclePos = HttpMethods.getInstance().mApi.get("app/api/v1//user/allow/changeVehicle", MapUtil.empty())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getCertfication(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException from the pipeline is taken as a separate outcome
                        // and still moves on to the certification step, passing false.
                        if (throwable instanceof NullPointerException) {
                            getCertfication(false);
                            return;
                        }
                        ToastUtil.error(getContext(), throwable);
                    }
                });

    }

    /**
     * Hands off to CertifyUtil with a callback that opens the user info screen; the boolean
     * argument is not read in this body.
     */
    private void getCertfication(boolean jumpCert2) {
        CertifyUtil.setCertInfo(getContext(), new CertInfoHandleCallBack() {
            @Override
            public void handleMessage() {
                ActivityUtil.toUserInfo(getContext(), true);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventRefresh eventPush) {
        if (eventPush == null) {
            return;
        }
        // Only car refresh events act here; events of any other type are ignored.
        if (eventPush.getType() == EventRefresh.TYPE_REFRESH_CAR) {
            refresh();
        }
    }

}
