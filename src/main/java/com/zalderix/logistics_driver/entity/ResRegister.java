/*
 * Empty class with no fields or methods; unlike the other responses it does not extend ResBase.
 */
package com.zalderix.logistics_driver.entity;

public class ResRegister {
}
