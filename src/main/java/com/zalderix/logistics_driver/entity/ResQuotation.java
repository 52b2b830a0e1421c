package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * One port quotation ("app/api/v1/portquote"): the price from a port to a destination.
 * QuotationAdapter groups the rows by port.
 */
@Data
public class ResQuotation {
    private String id;
    private String port;
    private String destination;
    private String price;
    private String updateTime;
}
