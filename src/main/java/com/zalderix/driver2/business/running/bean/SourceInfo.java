/*
 * Plain holder for an order's amount, contact person and phone, due value and car-finding text,
 * which GoodOfflineData exposes through null-guarded forwarding getters.
 */
package com.zalderix.driver2.business.running.bean;

public class SourceInfo {

    /**
     * All five fields are strings stored exactly as set, and each starts as null.
     */
    private String amount;
    private String contactMan;
    private String contactPhone;
    private String due;
    private String findCarInfo;


    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public String getDue() {
        return due;
    }

    public void setFindCarInfo(String findCarInfo) {
        this.findCarInfo = findCarInfo;
    }

    public String getFindCarInfo() {
        return findCarInfo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
