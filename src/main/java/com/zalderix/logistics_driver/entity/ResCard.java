package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * A bank card of the user ("app/api/v1/bankcard/list") or, with allow set, a bank that cards may
 * be added for. selected marks the entry picked in BankListDialog.
 */
@Data
public class ResCard {
    private String id;
    /**
     * Bank name.
     */
    private String name;
    /**
     * Card number.
     */
    private String no;
    private String holder;
    /**
     * Bank logo url.
     */
    private String icon;
    private boolean selected;
    private boolean allow;
}
