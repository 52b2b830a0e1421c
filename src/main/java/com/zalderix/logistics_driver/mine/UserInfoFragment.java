/*
 * Shows and edits a driver's identity card, driving licence and transport certificate data during
 * certification. The form is filled either from the cached certification detail or by scanning the
 * documents. Each scan opens a camera screen that writes a fixed file name, and onActivityResult
 * routes the result to a handler. The handler uploads that file through PhotoUtils and, at the
 * same time, runs OCR on it to fill text fields. Uploads set five key fields, and those keys
 * decide previews, section visibility and the image fields of the submit body. handleSubmit posts
 * every field as JSON and, on success, tells the host activity to move to the car info tab.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.driver2.common.wheel.DateWheelCallback;
import com.zalderix.driver2.common.wheel.DateWheelHelper;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCertificationDetail;
import com.zalderix.logistics_driver.entity.ResScanWord;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.logistics_driver.utils.FileUtil;
import com.zalderix.logistics_driver.utils.PhotoUtils;
import com.zalderix.logistics_driver.utils.TimeChangeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Three sections make up the form: user info, licence info and the transport certificate card.
 * Each document has an ImageView for the picture and a TextView label that shows the prompt, the
 * reset text or the upload failure.
 */
public class UserInfoFragment extends BaseFragment {

    private static final String TAG = UserInfoFragment.class.getName();

    @BindView(R.id.user_info_name)
    EditText etName;

    @BindView(R.id.user_info_idcard)
    EditText etIdCard;

    @BindView(R.id.user_info_effective_begin_date)
    TextView etCardBeginDate;

    @BindView(R.id.user_info_effective_end_date)
    TextView etCardEndDate;

    @BindView(R.id.img_idcard_front)
    ImageView imgIdCardFront;

    @BindView(R.id.tv_idcard_front)
    TextView tvIdCardFront;

    @BindView(R.id.img_idcard_back)
    ImageView imgIdCardBack;

    @BindView(R.id.tv_idcard_back)
    TextView tvIdCardBack;

    @BindView(R.id.img_license_front_card)
    ImageView imgLicenseCard;

    @BindView(R.id.img_license_back_card)
    ImageView imgLicenseCardBack;


    @BindView(R.id.tv_license_back_card)
    TextView tvLicenseCardBack;

    @BindView(R.id.tv_license_front_card)
    TextView tvLicenseCard;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.license_sort)
    EditText etLicenseSort;

    @BindView(R.id.license_organ)
    EditText etLicenseOrgan;

    @BindView(R.id.license_number)
    EditText etLicenseNum;

    @BindView(R.id.license_effective_begin_date)
    TextView etLicenseBeginDate;

    @BindView(R.id.license_effective_end_date)
    TextView etLicenseEndDate;

    @BindView(R.id.crtificate_num)
    EditText certificateNum;

    @BindView(R.id.img_certificate)
    ImageView imgCertificate;

    @BindView(R.id.tv_certificate)
    TextView tvCertificate;

    @BindView(R.id.transport_certificate_layout)
    LinearLayout certificateCard;

    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;

    @BindView(R.id.license_info_layout)
    LinearLayout licenseInfoLayout;

    /**
     * Certification detail taken from DataManager in onInitialize. Only initData reads it, and it
     * stays null when the fragment starts without stored info.
     */
    private ResCertificationDetail detailInfo;
    /**
     * Both ID card sides share this request code, so handleIdCard tells them apart by the
     * contentType extra of the returned intent.
     */
    public static final int REQUEST_CODE_CAMERA = 102;
    /**
     * The licence and certificate request codes also serve as upload type tags in string form; for
     * example, 121 becomes "121" when handleUploadImage decides which key field to set.
     */
    public static final int REQUEST_CODE_DRIVING_LICENSE_FRONT = 121;
    public static final int REQUEST_CODE_DRIVING_LICENSE_BACK = 122;
    private static final int REQUEST_CODE_TRANSPORT_CERTIFY = 126;

    /**
     * Dotted date pattern used by the date picker; handleSubmit strips the dots, so a picked value
     * in yyyy.MM.dd form is sent as yyyyMMdd.
     */
    private SimpleDateFormat sdfDate;
    /**
     * There are five upload keys. initData sets them from the detail's Key getters, and
     * handleUploadImage sets them to the string an upload emits. A non-empty key makes an image
     * tap open a preview and counts as content when section visibility is decided. The keys are
     * also sent as the image fields on submit.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String lienseCardUrl;
    private String lienseCardBackUrl;
    private String certificateUrl;
    /**
     * Read once from the cache in onInitialize; every scan launcher refuses to start while it is
     * empty.
     */
    private String ocrToken;
    /**
     * The host activity seen through its CertifyTabSelect interface; it supplies the initial-data
     * flag and receives the tab switch after a successful submit.
     */
    private CertifyTabSelect tabSelect;


    /**
     * Rendered through Html.fromHtml, so the retry part of the label shows in red after a failed
     * upload.
     */
    private String uploadFail = "上传失败，请 <font color=\"#f22229\">重新上传</font>";

    /**
     * ocr 需要的权限申请
     */
    private String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Fixed names inside FileUtil's save directory. The scan screen writes to these names and the
     * handlers read the same path back, so each new scan of a document overwrites the previous
     * file.
     */
    private String frontFileName = "front.jpg";
    private String backFileName = "back.jpg";
    private String licenseFileName = "licenseFront.jpg";
    private String licenseBackFileName = "licenseBack.jpg";
    private String certificateFileName = "certificate.jpg";

    /**
     * Setup runs in a fixed order: the token and date formatter first, then the host cast, then a
     * reset of labels and sections, and only then the fill from cached data. That order lets
     * initData show again the sections that initNoContentView just hid.
     */
    @Override // BaseFragment
    public void onInitialize(Context context, Bundle bundle) {
        // 获取ocr token
        ocrToken = CacheUtil.get(Application.getInstance().getBaseContext())
                .getAsString("ocr_token");
        sdfDate = new SimpleDateFormat("yyyy.MM.dd");
        // The host activity must implement CertifyTabSelect; any other host makes this cast throw
        // ClassCastException.
        tabSelect = (CertifyTabSelect) getActivity();
        initNoContentView();
        // Data is shown when CertifyUtil reports stored info or the host asks for initial data;
        // otherwise both info sections stay hidden and every field keeps its empty state.
        if (CertifyUtil.hasInfo() || tabSelect.isInitData()) {
            detailInfo = DataManager.getCertInfo();
            initData();
        } else {
            initEmptyView();
        }

    }

    /**
     * Hides only the two form sections; the certificate card keeps whatever visibility the layout
     * gave it.
     */
    private void initEmptyView() {
        userInfoLayout.setVisibility(View.GONE);
        licenseInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Copies each text value into its view. For each image it loads the display URL with Glide and
     * keeps the matching Key value in the upload field. Memory and disk caching are off, so a
     * replaced image at the same URL is fetched again.
     */
    private void initData() {//有值时候展示数据，没有值才显示空布局
        if (detailInfo != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            licenseInfoLayout.setVisibility(View.VISIBLE);
            certificateCard.setVisibility(View.VISIBLE);
            etName.setText(detailInfo.getFullName());
            etIdCard.setText(detailInfo.getIdCardNo());
            etCardBeginDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getIdCardValidTime()));
            etCardEndDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getIdCardExpirationTime()));
            etLicenseSort.setText(detailInfo.getDrivingPermitType());
            etLicenseOrgan.setText(detailInfo.getIssuingDrivingOrganizations());
            etLicenseNum.setText(detailInfo.getDrivingLicenseNo());
            etLicenseBeginDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getDrivingLicenseValidTime()));
            etLicenseEndDate.setText(TimeChangeUtil.getFormateDate(detailInfo.getDrivingLicenseExpirationTime()));
            certificateNum.setText(detailInfo.getTransportBusinessQualificationNo());
            // An image slot is filled only when its display URL is non-empty; the label then
            // switches to the reset text in the theme color, and the key becomes the value used
            // for preview and submit.
            if (!TextUtils.isEmpty(detailInfo.getIdCardFrontUrl())) {
                tvIdCardFront.setText(getString(R.string.reset_idcard));
                tvIdCardFront.setTextColor(getResources().getColor(R.color.colorTheme));
                idCardFrontUrl = detailInfo.getIdCardFrontKey();
                Glide.with(getContext()).load(detailInfo.getIdCardFrontUrl())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgIdCardFront);
            }
            if (!TextUtils.isEmpty(detailInfo.getIdCardBackUrl())) {
                tvIdCardBack.setText(getString(R.string.reset_idcard));
                tvIdCardBack.setTextColor(getResources().getColor(R.color.colorTheme));
                idCardBackUrl = detailInfo.getIdCardBackKey();
                Glide.with(getContext()).load(detailInfo.getIdCardBackUrl())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgIdCardBack);
            }
            if (!TextUtils.isEmpty(detailInfo.getDrivingLicense())) {
                tvLicenseCard.setText(getString(R.string.reset_idcard));
                tvLicenseCard.setTextColor(getResources().getColor(R.color.colorTheme));
                lienseCardUrl = detailInfo.getDrivingLicenseKey();
                Glide.with(getContext()).load(detailInfo.getDrivingLicense())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgLicenseCard);
            }

            if (!TextUtils.isEmpty(detailInfo.getDrivingLicenseSubPage())) {

                tvLicenseCardBack.setText(getString(R.string.reset_idcard));
                tvLicenseCardBack.setTextColor(getResources().getColor(R.color.colorTheme));
                lienseCardBackUrl = detailInfo.getDrivingLicenseSubPageKey();
                Glide.with(getContext()).load(detailInfo.getDrivingLicenseSubPage())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgLicenseCardBack);
            }
            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessQualification())) {
                Glide.with(getContext()).load(detailInfo.getTransportBusinessQualification())
                        .error(R.drawable.img_load_fail)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgCertificate);
                tvCertificate.setText(getString(R.string.reset_idcard));
                tvCertificate.setTextColor(getResources().getColor(R.color.colorTheme));
                certificateUrl = detailInfo.getTransportBusinessQualificationKey();
            }
        }
        // After filling, visibility is worked out again from what the views and key fields now
        // hold. A detail whose values are all empty therefore still leaves the sections hidden.
        // With a null detail this check runs on the reset state and hides both sections.
        if (isUserInfoEmpty()) {
            userInfoLayout.setVisibility(View.GONE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
        }

        if (isLienseEmpty()) {
            licenseInfoLayout.setVisibility(View.GONE);
        } else {
            licenseInfoLayout.setVisibility(View.VISIBLE);
        }

        // The certificate card shows when either its number text or its key is present, and is
        // hidden only when both are empty.
        if (TextUtils.isEmpty(certificateNum.getText()) &&
                TextUtils.isEmpty(certificateUrl)) {
            certificateCard.setVisibility(View.GONE);
        } else {
            certificateCard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets the four ID card and licence labels to their prompt strings; the certificate label is
     * not reset here.
     */
    private void initNoContentView() {//没有内容，大图和文字不显示
        userInfoLayout.setVisibility(View.GONE);
        licenseInfoLayout.setVisibility(View.GONE);
        tvIdCardFront.setText(getString(R.string.idcard_front));
        tvIdCardBack.setText(getString(R.string.idcard_back));
        tvLicenseCard.setText(getString(R.string.licence_front));
        tvLicenseCardBack.setText(getString(R.string.licence_back));
    }

    /**
     * True only when all four text views and both ID card keys are empty. Any single value, for
     * example only a picked end date, makes the section count as filled.
     */
    private boolean isUserInfoEmpty() {
        int name = etName.getText().length();
        int idCard = etIdCard.getText().length();
        int beginDate = etCardBeginDate.getText().length();
        int endDate = etCardEndDate.getText().length();
        boolean userData = (name == 0 && idCard == 0
                && beginDate == 0 && endDate == 0);
        boolean userImg = (TextUtils.isEmpty(idCardFrontUrl)) && TextUtils.isEmpty(idCardBackUrl);
        return userData && userImg;
    }

    /**
     * True only when all five licence text views and both licence keys are empty; as with the user
     * section, one value is enough to keep the section visible.
     */
    private boolean isLienseEmpty() {
        int licenseSort = etLicenseSort.getText().length();
        int licenseOrgan = etLicenseOrgan.getText().length();
        int licenseNum = etLicenseNum.getText().length();
        int licenseBegin = etLicenseBeginDate.getText().length();
        int licenseEnd = etLicenseEndDate.getText().length();
        boolean fontUrl = TextUtils.isEmpty(lienseCardUrl);
        boolean backUrl = TextUtils.isEmpty(lienseCardBackUrl);
        boolean lienseData = licenseSort == 0 && licenseOrgan == 0 && licenseNum == 0 &&
                licenseBegin == 0 && licenseEnd == 0;
        boolean lienseImg = fontUrl && backUrl;
        return lienseData && lienseImg;
    }

    @OnClick({R.id.img_idcard_back, R.id.img_idcard_front, R.id.user_info_effective_begin_date,
            R.id.user_info_effective_end_date, R.id.license_effective_begin_date,
            R.id.license_effective_end_date, R.id.tv_submit, R.id.tv_idcard_front, R.id.tv_idcard_back,
            R.id.img_license_front_card, R.id.img_license_back_card, R.id.tv_license_back_card,
            R.id.tv_license_front_card, R.id.tv_certificate, R.id.img_certificate})
    public void onClick(View view) {
        // Image taps open a preview when the slot has a key and otherwise start a scan, while
        // label taps always start a new scan. Date views open the shared picker with the flags
        // isIdCard and isEndDate.
        switch (view.getId()) {
            case R.id.img_license_back_card:
                if (!TextUtils.isEmpty(lienseCardBackUrl)) {
                    // previewPhoto receives the stored key string, not the display URL that
                    // initData loaded.
                    CertifyUtil.previewPhoto(getActivity(), lienseCardBackUrl);
                } else {
                    toLienseBack();
                }
                break;
            case R.id.img_idcard_front:
                if (!TextUtils.isEmpty(idCardFrontUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), idCardFrontUrl);
                } else {
                    toIdCardFront();
                }

                break;
            case R.id.img_idcard_back:
                if (!TextUtils.isEmpty(idCardBackUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), idCardBackUrl);
                } else {
                    toIdCardBack();
                }
                break;
            case R.id.img_license_front_card:
                if (!TextUtils.isEmpty(lienseCardUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), lienseCardUrl);
                } else {
                    toLienseFront();
                }
                break;
            case R.id.user_info_effective_begin_date:
                showTimeDialog(true, false);
                break;
            case R.id.user_info_effective_end_date:
                showTimeDialog(true, true);
                break;
            case R.id.license_effective_begin_date:
                showTimeDialog(false, false);
                break;
            case R.id.license_effective_end_date:
                showTimeDialog(false, true);
                break;
            case R.id.tv_idcard_front:
                toIdCardFront();
                break;
            case R.id.tv_idcard_back:
                toIdCardBack();
                break;
            case R.id.tv_license_back_card:
                toLienseBack();
                break;
            case R.id.tv_license_front_card:
                toLienseFront();
                break;
            case R.id.tv_certificate:
                toCertificate();
                break;
            case R.id.img_certificate:
                if(TextUtils.isEmpty(certificateUrl)){
                    toCertificate();
                }else{
                    CertifyUtil.previewPhoto(getActivity(),certificateUrl);

                }

                break;
            case R.id.tv_submit:
                handleSubmit();
                break;
        }
    }


    /**
     * If the OCR token is present, the scan launch is wrapped in a Runnable and passed to mHelper
     * together with the storage and camera permissions. If the token is empty, only a toast is
     * shown and no screen starts.
     */
    private void toIdCardFront() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable requestAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanIdcarFront(getActivity(), frontFileName,
                            REQUEST_CODE_CAMERA);
                }
            };
            mHelper.requestPermissions(permission, requestAction);
        } else {
            ToastUtil.show(getActivity(), "token还未成功获取");
        }
    }

    /**
     * Same flow for the back side. It reuses REQUEST_CODE_CAMERA, so onActivityResult sends it to
     * handleIdCard, which picks the side from contentType.
     */
    private void toIdCardBack() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable requestAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanIdCardBack(getActivity(), backFileName,
                            REQUEST_CODE_CAMERA);
                }
            };
            mHelper.requestPermissions(permission, requestAction);
        } else {
            ToastUtil.show(getActivity(), "token还未成功获取");
        }
    }

    /**
     * The licence front uses the general card scan screen with its own request code, so
     * onActivityResult routes it to handleLienseCard.
     */
    private void toLienseFront() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable requestAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), licenseFileName,
                            REQUEST_CODE_DRIVING_LICENSE_FRONT);
                }
            };
            mHelper.requestPermissions(permission, requestAction);
        } else {
            ToastUtil.show(getActivity(), "token还未成功获取");
        }
    }

    /**
     * The licence back page uses the general card scan screen with request code 122, which routes
     * to handleLienseCardBack.
     */
    private void toLienseBack() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable requestAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), licenseBackFileName,
                            REQUEST_CODE_DRIVING_LICENSE_BACK);
                }
            };
            mHelper.requestPermissions(permission, requestAction);
        } else {
            ToastUtil.show(getActivity(), "token还未成功获取");
        }
    }

    /**
     * The transport certificate also uses the general card scan screen; request code 126 routes it
     * to handleTransportCertificate.
     */
    private void toCertificate() {
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable requestAction = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(),
                            certificateFileName, REQUEST_CODE_TRANSPORT_CERTIFY);
                }
            };
            mHelper.requestPermissions(permission, requestAction);
        } else {
            ToastUtil.show(getActivity(), "token还未成功获取");
        }

    }

    /**
     * isIdCard picks the ID card or the licence pair of views and isEndDate picks the end or the
     * begin view, so all four date views share one picker.
     */
    private void showTimeDialog(boolean isIdCard, boolean isEndDate) {
        Calendar calendar = Calendar.getInstance();
        // The lower bound starts from the current time and is moved field by field to the first of
        // January at midnight in the start year; seconds and milliseconds keep their current
        // values.
        calendar.set(Calendar.YEAR, 1901);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        Date startDate = calendar.getTime();
        Calendar calendar2 = Calendar.getInstance();
        // The upper bound changes only the year, so it keeps today's month, day and time of day.
        calendar2.set(Calendar.YEAR, 2100);
        Date endDate = calendar2.getTime();
        new DateWheelHelper.Builder().setActivity(getActivity())
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setShowFlag(2)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date date, Object o) {
                        // The chosen date is written back in the dotted sdfDate format, which is
                        // the form handleSubmit strips before sending.
                        if (isIdCard) {
                            if (isEndDate) {
                                etCardEndDate.setText(sdfDate.format(date));
                            } else {
                                etCardBeginDate.setText(sdfDate.format(date));
                            }
                        } else {
                            if (isEndDate) {
                                etLicenseEndDate.setText(sdfDate.format(date));
                            } else {
                                etLicenseBeginDate.setText(sdfDate.format(date));
                            }
                        }
                    }
                })
                .build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan returns early, leaving fields, images and keys untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_DRIVING_LICENSE_BACK:
                handleLienseCardBack();
                break;
            case REQUEST_CODE_CAMERA:
                handleIdCard(data);
                break;
            case REQUEST_CODE_DRIVING_LICENSE_FRONT:
                handleLienseCard();
                break;
            case REQUEST_CODE_TRANSPORT_CERTIFY:
                // handleUploadImage matches on the text form "126" of this code to store
                // certificateUrl.
                handleTransportCertificate(REQUEST_CODE_TRANSPORT_CERTIFY);
                break;

        }

    }

    /**
     * Shows the user section before checking the result. It then uploads the saved file and starts
     * ID card recognition on the same path. A null intent or a missing contentType stops after the
     * section is shown.
     */
    private void handleIdCard(Intent data) {
        userInfoLayout.setVisibility(View.VISIBLE);
        if (data != null) {
            String type = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // contentType decides the file name, the upload tag and the OCR side together; any
            // value other than the two checked here does nothing.
            if ("IDCardFront".equals(type)) {
                String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                        frontFileName).getAbsolutePath();
                handleUploadImage(filePath, "IDCardFront", imgIdCardFront, tvIdCardFront);
                recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
            } else if ("IDCardBack".equals(type)) {
                String filePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                        backFileName).getAbsolutePath();
                handleUploadImage(filePath, "IDCardBack", imgIdCardBack, tvIdCardBack);
                recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
            }
        }


    }

    /**
     * Uploads the saved front image and sends the same file to driving licence recognition through
     * RecognizeService. The two results arrive separately and fill different fields: the image
     * slot and key, and the three text fields.
     */
    private void handleLienseCard() {
        licenseInfoLayout.setVisibility(View.VISIBLE);
        String path = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                licenseFileName).getAbsolutePath();
        handleUploadImage(path, String.valueOf(REQUEST_CODE_DRIVING_LICENSE_FRONT),
                imgLicenseCard, tvLicenseCard);

        RecognizeService.recDrivingLicense(getActivity(), FileUtil.getSaveFile(Application.getInstance(), licenseFileName).getAbsolutePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    // An empty recognition result only shows a retry toast; the licence fields
                    // keep their current text.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.show(getActivity(), "扫描失败,请重试");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject words_result = jsonObject.getJSONObject("words_result");
                    if(words_result!=null){
                        // The vehicle class entry is read unconditionally, so a response without
                        // it throws. The catch then leaves all three licence fields unchanged.
                        JSONObject jsonData = words_result.getJSONObject("准驾车型");
                        String quasi_drive_type = jsonData.getString("words");//准驾车型

                        Log.d(TAG, "onResult: ........workresult = " + words_result);
                        String accessDate = "";
                        // The begin date is taken from the 有效期限 entry when both it and 至 are
                        // present, and otherwise from 有效起始日期. With neither, an empty string is
                        // written, which clears any earlier value.
                        if (words_result.has("有效期限") && words_result.has("至")) {
                            JSONObject jsonOb = words_result.getJSONObject("有效期限");
                            String expire_date = jsonOb.getString("words");
                            accessDate = TimeChangeUtil.getFormateDate(expire_date);
                        }else if( words_result.has("有效起始日期")){
                            JSONObject jsonOb = words_result.getJSONObject("有效起始日期");
                            String expire_date = jsonOb.getString("words");
                            accessDate = TimeChangeUtil.getFormateDate(expire_date);

                        }
                        String accessEnd = "";
                        // The end date comes only from the 至 entry; when it is missing, the field
                        // is set to an empty string.
                        if(words_result.has("至")){
                            JSONObject jsonOb = words_result.getJSONObject("至");
                            String words = jsonOb.getString("words");
                            accessEnd = TimeChangeUtil.getFormateDate(words);
                        }
                        etLicenseSort.setText(quasi_drive_type);//准驾车型
                        etLicenseBeginDate.setText(accessDate);
                        etLicenseEndDate.setText(accessEnd);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "onResult: .....result = " + result);
            }
        });

    }

    /**
     * Uploads the licence back page and runs general text recognition on the same file, then looks
     * for the licence number among the recognized lines.
     */
    private void handleLienseCardBack() {
        licenseInfoLayout.setVisibility(View.VISIBLE);
        String lienseBackFilePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                licenseBackFileName).getAbsolutePath();
        handleUploadImage(lienseBackFilePath, String.valueOf(REQUEST_CODE_DRIVING_LICENSE_BACK),
                imgLicenseCardBack, tvLicenseCardBack);
        RecognizeService.recAccurateBasic(getActivity(), FileUtil.getSaveFile(Application.getInstance(), licenseBackFileName).getAbsolutePath(),
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        try {
                            if (TextUtils.isEmpty(result)) {
                                ToastUtil.show(getActivity(), "扫描失败,请重试");
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray wordsResult = jsonObject.getJSONArray("words_result");
                            if (wordsResult != null) {
                                Type type = new TypeToken<List<ResScanWord>>() {
                                }.getType();
                                // The words_result array is turned into ResScanWord items with
                                // Gson, so each recognized line is read through getWord.
                                List<ResScanWord> resScanWords = new Gson().fromJson(wordsResult.toString(), type);
                                Log.d(TAG, "onResult: wordsResult = " + wordsResult);
                                if (resScanWords != null) {
                                    String resultWord = "";
                                    // Only the first numeric word with 10 to 14 characters is
                                    // used. A 7-digit word is blanked, which leaves resultWord
                                    // empty, so scanning goes on. A 12-digit word is written to
                                    // the number field, and the now non-empty resultWord blocks
                                    // later matches. With no match the field keeps its previous
                                    // text.
                                    for (int i = 0; i < resScanWords.size(); i++) {
                                        String word = resScanWords.get(i).getWord();
                                        if (CommonUtils.isNumeric(word) && TextUtils.isEmpty(resultWord)) {
                                            if (word.length() < 10 || word.length() > 14) {
                                                word = "";
                                            }
                                            resultWord = word;
                                            if(!TextUtils.isEmpty(resultWord)){
                                                etLicenseNum.setText(resultWord);
                                            }
                                        }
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
     * Runs the OCR SDK ID card recognizer on the saved file; idCardSide, captured by the listener,
     * decides which fields the result fills.
     */
    private void recIDCard(final String idCardSide, String filePath) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // 调用成功，返回IDCardResult对象
                Log.d(TAG, "onResult: result = " + result);
                if (result != null) {
                    // The front side fills the name and ID number, and a null word becomes an
                    // empty string. The back side fills the begin and end dates after
                    // TimeChangeUtil reformats them.
                    if (IDCardParams.ID_CARD_SIDE_FRONT.equals(idCardSide)) {
                        //姓名、身份证信息
                        etName.setText(result.getName() == null ? "" : result.getName().toString()); // 姓名
                        etIdCard.setText(result.getIdNumber() == null ? "" : result.getIdNumber().toString()); // 身份证号码
                    } else if (IDCardParams.ID_CARD_SIDE_BACK.equals(idCardSide)) {
                        //身份证生效时间、失效时间
                        try {
                            String effectiveDate = result.getSignDate() == null ? "" : result.getSignDate().toString();
                            String endDate = result.getExpiryDate() == null ? "" : result.getExpiryDate().toString();
                            effectiveDate = TimeChangeUtil.getFormateDate(effectiveDate);
                            endDate = TimeChangeUtil.getFormateDate(endDate);
                            etCardBeginDate.setText(effectiveDate);
                            etCardEndDate.setText(endDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                error.printStackTrace();
            }
        });
    }

    /**
     * type is the request code; its string form tags the upload so that the resulting key lands in
     * certificateUrl.
     */
    private void handleTransportCertificate(final int type) { //运输资质证件
        String certificateFilePath = FileUtil.getSaveFile(getActivity().getApplicationContext(),
                certificateFileName).getAbsolutePath();
        certificateCard.setVisibility(View.VISIBLE);
        handleUploadImage(certificateFilePath, String.valueOf(type), imgCertificate, tvCertificate);


        RecognizeService.recAccurateBasic(getActivity(), certificateFilePath,
                new RecognizeService.ServiceListener() {
                    @Override
                    public void onResult(String result) {
                        // An empty recognition result only shows the retry toast; the uploaded
                        // image and key are handled separately by handleUploadImage.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.show(getActivity(), "扫描失败,请重试");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray wordsResult = jsonObject.getJSONArray("words_result");
                            Log.d(TAG, "onResult: " + result);
                            if (wordsResult != null) {
                                Type type = new TypeToken<List<ResScanWord>>() {
                                }.getType();
                                List<ResScanWord> resScanWords = new Gson().fromJson(wordsResult.toString(), type);
                                if (resScanWords != null) {
                                    String resultWord = "";
                                    // Takes the first word that passes CommonUtils.isLetterDigit
                                    // and has 15 to 30 characters. For example, a 10-character
                                    // word is blanked and scanning continues. The first word that
                                    // fits is written to the certificate number, and return ends
                                    // the loop.
                                    for (int i = 0; i < resScanWords.size(); i++) {
                                        String word = resScanWords.get(i).getWord();
                                        if (TextUtils.isEmpty(resultWord)) {
                                            if (!CommonUtils.isLetterDigit(word) || word.length() < 15 || word.length() > 30) {
                                                word = "";
                                            }
                                            resultWord = word;

                                            if(!TextUtils.isEmpty(resultWord)){
                                                certificateNum.setText(resultWord);
                                                return;
                                            }
                                        }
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
     * Subscribes to the PhotoUtils upload of filePath. The emitted string becomes the slot's key,
     * and an empty emission counts as a failed upload.
     */
    private void handleUploadImage(String filePath, final String type, final ImageView imageView,
                                   final TextView textView) {
        Log.d(TAG, "accept: ........." + type);
        Disposable disposable =
                PhotoUtils.getUploadObservable(filePath)
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String value) throws Exception {

                                Log.d(TAG, "accept: ....type" + type);
                                // A failure shows the red retry label and keeps the old picture. A
                                // success reloads the local file into the view with caching off,
                                // because the same file name is reused between scans.
                                if (TextUtils.isEmpty(value)) {
                                    textView.setTextColor(getResources().getColor(R.color.c_333333));
                                    textView.setText(Html.fromHtml(uploadFail));
                                } else {
                                    Glide.with(getContext())
                                            .load(new File(filePath))
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(imageView);
                                    textView.setText(getString(R.string.reset_idcard));
                                    textView.setTextColor(getResources().getColor(R.color.colorTheme));
                                }
                                // The key field is set on both outcomes, so an empty emission
                                // clears the slot and the next image tap starts a scan instead of
                                // a preview. A type that matches no tag updates no field.
                                if ("IDCardFront".equals(type)) {
                                    idCardFrontUrl = value;
                                } else if ("IDCardBack".equals(type)) {
                                    idCardBackUrl = value;
                                } else if (type.equals(String.valueOf(REQUEST_CODE_DRIVING_LICENSE_FRONT))) {
                                    lienseCardUrl = value;
                                } else if (type.equals(String.valueOf(REQUEST_CODE_DRIVING_LICENSE_BACK))) {
                                    lienseCardBackUrl = value;
                                } else if (type.equals(String.valueOf(REQUEST_CODE_TRANSPORT_CERTIFY))) {
                                    certificateUrl = value;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                textView.setTextColor(Application.getInstance().getResources()
                                        .getColor(R.color.c_333333));
                                textView.setText(Html.fromHtml(uploadFail));
                            }
                        });
        // Registering the disposable with the fragment's Rx component ties the upload subscription
        // to it.
        getRetrofitRxComponent().addTask(disposable);
    }


    /**
     * Builds the request body from the current view text and the five keys, posts it as JSON, and
     * handles the reply on the main thread.
     */
    private void handleSubmit() {

        // The loading dialog is hidden again in both result consumers.
        showSimpleLoading(false);
        try {
            // Dots are removed from every date, so a yyyy.MM.dd value is sent as yyyyMMdd and an
            // empty date stays empty. Image fields carry the keys, not the display URLs.
            MapUtil.CustomerHashMap mapUtil =
                    MapUtil.get().append("fullName", etName.getText().toString())//姓名
                            .append("idCardNo", etIdCard.getText().toString())//身份证号
                            .append("idCardValidTime", etCardBeginDate.getText().toString().replace(".", ""))//身份证有效时间
                            .append("idCardExpirationTime", etCardEndDate.getText().toString().replace(".", ""))//失效时间
                            .append("idCardFrontUrl", idCardFrontUrl)
                            .append("idCardBackUrl", idCardBackUrl)
                            .append("drivingLicense", lienseCardUrl)
                            .append("transportBusinessQualificationNo", certificateNum.getText().toString())
                            .append("transportBusinessQualification", certificateUrl)
                            .append("drivingLicenseSubPage", lienseCardBackUrl)
                            .append("drivingPermitType", etLicenseSort.getText().toString())
                            .append("issuingDrivingOrganizations", etLicenseOrgan.getText().toString())
                            .append("drivingLicenseNo", etLicenseNum.getText().toString())
                            .append("drivingLicenseValidTime", etLicenseBeginDate.getText().toString().replace(".", ""))
                            .append("drivingLicenseExpirationTime", etLicenseEndDate.getText().toString().replace(".", ""));


            // Network work runs on the io scheduler, and the consumers run on the main thread
            // because they touch views and show toasts.
            Disposable disposable = HttpMethods.getInstance().mApi
                    .postBody("app/api/v1/user/addBaseInfo", HttpMethods.mGson.toJson(mapUtil))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String o) throws Exception {
                                       Log.d(TAG, "accept: ...." + o);
                                       // If the reply is not valid JSON, RxJava passes the thrown
                                       // exception to the error consumer, which then hides the
                                       // loading dialog and shows the error.
                                       JSONObject jsonObject = new JSONObject(o);
                                       hideSimpleLoading();
                                       int code = jsonObject.getInt("code");
                                       // Only code 10000 counts as success: it shows a toast,
                                       // calls changeData(false) on the host and switches to the
                                       // car info tab. Any other code shows the server's message
                                       // and stays on this tab.
                                       if (code == 10000) {
                                           ToastUtil.show(getActivity(), getString(R.string.user_info_toast));
                                           tabSelect.changeData(false);
                                           tabSelect.selectTab(CertificationActivity.CAR_INFO_TAB);
                                       } else {
                                           String message = jsonObject.getString("message");
                                           ToastUtil.show(getActivity(), message);
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Network or parse errors hide the loading dialog and pass the
                                    // throwable to ToastUtil.error for display.
                                    hideSimpleLoading();
                                    ToastUtil.error(getContext(), throwable);
                                    throwable.printStackTrace();
                                }
                            });
            getRetrofitRxComponent().addTask(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }


}
