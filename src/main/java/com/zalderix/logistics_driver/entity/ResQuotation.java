package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * One port quotation ("app/api/v1/portquote"): the price of a kind of goods at a port.
 * QuotationAdapter groups the rows by port.
 */
@Data
public class ResQuotation {
    private String id;
    private String portName;
    private String goodsName;
    private String price;
    /**
     * Unit of the price, e.g. "元/吨".
     */
    private String unit;
    private String updateTime;
}
