/*
 * Holds the full detail of one transport bill as plain fields that Gson fills from JSON, and
 * passes the whole record between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the fields in exactly the same order and with matching Parcel
 * methods. A field added to only one of them, or at a different position, shifts every later read
 * and silently corrupts the rebuilt object. Apart from canAppraisal, which says whether a rating
 * may still be given by checking assessStatus for "0" or "2", the members are plain getters and
 * setters. Only orderReceipts gets custom JSON handling, through StringToListAdapter.
 */
package com.zalderix.driver2.business.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderix.driver2.business.bill.adapter.StringToListAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Parcelable lets an instance go into an Intent or Bundle. Its fields are all kept as they arrive,
 * so amounts, times and codes stay strings and the class never parses or checks them.
 */
public class TransportBillDetailData implements Parcelable {
    private String buyerName;
    private String buyerPhone;
    private String carNum;
    /**
     * carrierAmount, actualAmount, arrivedAmount and freight are kept as strings, so any
     * arithmetic or formatting on them is up to the caller.
     */
    private String carrierAmount;
    private String actualAmount;
    private String arrivedAmount;
    private String claimArrange;
    private String freight;
    private String id;
    /**
     * receipts uses Gson's default list mapping, while orderReceipts alone goes through
     * StringToListAdapter. Both are parcelled as string lists, and a null list reads back as null
     * rather than as an empty list.
     */
    private List<String> receipts;
    /*订单接收回单*/
    @JsonAdapter(StringToListAdapter.class)
    private List<String> orderReceipts;
    private String otherArrange;
    private String receiveAddress;
    private String receiveAddressDetail;
    private String receiveName;
    private String receivePhone;
    private String sendAddress;
    private String sendAddressDetail;
    private String sendName;
    private String sendPhone;
    private String sourceBrand;
    private String sourceKinds;
    private String transitArrange;
    private String waybillOrderNo;
    /**
     * An int with no default set, so it stays 0 when the JSON omits it. A caller cannot tell a
     * missing status from a real status of 0.
     */
    private int waybillOrderStatus; // 运单状态
    /**
     * Also an int, so it reads 0 when the JSON leaves it out.
     */
    private int isWaybill; // 是否是运单

    /*运输距离*/
    private String transportDistance;
    /*货源发布时间*/
    private String sourcePublicDate;
    /*下单时间*/
    private String waybillOrderTime;
    /*装车时间*/
    private String waybillLoadTime;
    /*到达装货地时间*/
    private String waybillArrivedTime;
    /*完成时间*/
    private String waybillCompleteTime;
    /*拒绝接收回单时间*/
    private String orderReceiptsRefuseTime;
    /*付款时间*/
    private String waybillPaymentTime;
    /*异常撤销时间*/
    private String orderExceptionCancelTime;
    /*接收回单时间*/
    private String waybillReceiptsTime;
    /*账单异常类型：1 -线下改价，2 -线下退款*/
    private String orderExceptionType;
    /*运单异常备注*/
    private String orderExceptionRemark;
    /*异常处理时间*/
    private String orderExceptionTime;
    /*拒绝接收回单*/
    private String orderReceiptsRefuse;
    /*支付方式：1-线上转账，2-线下支付*/
    private String payType;
    /*评价状态：0-未评价，1-已评价，2-已过期*/
    private String assessStatus;
    /*货源单位*/
    private String unit;
    /*货主名*/
    private String sourceOwner;
    /*标签*/
    private String label;
    /*结算核对账单信息*/
    private SettleData settleAccounts;
    /*货源编号*/
    private String sendCode;
    /*收货单号*/
    private String receiveCode;

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public List<String> getOrderReceipts() {
        return orderReceipts;
    }

    public void setOrderReceipts(List<String> orderReceipts) {
        this.orderReceipts = orderReceipts;
    }

    /**
     * settleAccounts is the only nested object and the last value in the parcel. It is written
     * with writeParcelable and read back with SettleData's class loader.
     */
    public SettleData getSettleAccounts() {
        return settleAccounts;
    }

    public void setSettleAccounts(SettleData settleAccounts) {
        this.settleAccounts = settleAccounts;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSourceOwner() {
        return sourceOwner;
    }

    public void setSourceOwner(String sourceOwner) {
        this.sourceOwner = sourceOwner;
    }

    public String getOrderExceptionCancelTime() {
        return orderExceptionCancelTime;
    }

    public void setOrderExceptionCancelTime(String orderExceptionCancelTime) {
        this.orderExceptionCancelTime = orderExceptionCancelTime;
    }

    public String getWaybillReceiptsTime() {
        return waybillReceiptsTime;
    }

    public void setWaybillReceiptsTime(String waybillReceiptsTime) {
        this.waybillReceiptsTime = waybillReceiptsTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    public void setAssessStatus(String assessStatus) {
        this.assessStatus = assessStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getArrivedAmount() {
        return arrivedAmount;
    }

    public void setArrivedAmount(String arrivedAmount) {
        this.arrivedAmount = arrivedAmount;
    }

    public String getTransportDistance() {
        return transportDistance;
    }

    public void setTransportDistance(String transportDistance) {
        this.transportDistance = transportDistance;
    }

    public String getSourcePublicDate() {
        return sourcePublicDate;
    }

    public void setSourcePublicDate(String sourcePublicDate) {
        this.sourcePublicDate = sourcePublicDate;
    }

    public String getWaybillOrderTime() {
        return waybillOrderTime;
    }

    public void setWaybillOrderTime(String waybillOrderTime) {
        this.waybillOrderTime = waybillOrderTime;
    }

    public String getWaybillLoadTime() {
        return waybillLoadTime;
    }

    public void setWaybillLoadTime(String waybillLoadTime) {
        this.waybillLoadTime = waybillLoadTime;
    }

    public String getWaybillArrivedTime() {
        return waybillArrivedTime;
    }

    public void setWaybillArrivedTime(String waybillArrivedTime) {
        this.waybillArrivedTime = waybillArrivedTime;
    }

    public String getWaybillCompleteTime() {
        return waybillCompleteTime;
    }

    public void setWaybillCompleteTime(String waybillCompleteTime) {
        this.waybillCompleteTime = waybillCompleteTime;
    }

    public String getOrderReceiptsRefuseTime() {
        return orderReceiptsRefuseTime;
    }

    public void setOrderReceiptsRefuseTime(String orderReceiptsRefuseTime) {
        this.orderReceiptsRefuseTime = orderReceiptsRefuseTime;
    }

    public String getWaybillPaymentTime() {
        return waybillPaymentTime;
    }

    public void setWaybillPaymentTime(String waybillPaymentTime) {
        this.waybillPaymentTime = waybillPaymentTime;
    }

    public String getOrderExceptionType() {
        return orderExceptionType;
    }

    public void setOrderExceptionType(String orderExceptionType) {
        this.orderExceptionType = orderExceptionType;
    }

    public String getOrderExceptionRemark() {
        return orderExceptionRemark;
    }

    public void setOrderExceptionRemark(String orderExceptionRemark) {
        this.orderExceptionRemark = orderExceptionRemark;
    }

    public String getOrderExceptionTime() {
        return orderExceptionTime;
    }

    public void setOrderExceptionTime(String orderExceptionTime) {
        this.orderExceptionTime = orderExceptionTime;
    }

    public String getOrderReceiptsRefuse() {
        return orderReceiptsRefuse;
    }

    public void setOrderReceiptsRefuse(String orderReceiptsRefuse) {
        this.orderReceiptsRefuse = orderReceiptsRefuse;
    }

    /**
     * The value is returned as stored. Its meaning is not mapped here, so callers compare raw
     * numbers.
     */
    public int getWaybillOrderStatus() {
        return waybillOrderStatus;
    }

    public void setWaybillOrderStatus(int waybillOrderStatus) {
        this.waybillOrderStatus = waybillOrderStatus;
    }

    /**
     * Returns the raw int flag, and the class never turns it into a boolean.
     */
    public int getIsWaybill() {
        return isWaybill;
    }

    public void setIsWaybill(int isWaybill) {
        this.isWaybill = isWaybill;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarrierAmount(String carrierAmount) {
        this.carrierAmount = carrierAmount;
    }

    public String getCarrierAmount() {
        return carrierAmount;
    }

    public void setClaimArrange(String claimArrange) {
        this.claimArrange = claimArrange;
    }

    public String getClaimArrange() {
        return claimArrange;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFreight() {
        return freight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setReceipts(List<String> receipts) {
        this.receipts = receipts;
    }

    public List<String> getReceipts() {
        return receipts;
    }

    public void setOtherArrange(String otherArrange) {
        this.otherArrange = otherArrange;
    }

    public String getOtherArrange() {
        return otherArrange;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddressDetail(String receiveAddressDetail) {
        this.receiveAddressDetail = receiveAddressDetail;
    }

    public String getReceiveAddressDetail() {
        return receiveAddressDetail;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddressDetail(String sendAddressDetail) {
        this.sendAddressDetail = sendAddressDetail;
    }

    public String getSendAddressDetail() {
        return sendAddressDetail;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    public String getSourceKinds() {
        return sourceKinds;
    }

    public void setTransitArrange(String transitArrange) {
        this.transitArrange = transitArrange;
    }

    public String getTransitArrange() {
        return transitArrange;
    }

    public void setWaybillOrderNo(String waybillOrderNo) {
        this.waybillOrderNo = waybillOrderNo;
    }

    public String getWaybillOrderNo() {
        return waybillOrderNo;
    }

    /**
     * 是否可以评价
     */
    public boolean canAppraisal() {
        // 评价状态：0-未评价，1-已评价，2-已过期
        return "0".equals(assessStatus) || "2".equals(assessStatus);
    }


    /**
     * Gson builds instances through this no-argument constructor. Fields missing from the JSON
     * stay null, or 0 for the two int fields.
     */
    public TransportBillDetailData() {
    }

    /**
     * The record has no file descriptors of its own, so this returns 0, and it does not look at
     * settleAccounts.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and the Parcel constructor reads the same sequence.
        // Moving, adding or removing a line here needs the same change at the same position below.
        dest.writeString(this.buyerName);
        dest.writeString(this.buyerPhone);
        dest.writeString(this.carNum);
        dest.writeString(this.carrierAmount);
        dest.writeString(this.actualAmount);
        dest.writeString(this.arrivedAmount);
        dest.writeString(this.claimArrange);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        // writeStringList writes a count and then each string. A null list is written as a count
        // of -1, which createStringArrayList later turns back into null.
        dest.writeStringList(this.receipts);
        // orderReceipts has to come right after receipts, matching the two createStringArrayList
        // calls at the same position on read.
        dest.writeStringList(this.orderReceipts);
        dest.writeString(this.otherArrange);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.receiveAddressDetail);
        dest.writeString(this.receiveName);
        dest.writeString(this.receivePhone);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sendAddressDetail);
        dest.writeString(this.sendName);
        dest.writeString(this.sendPhone);
        dest.writeString(this.sourceBrand);
        dest.writeString(this.sourceKinds);
        dest.writeString(this.transitArrange);
        dest.writeString(this.waybillOrderNo);
        // The two ints sit between string fields. Swapping a writeInt for a writeString, or the
        // other way round, would misread everything after this point.
        dest.writeInt(this.waybillOrderStatus);
        dest.writeInt(this.isWaybill);
        dest.writeString(this.transportDistance);
        dest.writeString(this.sourcePublicDate);
        dest.writeString(this.waybillOrderTime);
        dest.writeString(this.waybillLoadTime);
        dest.writeString(this.waybillArrivedTime);
        dest.writeString(this.waybillCompleteTime);
        dest.writeString(this.orderReceiptsRefuseTime);
        dest.writeString(this.waybillPaymentTime);
        dest.writeString(this.orderExceptionCancelTime);
        dest.writeString(this.waybillReceiptsTime);
        dest.writeString(this.orderExceptionType);
        dest.writeString(this.orderExceptionRemark);
        dest.writeString(this.orderExceptionTime);
        dest.writeString(this.orderReceiptsRefuse);
        dest.writeString(this.payType);
        dest.writeString(this.assessStatus);
        dest.writeString(this.unit);
        dest.writeString(this.sourceOwner);
        dest.writeString(this.label);
        dest.writeString(this.sendCode);
        dest.writeString(this.receiveCode);
        // writeParcelable first records the concrete class name and then the object, or a null
        // marker when settleAccounts is null. It is written last, so it must also be read last.
        dest.writeParcelable(this.settleAccounts, flags);
    }

    /**
     * Called by CREATOR to rebuild an instance from a parcel. It reads values in the same order
     * writeToParcel wrote them, one to one.
     */
    protected TransportBillDetailData(Parcel in) {
        this.buyerName = in.readString();
        this.buyerPhone = in.readString();
        this.carNum = in.readString();
        this.carrierAmount = in.readString();
        this.actualAmount = in.readString();
        this.arrivedAmount = in.readString();
        this.claimArrange = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        // Returns null when the writer saw a null receipts list, or a new ArrayList otherwise.
        this.receipts = in.createStringArrayList();
        this.orderReceipts = in.createStringArrayList();
        this.otherArrange = in.readString();
        this.receiveAddress = in.readString();
        this.receiveAddressDetail = in.readString();
        this.receiveName = in.readString();
        this.receivePhone = in.readString();
        this.sendAddress = in.readString();
        this.sendAddressDetail = in.readString();
        this.sendName = in.readString();
        this.sendPhone = in.readString();
        this.sourceBrand = in.readString();
        this.sourceKinds = in.readString();
        this.transitArrange = in.readString();
        this.waybillOrderNo = in.readString();
        // The ints are read back with readInt at the same position where writeToParcel put them.
        this.waybillOrderStatus = in.readInt();
        this.isWaybill = in.readInt();
        this.transportDistance = in.readString();
        this.sourcePublicDate = in.readString();
        this.waybillOrderTime = in.readString();
        this.waybillLoadTime = in.readString();
        this.waybillArrivedTime = in.readString();
        this.waybillCompleteTime = in.readString();
        this.orderReceiptsRefuseTime = in.readString();
        this.waybillPaymentTime = in.readString();
        this.orderExceptionCancelTime = in.readString();
        this.waybillReceiptsTime = in.readString();
        this.orderExceptionType = in.readString();
        this.orderExceptionRemark = in.readString();
        this.orderExceptionTime = in.readString();
        this.orderReceiptsRefuse = in.readString();
        this.payType = in.readString();
        this.assessStatus = in.readString();
        this.unit = in.readString();
        this.sourceOwner = in.readString();
        this.label = in.readString();
        this.sendCode = in.readString();
        this.receiveCode = in.readString();
        // The class loader lets the Parcel find SettleData from the class name written by
        // writeParcelable. A null marker gives back a null settleAccounts.
        this.settleAccounts = in.readParcelable(SettleData.class.getClassLoader());
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling. Renaming
     * it or making it non-static breaks reading this class from an Intent or Bundle.
     */
    public static final Parcelable.Creator<TransportBillDetailData> CREATOR = new Parcelable.Creator<TransportBillDetailData>() {
        @Override
        public TransportBillDetailData createFromParcel(Parcel source) {
            // Hands the parcel straight to the protected constructor, which does all the field
            // reading.
            return new TransportBillDetailData(source);
        }

        @Override
        public TransportBillDetailData[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The Parcel framework
            // fills the slots itself.
            return new TransportBillDetailData[size];
        }
    };
}
