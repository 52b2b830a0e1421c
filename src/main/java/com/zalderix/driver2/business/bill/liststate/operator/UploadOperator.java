/*
 * Opens the receipt upload screen for a bill, handing over the whole item instead of only its ID,
 * and launches for a result when hosted by the transport bill detail screen. It also has a
 * two-stage upload path. Images go up first and their remote URLs collect in mUploadedImages. When
 * that task finishes, the URLs are posted with the waybill order ID and the list is emptied.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.business.bill.BillUploadActivity;
import com.zalderix.driver2.business.bill.TransportBillDetailActivity;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.driver2.business.bill.liststate.BillItemDelegate;
import com.zalderix.driver2.business.utils.TransportBillUtils;
import com.zalderix.logistics_driver.common.CommonPath;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadOperator extends BaseBillButtonOperator implements BillButtonOperator {
    public static final String TAG = UploadOperator.class.getName();

    /**
     * State shared between the image callbacks and the finish step; it is cleared after each post
     * so a later batch starts empty.
     */
    private final List<String> mUploadedImages = new ArrayList<>();

    @Override
    public String getText() {
        return "上传回单";
    }

    @Override
    public void onClick(Context context, int index, BillDataDelegate item, ViewHelper2 helper) {
        // The item is passed as BillItemDelegate, so any other BillDataDelegate type throws
        // ClassCastException here. Inside this branch arg2 always evaluates to true.
        if (getActivity() instanceof TransportBillDetailActivity) {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillUploadActivity.class)
                    .putExtra("arg1", (BillItemDelegate) item)
                    .putExtra("arg2", getActivity() instanceof TransportBillDetailActivity)
                    .build()
                    .startActivityForResult(TransportBillDetailActivity.REQ_BILL_UPLOAD);
        } else {
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillUploadActivity.class)
                    .putExtra("arg1", (BillItemDelegate) item)
                    .putExtra("arg2", false)
                    .build()
                    .startActivity();
        }
    }

    /**
     * Uploads the given local files as images, then hands the collected remote URLs to doUpload
     * for the given waybill order; failures only print a stack trace and show a toast.
     */
    private void uploadImages(final String waybillOrderNo, List<String> files) {
        String url = CommonPath.getApi("app/api/v1/image");

        mAppContext.getRetrofitRxComponent().ofUploadImages(url, files)
                .jsonConsumer(new Consumer<String>() {
                    @Override
                    public void accept(String remoteUrl) throws Exception {
                        // Each emitted remote URL is appended here.
                        mUploadedImages.add(remoteUrl);
                    }
                }).error(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    ToastUtil.show(getActivity(), "上传回单失败!");
                                }
                            }).finishTask(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, three successful uploads leave three URLs,
                                    // posted together as receipts before the list is emptied.
                                    doUpload(waybillOrderNo, mUploadedImages);
                                    mUploadedImages.clear();
                                }
                            }).subscribe();
    }

    /**
     * Posts the waybill order ID with the receipt URL list to the upload-receipts endpoint.
     */
    private void doUpload(String id, List<String> images) {
        String url = CommonPath.getApi("app/api/v1/waybill/order/uploadReceipts");
        HashMap<String, Object> postMap = MapUtil.get()
                .append("waybillOrderId", id)
                .append("receipts", images);
        // The context choice matches BaseBillButtonOperator.postApi, but this call passes an extra
        // false argument to TransportBillUtils.
        TransportBillUtils.postApi(getAppContext(), mFinish ? getActivity() : getActivity().getApplicationContext(),
                url, postMap, "上传回单", false);
    }
}
