package com.zalderix.logistics_driver.eventbus;

/**
 * 钱包变化: the balance or the bank cards changed, so the wallet reloads.
 */
public class EventWallt {
}
