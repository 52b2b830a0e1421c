package com.zalderix.logistics_driver.eventbus;

/**
 * 退出登录 (posted sticky).
 */
public class EventLogout {
}
