/*
 * Adapts one TransportBillDetailData record to the bill-detail and bill-list interfaces, so
 * screens can read a bill without knowing the record's field names. Most methods forward to one
 * getter of the wrapped record, and a few merge or choose among several fields. The setters write
 * straight into the record, so any other holder of the same record sees the change. Parceling
 * writes only the wrapped record, and the Parcel constructor and CREATOR read it back.
 */
package com.zalderix.driver2.business.bill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderix.driver2.business.bill.bean.IBillDetailData;
import com.zalderix.driver2.business.bill.bean.SettleData;
import com.zalderix.driver2.business.bill.bean.TransportBillDetailData;
import com.zalderix.driver2.business.bill.liststate.BillItemDelegate;
import com.zalderix.driver2.utils.DisplayFormatter;

import java.util.List;

public class SimpleBillDetailData implements IBillDetailData, BillItemDelegate {
    /**
     * Every method dereferences this without a check, so wrapping null makes the first call throw
     * a NullPointerException.
     */
    private TransportBillDetailData data;

    @Override
    public String getSourceBrand() {
        return data.getSourceBrand();
    }

    @Override
    public int getOrderState() {
        // Reads the same status as getWaybillOrderStatus.
        return data.getWaybillOrderStatus();
    }

    @Override
    public String getWaybillCompleteTime() {
        return data.getWaybillCompleteTime();
    }

    @Override
    public String getSourceOwner() {
        return data.getSourceOwner();
    }

    @Override
    public String getPayType() {
        return data.getPayType();
    }

    @Override
    public String getWaybillLoadTime() {
        return data.getWaybillLoadTime();
    }

    @Override
    public String getWaybillOrderTime() {
        return data.getWaybillOrderTime();
    }

    @Override
    public String getTransportUnit() {
        // Returns the same unit as getFreightUnit and getUnit.
        return data.getUnit();
    }

    @Override
    public String getActualAmount() {
        return data.getActualAmount();
    }

    @Override
    public String getBillNo() {
        // getBillOrderId and getWaybillOrderNo return this same order number.
        return data.getWaybillOrderNo();
    }

    @Override
    public String getSendCode() {
        return data.getSendCode();
    }

    @Override
    public String getReceiveCode() {
        return data.getReceiveCode();
    }

    @Override
    public boolean canAppraisal() {
        return data.canAppraisal();
    }

    public SimpleBillDetailData(TransportBillDetailData data) {
        this.data = data;
    }

    @Override
    public boolean isOffline() {
        // Only the value 0 counts as offline; any other value, 1 included, is treated as not
        // offline.
        return data.getIsWaybill() == 0;
    }

    @Override
    public int getWaybillOrderStatus() {
        return data.getWaybillOrderStatus();
    }

    @Override
    public void setWaybillOrderStatus(int status) {
        // Writes into the shared record, so getOrderState and getWaybillOrderStatus return the new
        // status afterwards.
        data.setWaybillOrderStatus(status);
    }

    @Override
    public String getStartAddr() {
        return data.getSendAddress();
    }

    @Override
    public String getEndAddr() {
        return data.getReceiveAddress();
    }

    @Override
    public String getDistance() {
        return data.getTransportDistance();
    }

    @Override
    public String getBillOrderId() {
        return data.getWaybillOrderNo();
    }

    @Override
    public String getBillContractName() {
        return data.getBuyerName();
    }

    @Override
    public String getBillContractPhone() {
        return data.getBuyerPhone();
    }

    @Override
    public String getBillContractCarNo() {
        return data.getCarNum();
    }

    @Override
    public void getBillTimes(List<String> times, List<String> keys) {
        if (!TextUtils.isEmpty(data.getSourcePublicDate())) {
            times.add(data.getSourcePublicDate());
            keys.add("货源发布时间");
        }

        if (!TextUtils.isEmpty(data.getWaybillOrderTime())) {
            times.add(data.getWaybillOrderTime());
            keys.add("抢单时间");
        }

        if (!TextUtils.isEmpty(data.getWaybillLoadTime())) {
            times.add(data.getWaybillLoadTime());
            keys.add("装货时间");
        }

        if (!TextUtils.isEmpty(data.getOrderReceiptsRefuseTime())) {
            times.add(data.getOrderReceiptsRefuseTime());
            keys.add("回单驳回时间");
        }

        if (!TextUtils.isEmpty(data.getWaybillPaymentTime())) {
            times.add(data.getWaybillPaymentTime());
            keys.add("付款时间");
        }

        if (!TextUtils.isEmpty(data.getWaybillCompleteTime())) {
            times.add(data.getWaybillCompleteTime());
            keys.add("确认回单时间");
        }

        if (!TextUtils.isEmpty(data.getOrderExceptionTime())) {
            times.add(data.getOrderExceptionTime());
            keys.add("异常申请时间");
        }

        if (!TextUtils.isEmpty(data.getOrderExceptionCancelTime())) {
            times.add(data.getOrderExceptionCancelTime());
            keys.add("异常解除时间");
        }

        if (!TextUtils.isEmpty(data.getWaybillReceiptsTime())) {
            times.add(data.getWaybillReceiptsTime());
            keys.add("上传回单时间");
        }
    }

    @Override
    public String getExceptionTypeStr() {
        // Turns the raw exception type code into display text through DisplayFormatter.
        return DisplayFormatter.exceptionDesc(data.getOrderExceptionType());
    }

    @Override
    public String getExceptionCause() {
        return data.getOrderExceptionRemark();
    }

    @Override
    public void setExceptionType(String type) {
        // Stores the raw code; getExceptionTypeStr formats it on each read.
        data.setOrderExceptionType(type);
    }

    @Override
    public String getRefuseCause() {
        return data.getOrderReceiptsRefuse();
    }

    @Override
    public String getRejectCause() {
        return data.getOrderReceiptsRefuse();
    }

    @Override
    public String getFreightUnitPrice() {
        // The string concatenation turns a null freight into the text "null" instead of returning
        // null.
        return data.getFreight() + "";
    }

    @Override
    public String getFreightDesc() {
        String amount = data.getArrivedAmount();
        if (TextUtils.isEmpty(amount)) {
            amount = data.getActualAmount();
        }
        if (TextUtils.isEmpty(amount)) {
            amount = data.getCarrierAmount();
        }
        return amount;
    }

    @Override
    public String getLabel() {
        return data.getLabel();
    }

    @Override
    public String getFreightUnit() {
        return data.getUnit();
    }

    @Override
    public String getFreightArrange() {
        return data.getTransitArrange();
    }

    @Override
    public String getFreightOtherArrange() {
        return data.getOtherArrange();
    }

    @Override
    public List<String> getReturnImages() {
        // Images and their keys come from two separate lists in the record.
        return data.getReceipts();
    }

    @Override
    public List<String> getReturnImageKeys() {
        return data.getOrderReceipts();
    }

    @Override
    public String getReceiveContractName() {
        return data.getReceiveName();
    }

    @Override
    public String getReceiveContractPhone() {
        return data.getReceivePhone();
    }

    @Override
    public String getReceiveAddr() {
        // Joins the address and its detail with no separator, so "A" and "B" give "AB"; a null
        // part shows up as the text "null".
        return data.getReceiveAddress() + data.getReceiveAddressDetail();
    }

    @Override
    public String getSendContractName() {
        return data.getSendName();
    }

    @Override
    public String getSendContractPhone() {
        return data.getSendPhone();
    }

    @Override
    public String getSendAddr() {
        // Uses the same joining rule as getReceiveAddr.
        return data.getSendAddress() + data.getSendAddressDetail();
    }

    @Override
    public String getId() {
        return data.getId();
    }

    @Override
    public String getWaybillOrderNo() {
        return data.getWaybillOrderNo();
    }

    @Override
    public String getSendAddress() {
        return data.getSendAddress();
    }

    @Override
    public String getReceiveAddress() {
        return data.getReceiveAddress();
    }

    @Override
    public String getFreight() {
        return data.getFreight();
    }

    @Override
    public String getUnit() {
        return data.getUnit();
    }

    @Override
    public SettleData getSettleInfo() {
        return data.getSettleAccounts();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<SimpleBillDetailData> CREATOR = new Parcelable.Creator<SimpleBillDetailData>() {
        @Override
        public SimpleBillDetailData createFromParcel(Parcel in) {
            return new SimpleBillDetailData(in);
        }

        @Override
        public SimpleBillDetailData[] newArray(int size) {
            return new SimpleBillDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parceled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapped record is the only state written. The Parcel constructor reads exactly this
        // one value back, so any field added here must also be read there, in the same order.
        dest.writeParcelable(this.data, flags);
    }

    protected SimpleBillDetailData(Parcel in) {
        // Uses the record class's class loader so the nested Parcelable can be resolved when
        // unparceling.
        this.data = in.readParcelable(TransportBillDetailData.class.getClassLoader());
    }
}
