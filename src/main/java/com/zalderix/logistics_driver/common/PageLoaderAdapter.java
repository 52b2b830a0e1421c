/*
 * Abstract list adapter that PageDataLoader drives: for each response it calls preSuccess and then
 * success with the page number, page size, server total and items, and it calls fail with the page
 * number on error.
 */
package com.zalderix.logistics_driver.common;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public abstract class PageLoaderAdapter<T> extends CommonRcvAdapter<T> {
    public PageLoaderAdapter(List<T> data) {
        super(data);
    }

    public abstract void preSuccess(int page, int pageSize, int totalCount, List<T> datas);

    public abstract void success(int page, int pageSize, int totalCount, List<T> datas);

    public abstract void fail(int page, Throwable throwable);
}
