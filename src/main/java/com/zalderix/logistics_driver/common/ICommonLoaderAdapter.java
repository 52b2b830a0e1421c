/*
 * Adapter contract for replacing, appending to, or reading its list.
 */
package com.zalderix.logistics_driver.common;

import java.util.List;

public interface ICommonLoaderAdapter<T> {
    void set(List<T> list);

    void append(List<T> list);

    List<T> getData();

}
