/*
 * Keeps the driver's certification data in DataManager and turns it into UI decisions. setCertInfo
 * fetches driver info on an IO thread, stores it through DataManager.updateCertInfo and notifies
 * the callback on the main thread. hasInfo and getVerifiedDialog then read the cached user center
 * from DataManager to decide the certification state and configure a CarVerifyDialog. The
 * remaining methods build a one-photo preview and translate between ids and names in option lists.
 */
package com.zalderix.logistics_driver.utils;

import android.app.Activity;
import android.content.Context;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.business.running.dialog.CarVerifyDialog;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.PrePhotoInfo;
import com.zalderix.logistics_driver.entity.ResCertificationDetail;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResUserCenter;
import com.zalderix.logistics_driver.mine.CertInfoHandleCallBack;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CertifyUtil {
    /**
     * The callback fires on both success and failure, so callers can continue either way. Only
     * success updates DataManager, so after a failure the cached certification data stays as it
     * was.
     */
    public static void setCertInfo(Context context, final CertInfoHandleCallBack callBack) {
        HttpMethods.getInstance().mApi.get("app/api/v1/driver/info",
                MapUtil.empty())
                .map(new HttpFunc<ResCertificationDetail>(new TypeToken<HttpResult<ResCertificationDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCertificationDetail>() {
                    @Override
                    public void accept(ResCertificationDetail resCertificationDetail) throws Exception {
                        DataManager.updateCertInfo(resCertificationDetail);
                        if (null != callBack) {
                            callBack.handleMessage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != callBack) {
                            callBack.handleMessage();
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Returns true only when a user center is cached, its cert type is 3 and its status is 3 or 4.
     * For example, type 3 with status 4 gives true, type 3 with status 1 gives false, and no
     * cached user center gives false.
     */
    public static boolean hasInfo() {
        boolean flag = false;
        ResUserCenter userCenter = DataManager.getUserCenter();
        if (null != userCenter) {
            ResUserCenter.CertBean certBean = userCenter.getCert();
            int type = certBean.getType();
            if (0 != type && 3 == type) {
                int status = certBean.getStatus();
                flag = 0 != status &&
                        (3 == status || 4 == status);
            }
        }
        return flag;
    }

    /**
     * Fills in the given dialog from the cached certification and returns that same instance; with
     * no cached user center the dialog comes back unchanged.
     */
    public static CarVerifyDialog getVerifiedDialog(Activity mActivity, CarVerifyDialog dialog) {
        ResUserCenter detailBeen = DataManager.getUserCenter();
        if (detailBeen != null) {
            int status = detailBeen.getCert().getStatus();
            int type = detailBeen.getCert().getType();
            if (3 == type) {
                // Status 1 gets the reviewing text with a single 确认 button, and status 4 gets the
                // not_full text with cancel shown. Statuses 0, 3 and any other value leave the
                // switch and fall through to the reject text below.
                switch (status) {
                    case 0:
                        break;
                    case 3:
                        break;
                    case 1:
                        dialog.setContent(mActivity.getString(R.string.notice_car_info_reviewing));
                        dialog.setOkButtonText("确认");
                        dialog.setCancelButtonVisible(false);
                        return dialog;
                    case 4:
                        dialog.setContent(mActivity.getString(R.string.notice_car_info_not_full));
                        dialog.setCancelButtonVisible(true);
                        return dialog;
                }
                dialog.setContent(mActivity.getString(R.string.notice_car_info_reject));
                dialog.setCancelButtonVisible(true);
            } else {
                // Outside type 3, type 0 shows the reject text with cancel, and every other type
                // shows the no_power notice with only the 确认 button.
                if (0 == type) {
                    dialog.setContent(mActivity.getString(R.string.notice_car_info_reject));
                    dialog.setCancelButtonVisible(true);
                } else {
                    dialog.setContent(mActivity.getString(R.string.notice_car_info_no_power));
                    dialog.setOkButtonText("确认");
                    dialog.setCancelButtonVisible(false);
                }
            }
        }
        return dialog;
    }

    /**
     * Builds a new dialog with the given message and the cancel button shown, and returns it
     * without displaying it.
     */
    public static CarVerifyDialog showVerifiedDialog(String message) {
        CarVerifyDialog dialog = new CarVerifyDialog();
        dialog.setContent(message);
        dialog.setCancelButtonVisible(true);
        dialog.setContent(message);
        return dialog;
    }

    public static void previewPhoto(Activity activity, String path) {
        ArrayList<PrePhotoInfo> photoInfoList = new ArrayList<>();
        PrePhotoInfo photoInfo = new PrePhotoInfo();
        photoInfo.setPath(path);
        photoInfoList.add(photoInfo);
        ActivityUtil.toPhotoPreview(activity, photoInfoList);
    }

    /**
     * Linear scan that returns the name of the first item whose id equals id, or an empty string
     * when none matches; getIdByName below does the reverse lookup the same way.
     */
    public static String getNameById(ArrayList<ResCommon.ItemBean> beanList, String id) {
        for (ResCommon.ItemBean itemBean : beanList) {
            if (itemBean.getId().equals(id)) {
                return itemBean.getName();
            }
        }
        return "";
    }

    public static String getIdByName(ArrayList<ResCommon.ItemBean> beanList, String name) {
        for (ResCommon.ItemBean itemBean : beanList) {
            if (itemBean.getName().equals(name)) {
                return itemBean.getId();
            }
        }
        return "";
    }
}
