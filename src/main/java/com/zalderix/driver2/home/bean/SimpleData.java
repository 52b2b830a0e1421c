package com.zalderix.driver2.home.bean;

/**
 * The data of a response whose content the app does not read; only its success matters.
 */
public class SimpleData {
}
