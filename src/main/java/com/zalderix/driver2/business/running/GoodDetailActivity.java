/*
 * Shows the detail page for one goods listing, either online (a grab flow) or offline (an enroll
 * flow), chosen by an intent extra. onInitialize reads the extras, attaches six part performers to
 * a PartPerformManager, configures them and then requests the detail. The response is pushed to
 * every part through FireVisitor callbacks. The rob button checks location permission, then
 * certification status. After that it either enrolls directly or opens GoodRobActivity for a
 * result. The private getters read from whichever of the two data objects is loaded, with the
 * online one taking priority.
 */
package com.zalderix.driver2.business.running;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.running.bean.GoodDetailData;
import com.zalderix.driver2.business.running.bean.GoodOfflineData;
import com.zalderix.driver2.business.running.bean.RobInfo;
import com.zalderix.driver2.business.running.dialog.CarVerifyDialog;
import com.zalderix.driver2.business.running.part.GoodDetailBasePart;
import com.zalderix.driver2.business.running.part.GoodDetailOfflineBasePart;
import com.zalderix.driver2.business.running.part.GoodDetailOfflineDeliveryPart;
import com.zalderix.driver2.business.running.part.GoodDetailOfflineSourcePart;
import com.zalderix.driver2.business.running.part.GoodDetailOwnerPart;
import com.zalderix.driver2.business.running.part.GoodDetailPartPerformer;
import com.zalderix.driver2.business.running.part.GoodDetailSourcePart;
import com.zalderix.driver2.common.dialog.EnterShareDialog;
import com.zalderix.driver2.common.dialog.ShareDialog;
import com.zalderix.driver2.common.part.PartPerformManager;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.utils.PermissionDialogHelper;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.entity.ResBase;
import com.zalderix.logistics_driver.utils.CertifyUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.third.sdk.weixin.IWXShareCallback;
import com.heaven7.android.third.sdk.weixin.WeiXinHelper;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.PackageUtil;
import com.heaven7.java.visitor.FireVisitor;
import com.huochaoduo.hcddriver.R;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import org.json.JSONObject;

public class GoodDetailActivity extends BaseActivity {

    /**
     * Request code for GoodRobActivity; onActivityResult does not check it, so any RESULT_OK
     * result closes this page.
     */
    public static final int REQ_ROB = 10;

    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.vg_signup)
    ViewGroup mVg_signup;
    @BindView(R.id.vg_offline)
    ViewGroup mVg_offline;
    @BindView(R.id.vg_online)
    ViewGroup mVg_online;
    @BindView(R.id.vg_content)
    ViewGroup mVg_content;
    @BindView(R.id.tv_rob)
    TextView mTv_rob;

    /**
     * Selects the online or offline endpoint, panel and data type; it comes from extra arg2 and
     * defaults to true.
     */
    private boolean mOnline;
    private boolean mFromBill;
    private boolean mFromSign;
    private String mId;
    /**
     * Passed unchanged to every part; it is -1 when extra arg4 is absent.
     */
    private int mBillOrderState;

    /**
     * Holds the six detail parts; every per-part call below goes through its fire method.
     */
    private final PartPerformManager mPPM = new PartPerformManager();

    /**
     * At most one of these is filled in practice, depending on mOnline; the getters prefer
     * mDetailData and fall back to mOfflineData.
     */
    private GoodDetailData mDetailData;
    private GoodOfflineData mOfflineData;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("arg1");
        mOnline = getIntent().getBooleanExtra("arg2", true);
        mFromBill = getIntent().getBooleanExtra("arg3", false);
        mBillOrderState = getIntent().getIntExtra("arg4", -1);
        mFromSign = getIntent().getBooleanExtra("arg5", false);

        // Parts must be added and attached before setBillOrderState and setupUi fire visitors over
        // them.
        mPPM.addPartPerformers(
                new GoodDetailBasePart(),
                new GoodDetailSourcePart(),
                new GoodDetailOwnerPart(),
                new GoodDetailOfflineDeliveryPart(),
                new GoodDetailOfflineBasePart(),
                new GoodDetailOfflineSourcePart()
        );
        mPPM.attach(this);

        setBillOrderState();
        setupUi();

        // The loading view stays up until requestData's success or error consumer hides it.
        getLoadingHelper().showLoading();
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result, such as from GoodRobActivity, is forwarded to this page's
        // caller and the page closes. Other result codes leave the page open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void setBillOrderState() {
        // Each visitor returns null; the visitors here only apply side effects to every part.
        mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
            @Override
            public Boolean visit(GoodDetailPartPerformer ppt, Object param) {
                ppt.setBillOrderState(mBillOrderState);
                return null;
            }
        });
    }

    private void setupUi() {
        if (mOnline) {
            mVg_online.setVisibility(View.VISIBLE);
            mVg_offline.setVisibility(View.GONE);
        } else {
            mVg_online.setVisibility(View.GONE);
            mVg_offline.setVisibility(View.VISIBLE);
            if (mFromSign) {//从报名跳过来的不显示报名
                mTv_rob.setVisibility(View.GONE);
            } else {
                mTv_rob.setVisibility(View.VISIBLE);
            }
        }
        // Offline parts are not set up here, because setDataImpl(GoodOfflineData) sets them up
        // once the enrollment and send-car info are known.
        if (mOnline) {
            mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
                @Override
                public Boolean visit(GoodDetailPartPerformer ppt, Object param) {
                    ppt.setOnline(mOnline);
                    ppt.setUp();
                    return null;
                }
            });
        }
    }

    private void requestPermiss() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                valiate();
            }
        };

        // valiate is handed to the helper as its task, together with the fine location permission
        // and its display label.
        new PermissionDialogHelper.Builder()
                .setActivity(this)
                .setPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION))
                .setPermissionTexts(Arrays.asList("位置权限"))
                .setTask(task)
                .build()
                .start();
    }

    @OnClick(R.id.tv_rob)
    public void onClickRob(View v) {
        requestPermiss();
    }

    /**
     * 校验用户认证状态，通过后抢单或报名
     */
    private void valiate() {

        // Parses the raw response string by hand rather than through a TypeToken, so
        // JSONObject.getInt and getString throw if "code" or "message" is missing. Code 10000
        // proceeds to grabOrder. Codes 21004, 21005 and 21001 show the verification dialog with
        // the server message, and any other code only toasts that message.
        getRetrofitRxComponent()
                .ofGet(CommonPath.getApi("app/api/v1/user/cert/valid"), MapUtil.get())
                .consume(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject object = new JSONObject(s);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        if (code == 10000) {
                            grabOrder();
                        } else if (code == 21004 || code == 21005 || code == 21001) {
                            CarVerifyDialog dialog = CertifyUtil.showVerifiedDialog(message);
                            performUIComponent().add(dialog).show();
                        } else {
                            ToastUtil.show(getApplication(), message);
                        }
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.error(mContext, throwable);
                    }
                }).subscribe();
    }

    private void grabOrder() {
        // Offline data takes priority. If neither detail has loaded yet, for example on a tap
        // before the response arrives, the click does nothing.
        if (mOfflineData != null) {
            //报名
            signUp();
        } else if (mDetailData != null) {
            //抢单
            RobInfo info = createRobInfo();
            // The rob screen returns through onActivityResult with REQ_ROB. A RESULT_OK there
            // finishes this page as well.
            new LauncherIntent.Builder()
                    .setClass(this, GoodRobActivity.class)
                    .putExtra("arg1", info)
                    .build()
                    .startActivityForResult(REQ_ROB);

        }
    }

    /**
     * 报名
     */
    private void signUp() {
        // Needs mOfflineData non-null, which grabOrder guarantees. The listing id is appended as a
        // path segment and the POST body is empty.
        getLoadingHelper().showLoading(false);
        String url = CommonPath.getApi("app/api/v1/findcar/enroll") + "/" + mOfflineData.getId();
        getRetrofitRxComponent()
                .ofPostBody(url, MapUtil.empty())
                .jsonConsume(new TypeToken<HttpResult<ResBase>>() {
                }, new Consumer<ResBase>() {
                    @Override
                    public void accept(ResBase s) throws Exception {
                        // Re-requesting the detail refreshes isEnrolled, so setDataImpl switches
                        // the button to its enrolled text and disables it.
                        requestData();
                        ToastUtil.show(getApplication(), "报名成功");
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.error(mContext, throwable);
                    }
                })
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingHelper().hideLoading();
                    }
                })
                .subscribe();

    }

    /**
     * Copies the online fields when mDetailData is set, otherwise the offline fields. It returns
     * null only when neither is loaded. grabOrder calls it only after checking mDetailData, so
     * from there the offline branch is not reached.
     */
    private RobInfo createRobInfo() {
        RobInfo info = new RobInfo();
        if (mDetailData != null) {
            info.setStartAddr(mDetailData.getSendAddress());
            info.setEndAddr(mDetailData.getReceiveAddress());
            info.setBrand(mDetailData.getSourceBrand());
            info.setDesc(mDetailData.getSourceDescribe());
            info.setFreight(mDetailData.getFreight());
            info.setTransportUnit(mDetailData.getTransportUnit());
            // The grab screen's total comes from the remaining amount, not the original amount.
            info.setTotalAmount(mDetailData.getLeftAmount());
            info.setId(mDetailData.getId());
            // The per-order amount is copied only when the source type string equals "2"; for any
            // other type it is left unset.
            if ("2".equals(mDetailData.getSourceType())) {
                info.setAmount(mDetailData.getAmount());
            }
            info.setCarSpec(mDetailData.getVehicleSpecification());
        } else {
            if (mOfflineData == null) {
                return null;
            }
            info.setStartAddr(mOfflineData.getSendInfo());
            info.setEndAddr(mOfflineData.getReceiveInfo());
            info.setBrand(mOfflineData.getSourceBrand());
            info.setFreight(mOfflineData.getFreight());
            info.setTransportUnit(mOfflineData.getTransportUnit());
            // Takes the offline total from the nested source info, so getSourceInfo() must be
            // non-null here.
            info.setTotalAmount(mOfflineData.getSourceInfo().getAmount());
            info.setId(mOfflineData.getId());
        }
        return info;
    }

    @Override
    public void reload(int code) {
        // Re-shows the loading view because requestData's consumers expect to hide it.
        getLoadingHelper().showLoading();
        requestData();
    }

    private void requestData() {
        // Both branches hide the loading view before handing over data or showing the top-level
        // error with code 0.
        if (mOnline) {
            //线上
            getRetrofitRxComponent()
                    .ofGet(CommonPath.getApi("app/api/v1/source/online/detail"),
                            MapUtil.get().append("id", mId))
                    .jsonConsume(new TypeToken<HttpResult<GoodDetailData>>() {
                            },
                            new Consumer<GoodDetailData>() {
                                @Override
                                public void accept(GoodDetailData gdd) throws Exception {
                                    getLoadingHelper().hideLoading();
                                    setDataImpl(gdd);
                                }
                            })
                    .error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {
                            getLoadingHelper().hideLoading();
                            t.printStackTrace();
                            getTopPageManager().showError(0, t);
                        }
                    }).subscribe();
        } else {
            //线下
            getRetrofitRxComponent()
                    .ofGet(CommonPath.getApi("app/api/v1/source/offline/detail"),
                            MapUtil.get()
                                    .append("id", mId)
                                    .append("isWayBill", mFromBill)
                    ).jsonConsume(new TypeToken<HttpResult<GoodOfflineData>>() {
                    }, new Consumer<GoodOfflineData>() {
                        @Override
                        public void accept(GoodOfflineData gdd) throws Exception {
                            getLoadingHelper().hideLoading();
                            setDataImpl(gdd);
                        }
                    })
                    .error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {
                            getLoadingHelper().hideLoading();
                            t.printStackTrace();
                            getTopPageManager().showError(0, t);
                        }
                    }).subscribe();
        }

    }

    /**
     * Configures the offline UI and parts before delivering data, so each part's setUp runs with
     * the bill, send-car and sign-up flags already applied. A null response skips that block but
     * still stores null and pushes it to every part.
     */
    private void setDataImpl(final GoodOfflineData gdd) {
        if (gdd != null) {
            // Once enrolled the button is disabled. The else branch only changes the text and does
            // not re-enable it.
            if (gdd.isEnrolled()) {
                mTv_rob.setText("已报名");
                mTv_rob.setEnabled(false);
            } else {
                mTv_rob.setText("报名");
            }
            // The sign-up area is hidden whenever the page was opened from a bill, whatever the
            // enrollment state.
            mVg_signup.setVisibility(mFromBill ? View.GONE : View.VISIBLE);
            mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
                @Override
                public Boolean visit(GoodDetailPartPerformer ppt, Object param) {
                    ppt.setFromBill(mFromBill);
                    ppt.setHasDeliverCarInfo(gdd.getSendCarInfo() != null);
                    ppt.setShowSignUp(!gdd.isEnrolled());
                    ppt.setUp();
                    return null;
                }
            });
        }

        mOfflineData = gdd;

        mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
            @Override
            public Boolean visit(GoodDetailPartPerformer pp, Object param) {
                pp.setData(gdd);
                return null;
            }
        });
    }

    /**
     * Online parts were already set up in setupUi, so this only stores the data for the getters
     * and pushes it to every part.
     */
    private void setDataImpl(final GoodDetailData gdd) {
        mDetailData = gdd;
        mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
            @Override
            public Boolean visit(GoodDetailPartPerformer pp, Object param) {
                pp.setData(gdd);
                return null;
            }
        });
    }

    /**
     * Sharing may be requested before the image file exists. The mCircle choice is kept until
     * onImageSaved supplies the path, and then the share is replayed.
     */
    private class WeixinShareCallback extends ShareCallback {

        /**
         * Nullable on purpose: null means no share is waiting, while true or false records which
         * target was asked for.
         */
        private Boolean mCircle;
        private String mPath;

        private WeixinShareCallback() {
            super();
        }

        @Override
        protected void share(boolean circle) {
            // Stops with a notice when the package checked here is not installed; in that case no
            // pending choice is saved.
            if (!PackageUtil.isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
                ToastUtil.show(getContext(), getString(R.string.notice_share_install_wx));
                return;
            }
            if (mPath == null) {
                ToastUtil.show(getContext(), "图片正在准备，请稍后...");
                //save state
                mCircle = circle;
                return;
            }
            String priceStr = getUnitStr();
            String title = getString(R.string.template_share_title, getBrandName(), priceStr);
            String desc = "";
            // Circle shares carry only the title. Friend shares add two lines built from the start
            // and end address templates.
            if (!circle) {
                String start = getString(R.string.template_share_start_addr, getStartAddr());
                String end = getString(R.string.template_share_end_addr, getEndAddr());
                desc = start + "\n" + end;
            }
            WeiXinHelper.get(getContext()).shareImageByPath(mPath, title, desc, circle, this);
        }

        @Override
        public void onImageSaved(String path) {
            this.mPath = path;
            // Replays a share that was requested before the path existed, then clears the choice
            // so a later save does not share again.
            if (mCircle != null) {
                share(mCircle);
                mCircle = null;
            }
        }
    }

    /**
     * Maps the dialogs' callbacks onto one share(boolean) call: onShareWeixin passes false and
     * onShareWeixinCircle passes true. It also toasts the share outcome. onGenerateImage is a
     * no-op.
     */
    private abstract class ShareCallback implements IWXShareCallback, ShareDialog.Callback,
            EnterShareDialog.Callback {


        @Override
        public void onShareSuccess() {
            ToastUtil.show(getContext(), "分享成功");
        }

        @Override
        public void onShareFailed(String errorCode) {
            ToastUtil.show(getContext(), "分享失败");
        }

        @Override
        public void onGenerateImage() {
        }

        @Override
        public void onShareWeixin() {
            share(false);
        }

        @Override
        public void onShareWeixinCircle() {
            share(true);
        }

        protected abstract void share(boolean circle);

    }

    /**
     * These getters require mDetailData or mOfflineData to be set; with neither loaded the
     * fallback branch dereferences null.
     */
    private String getBrandName() {
        if (mDetailData != null) {
            return mDetailData.getSourceBrand();
        } else {
            return mOfflineData.getSourceBrand();
        }
    }

    private String getFreight() {
        if (mDetailData != null) {
            return mDetailData.getFreight();
        } else {
            return mOfflineData.getFreight();
        }
    }

    private String getTransportUnit() {
        if (mDetailData != null) {
            return mDetailData.getTransportUnit();
        } else {
            return mOfflineData.getTransportUnit();
        }
    }

    /**
     * Joins the province-city and county strings with no separator; getEndAddr does the same for
     * the receiving side.
     */
    private String getStartAddr() {
        if (mDetailData != null) {
            return mDetailData.getSendProvinceCity() + mDetailData.getSendCounty();
        } else {
            return mOfflineData.getSendProvinceCity() + mOfflineData.getSendCounty();
        }
    }

    private String getEndAddr() {
        if (mDetailData != null) {
            return mDetailData.getReceiveProvinceCity() + mDetailData.getReceiveCounty();
        } else {
            return mOfflineData.getReceiveProvinceCity() + mOfflineData.getReceiveCounty();
        }
    }

    private String getId() {
        if (mDetailData != null) {
            return mDetailData.getId();
        } else {
            return mOfflineData.getId();
        }
    }

    /**
     * Formats freight and transport unit together through DisplayFormatter for the share title.
     */
    private String getUnitStr() {
        if (mDetailData != null) {
            return DisplayFormatter.unitPrice(mDetailData.getFreight(), mDetailData.getTransportUnit());
        } else {
            return DisplayFormatter.unitPrice(mOfflineData.getFreight(), mOfflineData.getTransportUnit());
        }
    }

    /**
     * Exposes the activity as a FragmentActivity for the toast and share helpers used by the inner
     * classes.
     */
    private FragmentActivity getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // One layout serves both modes; setupUi switches between the online and offline panels by
        // visibility.
        return R.layout.ac_good_detail_online;
    }
}
