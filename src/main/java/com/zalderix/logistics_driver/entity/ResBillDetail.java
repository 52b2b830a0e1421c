/*
 * Plain holder for one bill's detail: title, business number and times, serial number,
 * counterparty account, bank and name, contact and amount, plus bill status and type. Every field
 * is a String with a getter and setter. No value is checked or converted, so an unset value reads
 * as null. Unlike ResBill, it neither extends ResBase nor implements Serializable, so it cannot be
 * passed where a Serializable is required.
 */
package com.zalderix.logistics_driver.entity;

public class ResBillDetail {
    private String billStatus;
    private String walletBillType;
    private String title;
    private String bizNo;
    /**
     * Start and completion times are separate strings. No format or ordering between them is
     * enforced.
     */
    private String bizTime;
    private String bizCompleteTime;
    private String serialNo;
    /**
     * The counterparty account number is kept as a string, so leading zeros and long digit runs
     * are preserved as received.
     */
    private String oppAccountNo;
    private String oppBankName;
    private String oppAccountName;
    private String contact;
    /**
     * Amount as text. Parse it and check for null before any numeric use.
     */
    private String money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBizTime() {
        return bizTime;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public String getBizCompleteTime() {
        return bizCompleteTime;
    }

    public void setBizCompleteTime(String bizCompleteTime) {
        this.bizCompleteTime = bizCompleteTime;
    }

    public String getWalletBillType() {
        return walletBillType;
    }

    public void setWalletBillType(String walletBillType) {
        this.walletBillType = walletBillType;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getOppBankName() {
        return oppBankName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
