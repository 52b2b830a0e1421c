/*
 * Represents one waybill as it comes from the server through Gson and as it travels between
 * Android components as a Parcelable. It feeds list items and button logic through the
 * BillButtonOperator.BillDataDelegate and BillItemDelegate interfaces. Most members are plain
 * accessors. The ones that compute something are getFreightDesc, which picks the first non-empty
 * of three amounts, and canAppraisal and isOffline, which test coded fields. The order status is
 * an int matching the STATE_ constants; getOrderState and getWaybillOrderStatus both return it
 * unchanged.
 */
package com.zalderix.driver2.business.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalderix.driver2.business.bill.adapter.StringToListAdapter;
import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;
import com.zalderix.driver2.business.bill.liststate.BillItemDelegate;
import com.google.gson.annotations.JsonAdapter;
import com.heaven7.adapter.BaseSelector;

import java.util.List;

/**
 * 运单
 */
public class TransportBillData extends BaseSelector implements BillButtonOperator.BillDataDelegate, BillItemDelegate {

    /**
     * actualAmount : 10
     * arrivedAmount : 0
     * carrierAmount : 100
     * unit : 元
     * freight : null
     * sourceBrand : Brand
     * sourceKinds :
     * waybillCompleteTime :
     * waybillLoadTime : null
     * waybillOrderTime :
     * waybillOrderStatus : 1
     * isWaybill : 1有联单 0无联单
     * assessStatus //是否评价 0未评价 1已评价 2不满意
     */

    private String actualAmount;
    /**
     * arrivedAmount, actualAmount and carrierAmount are the three candidates getFreightDesc tries,
     * in that order.
     */
    private String arrivedAmount;
    private String carrierAmount;
    private String unit;
    /**
     * Kept apart from the three amounts above and never consulted by getFreightDesc. getFreight
     * returns it as stored.
     */
    private String freight;
    private String id;
    private String receiveAddress;
    private String sellerCompanyName;
    private String sellerId;
    private String sendAddress;
    private String sourceBrand;
    private String sourceId;
    private String sourceKinds;
    private String waybillCompleteTime;
    private String waybillLoadTime;
    private String waybillOrderTime;
    private String waybillOrderNo;
    private int waybillOrderStatus;
    /**
     * Per the field note, 1 means a linked bill exists and 0 means none. isOffline tests for
     * exactly 0, so 1 or any other value counts as not offline.
     */
    private int isWaybill;
    private String payType;//结算方式 1 微信转账 2 银行卡转账
    private String assessStatus;//是否评价 0未评价 1已评价 2不满意
    private String sourceOwner;//联单归属方： 0不适用 1买家 2卖家 3买家&卖家
    private String label;//标签 0 不适用 1 缺少单据 2重复劳动
    /**
     * Returned both by getOrderReceiptsRefuse and, through the delegate interface, by
     * getRejectCause.
     */
    private String orderReceiptsRefuse;
    /**
     * receipts is read from a JSON array and served as getReturnImages. orderReceipts below
     * arrives as one comma-separated string and is served as getReturnImageKeys, so the two lists
     * are filled from different JSON shapes.
     */
    private List<String> receipts;
    private String pygtQrCode;

    /**
     * StringToListAdapter turns a value such as "k1,k2" into [k1, k2] on read and joins the list
     * back with commas on write. Gson applies it to this field only.
     */
    @JsonAdapter(StringToListAdapter.class)
    private List<String> orderReceipts;
    private String sendCode;
    private String receiveCode;

    /**
     * These constants are the values of waybillOrderStatus. There is no constant for 6.
     * STATE_UN_SETTLE (12) and STATE_WAIT_SETTLE (16) carry the same label, so code must compare
     * the numbers, not the labels.
     */
    public static final int STATE_WAIT_LOAD = 1;//待装货
    public static final int STATE_LOADED = 2;//已装货
    public static final int STATE_WAIT_CONFIRM = 3;//待确认  // 签收
    public static final int STATE_FINISHED = 4;//已完成
    public static final int STATE_RETURN = 5;//回单异常
    public static final int STATE_EXCEPTION = 7;//异常
    public static final int STATE_FREEZE = 8;//被冻结
    public static final int STATE_DRIVER_CANCELLED = 9;//司机运单取消
    public static final int STATE_OWNER_CANNELLED = 10;//货主取消
    public static final int STATE_TRANSPORTING = 11;//运输中
    public static final int STATE_UN_SETTLE = 12;//待结算
    public static final int STATE_SETTLED = 13;//已结算

    public static final int STATE_INVALID = 14;//已失效(已过期，待接单时出现)
    public static final int STATE_WAIT_PAY = 15;//待支付
    public static final int STATE_WAIT_SETTLE = 16;//待结算

    public String getPygtQrCode() {
        return pygtQrCode;
    }

    public void setPygtQrCode(String pygtQrCode) {
        this.pygtQrCode = pygtQrCode;
    }

    @Override
    public List<String> getReturnImages() {
        return receipts;
    }

    @Override
    public List<String> getReturnImageKeys() {
        return orderReceipts;
    }

    public List<String> getOrderReceipts() {
        return orderReceipts;
    }

    public void setOrderReceipts(List<String> orderReceipts) {
        this.orderReceipts = orderReceipts;
    }

    public List<String> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<String> receipts) {
        this.receipts = receipts;
    }

    public String getOrderReceiptsRefuse() {
        return orderReceiptsRefuse;
    }

    public void setOrderReceiptsRefuse(String orderReceiptsRefuse) {
        this.orderReceiptsRefuse = orderReceiptsRefuse;
    }

    @Override
    public String getSourceOwner() {
        return sourceOwner;
    }

    public void setSourceOwner(String sourceOwner) {
        this.sourceOwner = sourceOwner;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Takes the first of arrivedAmount, actualAmount and carrierAmount that is neither null nor
     * empty. With the sample values above (arrivedAmount 0, actualAmount 10, carrierAmount 100) it
     * returns "0", because "0" is a non-empty string. When all three are null or empty,
     * carrierAmount is returned as it is.
     */
    @Override
    public String getFreightDesc() {
        String freight = getArrivedAmount();
        if (TextUtils.isEmpty(freight)){
            freight = getActualAmount();
        }
        if (TextUtils.isEmpty(freight)){
            freight = getCarrierAmount();
        }
        return freight;
    }

    /**
     * Returns the same unit field as getUnit below.
     */
    @Override
    public String getTransportUnit() {
        return unit;
    }

    /**
     * Returns waybillOrderNo, the same value as getWaybillOrderNo.
     */
    @Override
    public String getBillNo() {
        return waybillOrderNo;
    }
    @Override
    public String getSendCode() {
        return sendCode;
    }
    @Override
    public String getReceiveCode() {
        return receiveCode;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    public void setAssessStatus(String assessStatus) {
        this.assessStatus = assessStatus;
    }

    /**
     * True only for the strings "0" and "2", which the field note gives as not yet rated and
     * dissatisfied. "1", null or any other text gives false, including a padded value such as "
     * 0".
     */
    @Override
    public boolean canAppraisal() {
        return "0".equals(assessStatus) || "2".equals(assessStatus);
    }

    @Override
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public boolean isOffline() {
        return 0 == isWaybill;
    }

    /**
     * Same value as getWaybillOrderStatus; compare it with the STATE_ constants.
     */
    @Override
    public int getOrderState() {
        return waybillOrderStatus;
    }

    public int getIsWaybill() {
        return isWaybill;
    }

    public void setIsWaybill(int isWaybill) {
        this.isWaybill = isWaybill;
    }

    @Override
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

    public String getCarrierAmount() {
        return carrierAmount;
    }

    public void setCarrierAmount(String carrierAmount) {
        this.carrierAmount = carrierAmount;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    @Override
    public String getFreight() {
        return freight;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    @Override
    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setSellerCompanyName(String sellerCompanyName) {
        this.sellerCompanyName = sellerCompanyName;
    }

    public String getSellerCompanyName() {
        return sellerCompanyName;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    @Override
    public String getSendAddress() {
        return sendAddress;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    @Override
    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    public String getSourceKinds() {
        return sourceKinds;
    }

    @Override
    public String getWaybillCompleteTime() {
        return waybillCompleteTime;
    }

    @Override
    public String getRejectCause() {
        return orderReceiptsRefuse;
    }

    public void setWaybillCompleteTime(String waybillCompleteTime) {
        this.waybillCompleteTime = waybillCompleteTime;
    }

    @Override
    public String getWaybillLoadTime() {
        return waybillLoadTime;
    }

    public void setWaybillLoadTime(String waybillLoadTime) {
        this.waybillLoadTime = waybillLoadTime;
    }

    @Override
    public String getWaybillOrderTime() {
        return waybillOrderTime;
    }

    public void setWaybillOrderTime(String waybillOrderTime) {
        this.waybillOrderTime = waybillOrderTime;
    }

    @Override
    public String getWaybillOrderNo() {
        return waybillOrderNo;
    }

    public void setWaybillOrderNo(String waybillOrderNo) {
        this.waybillOrderNo = waybillOrderNo;
    }

    @Override
    public int getWaybillOrderStatus() {
        return waybillOrderStatus;
    }

    /**
     * Stores any int as given; nothing checks it against the STATE_ constants.
     */
    public void setWaybillOrderStatus(int waybillOrderStatus) {
        this.waybillOrderStatus = waybillOrderStatus;
    }

    /**
     * Needed because declaring the Parcel constructor below removes the implicit no-argument one.
     * Fields start out null, and the two ints start at 0.
     */
    public TransportBillData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor: seventeen strings, then the
     * ints waybillOrderStatus and isWaybill, five strings, the receipts and orderReceipts lists,
     * and finally sendCode and receiveCode. Adding or moving a field means changing both methods
     * at the same position. Otherwise every later field is read into the wrong slot, and a
     * string/int mismatch shifts the rest of the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actualAmount);
        dest.writeString(this.arrivedAmount);
        dest.writeString(this.carrierAmount);
        dest.writeString(this.unit);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.sellerCompanyName);
        dest.writeString(this.sellerId);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sourceBrand);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceKinds);
        dest.writeString(this.waybillCompleteTime);
        dest.writeString(this.waybillLoadTime);
        dest.writeString(this.waybillOrderTime);
        dest.writeString(this.waybillOrderNo);
        dest.writeInt(this.waybillOrderStatus);
        dest.writeInt(this.isWaybill);
        dest.writeString(this.payType);
        dest.writeString(this.assessStatus);
        dest.writeString(this.sourceOwner);
        dest.writeString(this.label);
        dest.writeString(this.orderReceiptsRefuse);
        dest.writeStringList(this.receipts);
        dest.writeStringList(this.orderReceipts);
        dest.writeString(this.sendCode);
        dest.writeString(this.receiveCode);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. readString returns null
     * for a string that was written as null.
     */
    protected TransportBillData(Parcel in) {
        this.actualAmount = in.readString();
        this.arrivedAmount = in.readString();
        this.carrierAmount = in.readString();
        this.unit = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        this.receiveAddress = in.readString();
        this.sellerCompanyName = in.readString();
        this.sellerId = in.readString();
        this.sendAddress = in.readString();
        this.sourceBrand = in.readString();
        this.sourceId = in.readString();
        this.sourceKinds = in.readString();
        this.waybillCompleteTime = in.readString();
        this.waybillLoadTime = in.readString();
        this.waybillOrderTime = in.readString();
        this.waybillOrderNo = in.readString();
        this.waybillOrderStatus = in.readInt();
        this.isWaybill = in.readInt();
        this.payType = in.readString();
        this.assessStatus = in.readString();
        this.sourceOwner = in.readString();
        this.label = in.readString();
        this.orderReceiptsRefuse = in.readString();
        // createStringArrayList returns a new ArrayList, or null when a null list was written. A
        // missing list therefore comes back as null rather than empty.
        this.receipts = in.createStringArrayList();
        this.orderReceipts = in.createStringArrayList();
        this.sendCode = in.readString();
        this.receiveCode = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name. createFromParcel leaves all
     * reading to the protected constructor, and newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<TransportBillData> CREATOR = new Parcelable.Creator<TransportBillData>() {
        @Override
        public TransportBillData createFromParcel(Parcel source) {
            return new TransportBillData(source);
        }

        @Override
        public TransportBillData[] newArray(int size) {
            return new TransportBillData[size];
        }
    };
}
