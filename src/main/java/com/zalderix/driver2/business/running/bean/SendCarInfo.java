/*
 * Plain holder for dispatch details (settlement number, send time, send amount), all kept as
 * strings, which GoodOfflineData reads through its null-guarded forwarding getters.
 */
package com.zalderix.driver2.business.running.bean;

public class SendCarInfo {

    private String settleNo;
    private String sendTime;
    private String sendAmount;

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public String getSettleNo() {
        return settleNo;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public String getSendAmount() {
        return sendAmount;
    }
}
