package com.zalderix.logistics_driver.entity;

/**
 * Reply bean that AddCardFragment parses the bank card save result into. Nothing of it is read.
 */
public class ResSignupDetail {
}
