/*
 * Callbacks for a load's start, completion, next page, and error.
 */
package com.zalderix.logistics_driver.common;

public interface IDataLoaderCallback<T> {
    void start(T data);

    void complete(T data);

    void more(T data);

    void error(Throwable e);
}
