package com.zalderix.logistics_driver.entity;

import lombok.Data;

/**
 * Stored electronic signature ("app/api/v1/agreement/signature"); empty url = none yet.
 */
@Data
public class ResSign {
    private String signatureUrl;
}
