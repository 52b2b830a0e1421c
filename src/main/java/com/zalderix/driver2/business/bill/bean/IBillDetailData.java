/*
 * Declares what a waybill's detail data must supply: addresses, distance, freight and pricing
 * text, contacts, status, return images, refusal and exception causes, and settlement data. It
 * also carries the button contract inherited from BillButtonOperator.BillDataDelegate. Beyond
 * reading, it allows only two writes: the order status and the exception type.
 */
package com.zalderix.driver2.business.bill.bean;

import com.zalderix.driver2.business.bill.liststate.BillButtonOperator;

import java.util.List;

public interface IBillDetailData extends BillButtonOperator.BillDataDelegate {

    String getStartAddr();
    String getEndAddr();
    String getSendAddr();
    String getDistance();
    String getReceiveAddr();
    String getBillOrderId();
    int getWaybillOrderStatus();
    String getFreightDesc();
    String getSourceBrand();
    String getFreightUnitPrice();
    String getFreightUnit();
    String getFreightArrange();
    String getFreightOtherArrange();
    List<String> getReturnImages();
    String getRefuseCause();
    String getExceptionCause();

    String getSendContractName();
    String getSendContractPhone();
    String getReceiveContractName();
    String getReceiveContractPhone();
    String getBillContractName();
    String getBillContractPhone();
    String getBillContractCarNo();
    void setWaybillOrderStatus(int waybillOrderStatus);
    /**
     * Returns nothing, so an implementation can pass times back only by filling the two lists the
     * caller hands in.
     */
    void getBillTimes(List<String> times, List<String> keys);

    void setExceptionType(String exceptionType);
    String getExceptionTypeStr();

    SettleData getSettleInfo();
}
