/*
 * PageDataLoader calls onPreSuccess and onSuccess before the adapter's matching steps, or onFail
 * on error.
 */
package com.zalderix.logistics_driver.common;

import java.util.HashMap;

public interface IDataLoader<T> {
    void onPreSuccess(HashMap requestParams, T resData);
    void onSuccess(HashMap requestParams, T resData);
    void onFail(HashMap requestParams, Throwable throwable);
}
