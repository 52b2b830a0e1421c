/*
 * Row data that a bill list item exposes to the performers. It is Parcelable and also a
 * BillDataDelegate, so one object feeds both the row layout and the button click handlers.
 */
package com.zalderix.driver2.business.bill.liststate;

import android.os.Parcelable;

import java.util.List;

/**
 * <p> the bill item's delegate. </p>
 */
public interface BillItemDelegate extends Parcelable,BillButtonOperator.BillDataDelegate {

    String getSourceBrand();

    String getSourceOwner();

    String getLabel();

    String getWaybillOrderTime();

    String getWaybillOrderNo();

    String getWaybillLoadTime();

    String getPayType();

    String getSendAddress();

    String getReceiveAddress();

    String getWaybillCompleteTime();

    List<String> getReturnImages();

    List<String> getReturnImageKeys();

    String getRejectCause();

    int getWaybillOrderStatus();

    /**
     * Maps the button-side order state onto the waybill status, so implementers supply the status
     * only once.
     */
    @Override
    default int getOrderState(){
        return getWaybillOrderStatus();
    }
    String getActualAmount();

    String getFreight();

    String getTransportUnit();

    String getFreightDesc();

    String getUnit();

    boolean canAppraisal();

    @Override
    String getId();
}
