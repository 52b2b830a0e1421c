package com.zalderix.logistics_driver.entity;

import java.io.Serializable;

/**
 * Base of the response beans. It holds no fields; it is Serializable so that subclasses cached
 * through CacheUtil serialize as a whole.
 */
public class ResBase implements Serializable {

    private static final long serialVersionUID = 1L;
}
