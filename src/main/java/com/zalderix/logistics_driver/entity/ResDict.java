/*
 * Dictionary entry of id, code, name and a nullable Integer type. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.zalderix.logistics_driver.entity;

import lombok.Data;

@Data
public class ResDict {
    private String id;
    private String code;
    private String name;
    private Integer type;
}
