/*
 * Runs the driver certification form: it fills the fields from the server, lets the driver pick a
 * permit type and upload four document photos, and submits the form. initView binds the views and
 * mirrors each text field into mData. It then reads the cached certification status. Statuses 1
 * and 2 load the saved data in read-only mode; status 3 loads it for editing. Tapping a photo
 * either opens a preview of the stored image or starts the picker. A picked file is uploaded, and
 * the returned file id reaches mData and the view through a Handler. Submit checks mData and posts
 * it to the certification endpoint.
 */
package com.zalderix.logistics_driver.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import com.zalderix.driver2.utils.PermissionWrapper;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.ActionbarFragment;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.PrePhotoInfo;
import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.entity.ResDriverInfo;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.logistics_driver.utils.FileUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.zalderix.logistics_driver.utils.PhotoUtils;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds all form state in mData, which the text watchers, updateInfo and the upload handler write
 * to, and which checkData and buildParms read.
 */
public class DriverDetailFragment extends ActionbarFragment {

    // 数据
    private List<ResDict> mList;
    private ResDriverInfo driverInfo;
    @BindView(R.id.et_drivercert_name)
    EditText etDrivercertName;
    @BindView(R.id.et_drivercert_iccard)
    EditText etDrivercertIccard;
    @BindView(R.id.fail_reason)
    TextView failReason;
    @BindView(R.id.tv_drivercert_permittype)
    TextView tvDrivercertPermittype;

    @BindView(R.id.iv_driver_idcard)
    ImageView ivDriverIdcard;

    @BindView(R.id.iv_driver_idcard_back)
    ImageView ivDriverIdcardBack;

    @BindView(R.id.iv_driver_license)
    ImageView ivDriverLicense;

    @BindView(R.id.iv_transport_qa_card)
    ImageView transportCard;

    @BindView(R.id.fl_content_group)
    LinearLayout flContentGroup;

    @BindView(R.id.emptymask)
    FrameLayout emptymask;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private static final String TYPE_CERT = "cert";
    private static final String TYPE_UPLOAD = "upload";
    /**
     * Names of the dictionary entries of type 7, in dictionary order, given to the picker; the
     * picker index is used directly as a position in this list.
     */
    private List<String> driverPermitType;
    /**
     * Index of the last permit type chosen, passed back to the picker so it reopens on the same
     * row.
     */
    private int nativeSelectOption = 0;
    private float scale = (float) 148 / 100;
    /**
     * Working copy of the form; server ids for the images and local file paths of picked photos
     * are both kept here.
     */
    private ResDriverInfo mData = new ResDriverInfo();
    /**
     * True only for certification status 1 or 2; it makes photo taps open a preview of the stored
     * image instead of the picker.
     */
    private boolean isCertAndCerting = false;
    private ResUserCenter userCenter;
    /**
     * Stays -1 until updateCertStatus reads a cert status; updateInfo compares it with 3 to decide
     * whether to show the fail reason.
     */
    private int mCertStatus = -1;
    private int cornerDp = 7;
    @BindView(R.id.vg_drivercert_cartype)
    LinearLayout vgDrivercertCartype;

    private int width;
    private Disposable certDrvierPos;
    private Disposable uploadMyImagePos;
    private PermissionWrapper mHelper;
    private Disposable vehiclePos;

    /**
     * Request codes sent with the picker and returned as requestCode in onActivityResult;
     * updateImageView maps 188, 189, 190 and 191 to handler messages 101 to 104.
     */
    private static final int RESULT_CODE_ID_FRONT = 188;
    private static final int RESULT_CODE_ID_BACK = 189;
    private static final int RESULT_CODE_DRIVER_LICENSE = 190;
    private static final int RESULT_CODE_TRANSPORT = 191;

    /**
     * Released in onDestroyView, after which the bound view fields must not be used.
     */
    Unbinder unbinder;

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("司机认证");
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
    protected int getLayoutId() {
        return R.layout.fragment_driver_certificate;
    }

    @Override
    protected void initView() {
        // Binding has to come first because every statement below touches a bound view.
        unbinder = ButterKnife.bind(this, getView());
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Paired with the unregister in onDestroy, not in onDestroyView, so the subscription
        // outlives the view.
        EventBus.getDefault().register(this);
        // Receives the permission results that onRequestPermissionsResult forwards.
        mHelper = new PermissionWrapper(getActivity());

        // Each edit, including the setText calls in updateInfo, is copied into mData, so
        // validation and submission read mData and never the views.
        RxTextView.textChanges(etDrivercertName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setFullName(charSequence.toString());
            }
        });
        RxTextView.textChanges(etDrivercertIccard).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setIdentityCard(charSequence.toString());
            }
        });
        RxTextView.textChanges(tvDrivercertPermittype).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // updateInfo shows the name of the server's permit type code; this watcher turns
                // the shown name back into its code.
                mData.setDrivingPermitType(FileUtil.getCodeFromName(mList, charSequence.toString()));
            }
        });

        // loadData returns its result through AndroidSchedulers.mainThread(), so the response
        // cannot arrive before initView finishes. This means mList (set below) is already set when the
        // permit type watcher first runs against server data.
        userCenter = DataManager.getUserCenter();
        // With no cached user center the form stays editable, and mCertStatus stays -1.
        if (userCenter != null) {
            updateCertStatus(userCenter);
        }
        SoftHideKeyBoardUtil.assistActivity(getActivity());

        // 获取准驾车型
        mList = DataManager.getDictType();
        // Keeps the names of the cached dictionary entries of type 7 for the permit type picker.
        driverPermitType = FileUtil.getNameFromResDict(mList, 7);
    }

    /**
     * 更新认证状态
     */
    private void updateCertStatus(ResUserCenter info) {
        // A missing cert object leaves the status at -1 and the submit button as the layout set
        // it.
        if (info.getCert() == null)
            return;

        mCertStatus = info.getCert().getStatus();
        // Statuses 1 and 2 lock the name, ID card and permit type row and hide submit; INVISIBLE
        // keeps the button's space in the layout. Status 3 loads the saved data but keeps it
        // editable so the driver can resubmit. Any other status loads nothing.
        switch (mCertStatus) {
            case 1:
                loadData();
                etDrivercertName.setEnabled(false);
                etDrivercertIccard.setEnabled(false);
                vgDrivercertCartype.setEnabled(false);
                tvSubmit.setVisibility(View.INVISIBLE);
                isCertAndCerting = true;
                break;
            case 2:
                loadData();
                etDrivercertName.setEnabled(false);
                etDrivercertIccard.setEnabled(false);
                vgDrivercertCartype.setEnabled(false);
                tvSubmit.setVisibility(View.INVISIBLE);
                isCertAndCerting = true;
                break;
            case 3:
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
     * Bound to DESTROY so the callback does not run after the fragment is gone. Errors are
     * shown to the user, and the form keeps whatever values it already has.
     */
    private void loadData() {
        // Sends the stored phone number as loginPhone; HttpFunc unwraps the HttpResult envelope
        // into a ResDriverInfo using the given TypeToken.
        HttpMethods.getInstance().mApi.get("app/api/v1/driver/info",
                new MapUtil.CustomerHashMap().append("loginPhone", DataManager.getPhoneNumber()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpFunc<ResDriverInfo>(new TypeToken<HttpResult<ResDriverInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResDriverInfo>() {
                    @Override
                    public void accept(ResDriverInfo result) throws Exception {
                        // Caches the fresh driver info before it is shown in the form.
                        DataManager.updateDriverInfo(result);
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
     * Copies every server field into mData before touching the views. The later setText calls then
     * fire the text watchers, which overwrite the name, ID card and permit type in mData with the
     * values the views show.
     */
    private void updateInfo(ResDriverInfo result) {
        mData.setDrivingLicense(result.getDrivingLicense());
        mData.setDrivingPermitType(result.getDrivingPermitType());
        mData.setFullName(result.getFullName());
        mData.setIdCardBackUrl(result.getIdCardBackUrl());
        mData.setIdCardFrontUrl(result.getIdCardFrontUrl());
        mData.setIdentityCard(result.getIdentityCard());
        mData.setQualificationCertificate(result.getQualificationCertificate());
        mData.setFailReason(result.getFailReason());

        // The fail reason is shown only for status 3 with a non-null reason; otherwise the view
        // keeps its layout visibility.
        if (mCertStatus == 3) {
            if (result.getFailReason() != null) {
                failReason.setVisibility(View.VISIBLE);
                failReason.setText(result.getFailReason());
            }
        }
        // Image fields hold server file ids, not URLs: an id "abc" becomes the API base plus
        // "app/api/driver/file/getFile?fileInfoId=abc".
        String imagePath = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
        if (result.getIdCardFrontUrl() != null) {
            // Arguments are the loading drawable, the failure drawable, a default picture for the
            // slot, and the corner radius (cornerDp, 7).
            GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath + result.getIdCardFrontUrl(), ivDriverIdcard,
                    R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_idcard_front, cornerDp);
        }

        if (result.getIdCardBackUrl() != null) {
            GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath + result.getIdCardBackUrl(), ivDriverIdcardBack,
                    R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_idcard_back, cornerDp);
        }

        if (result.getDrivingLicense() != null) {
            GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath + result.getDrivingLicense(), ivDriverLicense,
                    R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_driving, cornerDp);
        }

        if (result.getQualificationCertificate() != null) {
            GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath + result.getQualificationCertificate(), transportCard,
                    R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_transportcard, cornerDp);
        }

        etDrivercertName.setText(result.getFullName());
        etDrivercertIccard.setText(result.getIdentityCard());
        // The server sends a permit type code. It is shown as its name here, and the watcher on
        // this view turns the name back into a code for mData.
        tvDrivercertPermittype.setText(FileUtil.getNameFromCode(mList, result.getDrivingPermitType()));
    }

    /**
     * Asks the server for dictionary types 2 and 7 and replaces both mList and the picker names
     * with the answer; a failure only shows a toast and keeps the old lists.
     */
    private void getDataCode() {
        MapUtil.CustomerHashMap map = MapUtil.get().append("types", new int[]{2, 7});
        HttpMethods.getInstance().mApi.postBody("app/api/v1/getDictByType", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<ArrayList<ResDict>>(new TypeToken<HttpResult<ArrayList<ResDict>>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ResDict>>() {
                    @Override
                    public void accept(ArrayList<ResDict> listHttpResult) throws Exception {
                        // The names are taken from the new list before mList is replaced, so both
                        // come from the same response.
                        driverPermitType = getNameFromResDict(listHttpResult, 7);
                        mList = listHttpResult;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getContext(), throwable);
                    }
                });
    }

    /**
     * Keeps list order: entries (7,"A1"), (2,"X"), (7,"B2") with type 7 give ["A1","B2"]. A null
     * list throws NullPointerException at list.size().
     */
    public List<String> getNameFromResDict(List<ResDict> list, int type) {
        List<String> list1 = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == type) {
                list1.add(list.get(i).getName());
            }
        }
        return list1;
    }

    /**
     * Returns the code of the first entry whose name matches, or null when the list is null or no
     * name matches.
     */
    public String getCodeFromName(List<ResDict> list, String name) {
        if (list == null) {
            return null;
        }
        String result = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                result = list.get(i).getCode();
                break;
            }
        }

        return result;
    }

    /**
     * A single click handler for the permit type row, the four photo slots and submit, dispatched
     * on the view id.
     */
    @OnClick({R.id.vg_drivercert_cartype, R.id.iv_driver_idcard, R.id.iv_driver_idcard_back, R.id.iv_driver_license, R.id.iv_transport_qa_card,
            R.id.tv_submit})
    public void onClickDriving(View v) {
        switch (v.getId()) {
            case R.id.vg_drivercert_cartype:
                chooseDrivingPermitType();
                break;
            case R.id.iv_driver_idcard:
                choosePhoto(RESULT_CODE_ID_FRONT);
                break;
            case R.id.iv_driver_idcard_back:
                choosePhoto(RESULT_CODE_ID_BACK);
                break;
            case R.id.iv_driver_license:
                choosePhoto(RESULT_CODE_DRIVER_LICENSE);
                break;
            case R.id.iv_transport_qa_card:
                choosePhoto(RESULT_CODE_TRANSPORT);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        certDrvierCommit();
    }

    /**
     * 选择准驾车型
     */
    private void chooseDrivingPermitType() {
        // Null means no permit type names were obtained; the picker is not opened and a toast
        // explains why.
        if (driverPermitType == null) {
            ToastUtil.show(getActivity(), "准驾车型未获取到");
            return;
        }

        OptionsPickerView driverType = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(View v, int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                nativeSelectOption = options1;
                // Setting the text fires the permit type watcher, which stores the matching code
                // in mData.
                tvDrivercertPermittype.setText(driverPermitType.get(options1));
                return false;
            }
        })
                .setTitleText("准驾车型")
                .setSelectOptions(nativeSelectOption)
                .build();

        driverType.setPicker(driverPermitType);
        driverType.show();
    }

    /**
     * 选择图片
     */
    private void choosePhoto(int resultCode) {
        // mData 传递图片的URL
        if (isCertAndCerting) {
            ArrayList<PrePhotoInfo> imagePath = new ArrayList<>();
            PrePhotoInfo photoInfo = new PrePhotoInfo();
            String path = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
            if (resultCode == RESULT_CODE_ID_FRONT) {
                if (mData.getIdCardFrontUrl() == null)
                    return;
                photoInfo.setPath(path + mData.getIdCardFrontUrl());
            } else if (resultCode == RESULT_CODE_ID_BACK) {
                if (mData.getIdCardBackUrl() == null)
                    return;
                photoInfo.setPath(path + mData.getIdCardBackUrl());
            } else if (resultCode == RESULT_CODE_DRIVER_LICENSE) {
                if (mData.getDrivingLicense() == null)
                    return;
                photoInfo.setPath(path + mData.getDrivingLicense());
            } else if (resultCode == RESULT_CODE_TRANSPORT) {
                if (mData.getQualificationCertificate() == null)
                    return;
                photoInfo.setPath(path + mData.getQualificationCertificate());
            } else {
                photoInfo.setPath(path + "469554274657894400");
            }
            imagePath.add(photoInfo);
            // A single-image list is passed with position -1 under the preview's EXTR_POSITION
            // key.
            previewImage(-1, imagePath);
        } else {
            // The picker's result comes back through onActivityResult, with this code as
            // requestCode.
            CommonUtils.pictureSelect(getActivity(), resultCode);
        }
    }

    /**
     * 单独提交 司机认证
     */
    private void certDrvierCommit() {
        // Cancels a submission still in flight, so only the latest tap's callbacks run.
        if (certDrvierPos != null && !certDrvierPos.isDisposed())
            certDrvierPos.dispose();
        // checkData shows its own toast, so a failed check just returns here.
        if (!checkData())
            return;

        // The path argument is ignored for TYPE_CERT.
        MapUtil.CustomerHashMap hashMap = buildParms(TYPE_CERT, null);

        // Bound to DESTROY so the success callback, which finishes the activity, does not run
        // after the fragment is gone.
        certDrvierPos = HttpMethods.getInstance().mApi.postBody("app/api/v1/driver/cert", HttpMethods.mGson.toJson(hashMap))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpWrapperFunc<HttpResult>(new TypeToken<HttpResult>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
                               @Override
                               public void accept(HttpResult result) throws Exception {
                                   ToastUtil.show(getContext(), "认证已提交");

                                   // Tells subscribers that the driver certification was sent,
                                   // then closes the host activity.
                                   EventBus.getDefault().post(new MyEvent("driver_cert"));
                                   getActivity().finish();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Errors of type NullPointerException are not shown to the
                                   // user; any other error is shown in a toast.
                                   if (!(throwable instanceof NullPointerException)) {
                                       ToastUtil.error(getContext(), throwable);
                                   }
                               }
                           }
                );
    }

    /**
     * Makes one upload Observable for each stored local path of the front, back and license
     * photos; the transport photo is not included.
     */
    private void uploadImage() {
        String localPathIdBack = mData.getLocalPathIdBack();

        List<Observable<?>> observables = new ArrayList<>(4);

        String localPathIdFront = mData.getLocalPathIdFront();
        if (localPathIdFront != null) {
            Observable<?> observable = PhotoUtils.getUploadObservable(localPathIdFront);
            observables.add(observable);
        }
        if (localPathIdBack != null) {
            Observable<?> observable2 = PhotoUtils.getUploadObservable(localPathIdBack);
            observables.add(observable2);
        }
        String localPathLicense = mData.getLocalPathLicense();
        if (localPathLicense != null) {
            Observable<?> observable3 = PhotoUtils.getUploadObservable(localPathLicense);
            observables.add(observable3);
        }

        // zip emits once, after every upload has emitted. When all three paths are set, list[0],
        // list[1] and list[2] are the front, back and license results, in the order they were
        // added.
        Observable.zip(observables, new Function<Object[], Boolean>() {
            @Override
            public Boolean apply(Object[] list) throws Exception {
                mData.setIdCardFrontUrl(list[0].toString());
                mData.setIdCardBackUrl(list[1].toString());
                mData.setDrivingLicense(list[2].toString());
                return true;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Fields are checked in a fixed order and only the first empty one is reported, so the driver
     * sees one message at a time. TextUtils.isEmpty treats null and "" alike. The qualification
     * certificate is not among the checked fields.
     */
    private boolean checkData() {
        String userName = mData.getFullName();
        String iccard = mData.getIdentityCard();
        // The phone number comes from DataManager, not from the form.
        String phoneNumber = DataManager.getPhoneNumber();
        String drivingPermitType = mData.getDrivingPermitType();
        String imageIdFront = mData.getIdCardFrontUrl();
        String imageIdBack = mData.getIdCardBackUrl();
        String drivingLicense = mData.getDrivingLicense();

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(getContext(), "姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(iccard)) {
            ToastUtil.show(getContext(), "身份证不能为空");
            return false;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(getContext(), "手机号不能为空");
            return false;
        } else if (TextUtils.isEmpty(drivingPermitType)) {
            ToastUtil.show(getContext(), "准驾车型不能为空");
            return false;
        } else if (TextUtils.isEmpty(imageIdFront)) {
            ToastUtil.show(getContext(), "身份证正面图片不能为空");
            return false;
        } else if (TextUtils.isEmpty(imageIdBack)) {
            ToastUtil.show(getContext(), "身份证背面图片不能为空");
            return false;
        } else if (TextUtils.isEmpty(drivingLicense)) {
            ToastUtil.show(getContext(), "驾照图片不能为空");
            return false;
        }
        return true;
    }

    /**
     * TYPE_UPLOAD needs a non-null path for the File. TYPE_CERT builds the submission body from
     * mData. Any other type gives null.
     */
    private MapUtil.CustomerHashMap buildParms(String type, String path) {
        if (type.equals(TYPE_UPLOAD)) {
            return MapUtil.get().append("file", new File(path))
                    .append("type", "androidDriver").append("isprivate", "0");
        } else if (type.equals(TYPE_CERT)) {
            // The license file id is sent under the key drivingLicenseUrl, and the phone under
            // loginPhoneNo.
            return MapUtil.get().append("idCardFrontUrl", mData.getIdCardFrontUrl())
                    .append("idCardBackUrl", mData.getIdCardBackUrl())
                    .append("drivingLicenseUrl", mData.getDrivingLicense())
                    .append("qualificationCertificate", mData.getQualificationCertificate())
                    .append("fullName", mData.getFullName())
                    .append("identityCard", mData.getIdentityCard())
                    .append("drivingPermitType", mData.getDrivingPermitType())
                    .append("loginPhoneNo", DataManager.getPhoneNumber());
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission requests made through mHelper get their results only through this forwarding.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, and only the first selected item is used.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            String coverMediaPath = coverMediaPath(localMedias.get(0));

            switch (requestCode) {
                case RESULT_CODE_ID_FRONT:
                    // Starts the upload, then stores the local path in mData; the uploaded file id
                    // arrives later through updateImageView.
                    uploadMyImage(coverMediaPath, requestCode);
                    mData.setLocalPathIdFront(coverMediaPath);
                    break;
                case RESULT_CODE_ID_BACK:
                    uploadMyImage(coverMediaPath, requestCode);
                    mData.setLocalPathIdBack(coverMediaPath);
                    break;
                case RESULT_CODE_DRIVER_LICENSE:
                    uploadMyImage(coverMediaPath, requestCode);
                    mData.setLocalPathLicense(coverMediaPath);
                    break;
                case RESULT_CODE_TRANSPORT:
                    uploadMyImage(coverMediaPath, requestCode);
                    mData.setLocalPathTransport(coverMediaPath);
                    break;
            }
        }
    }

    /**
     * A null path skips the upload. The request carries the token from NetworkConfig in a "token"
     * header, and a successful upload hands the returned file id to updateImageView.
     */
    private void uploadMyImage(String coverMediaPath, int requestCode) {
        if (coverMediaPath == null)
            return;
        ImageUploader uploader = new ImageUploader();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", NetworkConfig.getToken());

        uploader.uploadMyImage(CommonPath.getAPIUrl() + "app/api/driver/file/upload", headers, new File(coverMediaPath), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                updateImageView(s, requestCode);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // As in certDrvierCommit, a NullPointerException is not shown; any other error is
                // shown in a toast.
                if (!(throwable instanceof NullPointerException)) {
                    ToastUtil.error(getContext(), throwable);
                }
            }
        });
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so the cases
     * below run there whatever thread the upload callback used.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops the result if the fragment is detached or its view is gone, since the cases
            // below load images into bound views.
            if (getActivity() == null || getView() == null)
                return;
            switch (msg.what) {
                case 101:
                    String frontImageId = msg.getData().getString("imageId");
                    // The id is stored even when it is null, which clears the slot's previous id,
                    // but the image is reloaded only for a non-null id.
                    mData.setIdCardFrontUrl(frontImageId);
                    String imagePath1 = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
                    if (frontImageId != null)
                        GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath1 + frontImageId, ivDriverIdcard,
                                R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_idcard_front, cornerDp);
                    break;

                case 102:
                    String backImageId = msg.getData().getString("imageId");
                    mData.setIdCardBackUrl(backImageId);
                    String imagePath2 = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
                    if (backImageId != null)
                        GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath2 + backImageId, ivDriverIdcardBack,
                                R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_idcard_back, cornerDp);
                    break;

                case 103:
                    String licenseImageId = msg.getData().getString("imageId");
                    mData.setDrivingLicense(licenseImageId);
                    String imagePath3 = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
                    if (licenseImageId != null)
                        GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath3 + licenseImageId, ivDriverLicense,
                                R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_driving, cornerDp);
                    break;

                case 104:
                    String transportImageId = msg.getData().getString("imageId");
                    mData.setQualificationCertificate(transportImageId);
                    String imagePath4 = CommonPath.getAPIUrl() + "app/api/driver/file/getFile?fileInfoId=";
                    if (transportImageId != null)
                        GlideUtils.loadImageViewWithAllCache(getActivity(), imagePath4 + transportImageId, transportCard,
                                R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_certification, cornerDp);
                    break;
            }
        }
    };

    /**
     * The imageId parameter carries the file id returned by the upload, not a local path. A
     * requestCode other than the four picker codes leaves what at 0, which no case in the handler
     * matches, so the result is dropped.
     */
    private void updateImageView(String imageId, int requestCode) {
        Message message = new Message();

        if (requestCode == RESULT_CODE_ID_FRONT) {
            message.what = 101;
        } else if (requestCode == RESULT_CODE_ID_BACK) {
            message.what = 102;
        } else if (requestCode == RESULT_CODE_DRIVER_LICENSE) {
            message.what = 103;
        } else if (requestCode == RESULT_CODE_TRANSPORT) {
            message.what = 104;
        }

        Bundle bundle = new Bundle();
        bundle.putString("imageId", imageId);
        message.setData(bundle);
        // Routing through handler moves the result to the handler's thread before mData and the
        // views change.
        handler.sendMessage(message);
    }

    /**
     * A cropped but uncompressed item gives its crop path. Any compressed item, cropped or not,
     * gives its compress path. An item with neither gives its original path.
     */
    private String coverMediaPath(LocalMedia localMedia) {
        if (localMedia.isCut() && !localMedia.isCompressed())
            return localMedia.getCutPath();
        else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed()))
            return localMedia.getCompressPath();
        else
            return localMedia.getPath();
    }

    /**
     * 预览图片
     */
    private void previewImage(int position, List<PrePhotoInfo> pics) {
        // Opens the preview screen with the position, the photo list under BUNDLE_VIP_LIST and
        // "tag" set to false.
        Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("EXTR_POSITION", position);
        // The copy into ArrayList<Parcelable> compiles only because PrePhotoInfo is Parcelable.
        bundle.putParcelableArrayList("BUNDLE_VIP_LIST", new ArrayList<Parcelable>(pics));
        bundle.putBoolean("tag", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Cancels any earlier check still running. A successful result is ignored, and only errors
     * other than NullPointerException are shown.
     */
    private void checkVehicle() {
        if (vehiclePos != null && !vehiclePos.isDisposed())
            vehiclePos.dispose();

        vehiclePos = HttpMethods.getInstance().mApi.get("app/api/v1//user/allow/changeVehicle", MapUtil.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!(throwable instanceof NullPointerException)) {
                            ToastUtil.error(getContext(), throwable);
                        }
                    }
                });
    }

    /**
     * 设置认证信息，完成后跳转用户信息页
     */
    private void getCertfication(final boolean calcelBtnShow) {
        // After CertifyUtil sets the certification info, the callback opens the user info page.
        CertInfoHandleCallBack callBack = new CertInfoHandleCallBack() {
            @Override
            public void handleMessage() {
                ActivityUtil.toUserInfo(getContext(), true);
            }
        };

        CertifyUtil.setCertInfo(getContext(), callBack);
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, whatever the method is
     * called.
     */
    @Subscribe
    public void onEventMainThread(EventRefresh eventPush) {
        if (eventPush == null)
            return;
        // Only EventRefresh TYPE_REFRESH_CAR calls refresh.
        if (eventPush.getType() == EventRefresh.TYPE_REFRESH_CAR) {
            // refresh is empty in this class, so the event has no visible effect here.
            refresh();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are cleared; pending handler messages are dropped by the
        // getView() check in handleMessage.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView; unregistering later than the view teardown means
        // events can arrive while no view exists.
        EventBus.getDefault().unregister(this);
    }
}
