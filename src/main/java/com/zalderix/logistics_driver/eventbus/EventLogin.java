package com.zalderix.logistics_driver.eventbus;

/**
 * 登录成功 (posted sticky).
 */
public class EventLogin {
}
