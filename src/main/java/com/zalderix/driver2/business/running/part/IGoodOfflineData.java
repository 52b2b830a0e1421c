/*
 * Gives a read-only view of offline goods data: goods, sender and receiver, fees and amounts,
 * payee account, payment type and contact. Every value is a String. Parts receive this data
 * through setData(IGoodOfflineData).
 */
package com.zalderix.driver2.business.running.part;

/**
 * 线下货源数据的统一接口
 */
public interface IGoodOfflineData {

    // 品名
    String getSourceBrand();

    //发货人
    String getSendName();

    //发货人电话
    String getSendPhone();

    String getSendInfo();

    //发货时间
    String getSendTime();

    //接货人&电话
    String getReceiveName();

    String getReceivePhone();

    String getReceiveInfo();

    String getFindCarInfo();

    String getSettleNo();

    //结算费
    String getSettleFee();

    //MSG费
    String getMsgFee();

    String getAmount();

    String getAcceptAmount();

    //运费
    String getFreight();

    String getSendAmount();

    String getDue();

    String getLossFee();

    //打款账号
    String getAccountName();

    String getBankNum();

    //付款方式
    String getPayType();

    String getHasLoss();

    //联系人&电话
    String getContactMan();

    String getContactPhone();

    String getTransportUnit();
}
