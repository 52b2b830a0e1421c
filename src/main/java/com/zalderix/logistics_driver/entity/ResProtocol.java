package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Home popup notice ("app/api/v1/indexPopup/info"). isOpen 1 shows the notice.
 */
@Data
public class ResProtocol {
    private String id;
    private int isOpen;
    private String articleTitle;
    /**
     * HTML content of the notice.
     */
    private String content;
}
