/*
 * Confirms loading for a bill. A settle dialog, built with the item's transport unit, collects the
 * loading input, and the order ID and that input are posted to the on-passage endpoint. The reply
 * decides whether location reporting starts. Success and failure both hide the loading indicator,
 * show a toast, and close the host activity when mFinish made the context an Activity. Success
 * also posts a transport-bill refresh event on the EventBus.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.business.bill.bean.WlhyUpload;
import com.zalderix.driver2.business.bill.dialog.SettleDialog;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.heaven7.adapter.util.ViewHelper2;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ConfirmLoadOperator extends BaseBillButtonOperator implements BillButtonOperator {
    private static final String TAG = ConfirmLoadOperator.class.getName();

    @Override
    public void onClick(Context context, int index, final BillDataDelegate item, ViewHelper2 helper) {
        new SettleDialog(DataUtil.getTransportUnit(item.getTransportUnit())) {
            @Override
            public void onClickOk(View v) {
                final String input = getInput();
                // Empty input returns before dismiss, so the dialog stays open and no request is
                // sent.
                if (TextUtils.isEmpty(input)) return;
                dismiss();
                // With mFinish true this is the activity, which lets the success and error paths
                // finish it; otherwise it is the application context and the screen stays open.
                final Context mContext = mFinish ? getActivity() : getActivity().getApplicationContext();
                // The indicator shown here is hidden on every path below.
                mAppContext.showSimpleLoading(false);
                mAppContext.getRetrofitRxComponent().ofPostBody("app/api/v1/waybill/order/onPassage",
                        MapUtil.get().append("orderId", item.getId())
                                .append("loading", input))
                        .jsonConsume(new TypeToken<HttpResult<WlhyUpload>>() {}, new Consumer<WlhyUpload>() {
                        @Override
                        public void accept(WlhyUpload uploadFlag) throws Exception {
                            // start location reporting when the server asks for it
                            if (uploadFlag != null && "1".equals(uploadFlag.getIsStartWlhyUpload())) {
                                uploadStartData(mContext, item);
                            }
                            success(mContext);
                        }
                    }).error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A NullPointerException takes the same path as a successful reply,
                            // including the toast, the refresh event and the possible finish.
                            if (throwable instanceof NullPointerException) {
                                success(mContext);
                            } else {
                                throwable.printStackTrace();
                                mAppContext.hideSimpleLoading();
                                ToastUtil.show(mContext, throwable.getMessage());
                                // if server error, do finish activity
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).finish();
                                }
                            }
                        }
                    }).subscribe();
            }
        }.show(getActivity());
    }

    private void success(Context ctxRef) {
        mAppContext.hideSimpleLoading();
        ToastUtil.show(ctxRef, "确认装货 成功!");
        // Notifies EventBus subscribers of a TYPE_TRANSPORT_BILL refresh.
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        // close activity if Activity
        if (ctxRef instanceof Activity) {
            ((Activity) ctxRef).finish();
        }
    }

    /**
     * Starts location reporting for one shipping note built from the bill number, a fixed serial
     * number and the send and receive subdivision codes; the outcome is only logged, so a failure
     * does not change the bill flow.
     */
    private void uploadStartData(Context context, BillDataDelegate item) {
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[]{new ShippingNoteInfo()};
        shippingNoteInfos[0].setShippingNoteNumber(item.getBillNo());
        shippingNoteInfos[0].setSerialNumber("0000");
        shippingNoteInfos[0].setStartCountrySubdivisionCode(item.getSendCode());
        shippingNoteInfos[0].setEndCountrySubdivisionCode(item.getReceiveCode());
        LocationOpenApi.start(context, shippingNoteInfos, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: .......");
            }

            @Override
            public void onFailure(String failureCode, String message) {
                Log.d(TAG, "onFailure: .......");
            }
        });
    }

    @Override
    public String getText() {
        return "确认装货";
    }
}
