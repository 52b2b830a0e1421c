/*
 * Wallet summary for one user: a bank card, three money amounts and a bankSum count, each behind
 * plain accessors with no logic.
 */
package com.zalderix.logistics_driver.entity;

public class WalletInfo {
    private String userId;//用户id
    private String bankCard;//银行卡
    /**
     * The amounts are kept as strings exactly as set, so any sum or comparison needs parsing
     * first. Nothing here keeps the total, withdrawable and consumed values consistent with each
     * other.
     */
    private String allMoney;//总金额
    private String currentMoney;//当前可提现金额
    private String consumptionMoney;//消费金额
    /**
     * The only numeric field; it is 0 until set.
     */
    private int bankSum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getConsumptionMoney() {
        return consumptionMoney;
    }

    public void setConsumptionMoney(String consumptionMoney) {
        this.consumptionMoney = consumptionMoney;
    }

    public int getBankSum() {
        return bankSum;
    }

    public void setBankSum(int bankSum) {
        this.bankSum = bankSum;
    }
}
