/*
 * Holds a billing response: a creation time and a list of wallet bill entries. Each entry is a
 * Serializable bean of string fields plus a display flag. Money and all codes are kept as text, so
 * arithmetic needs parsing first. Four string code constants sit beside the data, and comparisons
 * against them must use equals because they are strings.
 */
package com.zalderix.logistics_driver.entity;

import java.io.Serializable;
import java.util.List;

public class ResBill extends ResBase implements Serializable {

    /**
     * The codes do not follow declaration order: top-up is "3" and draw is "4", and no constant
     * here holds "2".
     */
    public static final String MONEY_FARE = "1";
    public static final String MONEY_DRAW = "4";
    public static final String MONEY_TOPUP = "3";
    public static final String MONEY_CONSUME = "5";
    private String createTime;
    private List<WalletBillDTOBean> walletBillDTO;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<WalletBillDTOBean> getWalletBillDTO() {
        return walletBillDTO;
    }

    public void setWalletBillDTO(List<WalletBillDTOBean> walletBillDTO) {
        this.walletBillDTO = walletBillDTO;
    }

    /**
     * One bill entry. Every value, including money and timestamps, is stored exactly as received,
     * with no conversion.
     */
    public static class WalletBillDTOBean implements Serializable {
        private String createTime;
        private String userId;
        private String billStatus;
        private String id;
        /**
         * Amount as text. Parse it and check for null before comparing or summing.
         */
        private String money;
        private String walletBillType;
        private String serialNo;
        private String filterTime;

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        /**
         * Starts true for each object made through the constructor. Only setShowLine turns it off.
         */
        private boolean showLine = true;

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWalletBillType() {
            return walletBillType;
        }

        public void setWalletBillType(String walletBillType) {
            this.walletBillType = walletBillType;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getFilterTime() {
            return filterTime;
        }

        public void setFilterTime(String filterTime) {
            this.filterTime = filterTime;
        }
    }
}
