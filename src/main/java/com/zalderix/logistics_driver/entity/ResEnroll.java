package com.zalderix.logistics_driver.entity;

/**
 * Reply of enrolling for a find-car entry. Nothing of it is read.
 */
public class ResEnroll {
}
