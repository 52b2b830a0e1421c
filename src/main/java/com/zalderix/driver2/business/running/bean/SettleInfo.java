/*
 * Plain holder for the settlement and payment details of an offline order. Every value is kept as
 * a string, and GoodOfflineData forwards its settlement getters here, returning null when no
 * SettleInfo is attached.
 */
package com.zalderix.driver2.business.running.bean;

public class SettleInfo {

    /**
     * Even values that read like numbers or flags, such as acceptAmount, hasLoss and the fees, are
     * stored as strings exactly as set; this class does no parsing or arithmetic.
     */
    private String acceptAmount;
    private String hasLoss;
    private String lossFee;
    private String msgFee;
    private String payType;
    private String settleFee;
    private String bankNum;
    private String accountName;

    public void setAcceptAmount(String acceptAmount) {
        this.acceptAmount = acceptAmount;
    }

    public String getAcceptAmount() {
        return acceptAmount;
    }

    public void setHasLoss(String hasLoss) {
        this.hasLoss = hasLoss;
    }

    public String getHasLoss() {
        return hasLoss;
    }

    public void setLossFee(String lossFee) {
        this.lossFee = lossFee;
    }

    public String getLossFee() {
        return lossFee;
    }

    public void setMsgFee(String msgFee) {
        this.msgFee = msgFee;
    }

    public String getMsgFee() {
        return msgFee;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setSettleFee(String settleFee) {
        this.settleFee = settleFee;
    }

    public String getSettleFee() {
        return settleFee;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }
}
