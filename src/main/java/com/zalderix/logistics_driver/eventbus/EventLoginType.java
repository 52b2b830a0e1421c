/*
 * Lombok-generated data holder that carries one int login-type code as an event.
 */
package com.zalderix.logistics_driver.eventbus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录方式切换
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EventLoginType {
    private int type;
}
