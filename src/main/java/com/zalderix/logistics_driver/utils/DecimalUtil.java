/*
 * Declares an empty class with no members.
 */
package com.zalderix.logistics_driver.utils;

public class DecimalUtil {
}
