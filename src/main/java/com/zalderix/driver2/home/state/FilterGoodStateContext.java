/*
 * Exposes the query parameters that filters edit, plus two refresh triggers. The constants name
 * location levels and goods types.
 */
package com.zalderix.driver2.home.state;

import com.zalderix.driver2.home.bean.FindGoodQueryParams;

public interface FilterGoodStateContext {
    int LOCATION_TYPE_PROVINCE = 0;
    int LOCATION_TYPE_CITY = 1;
    int LOCATION_TYPE_AREA = 2;

    int GOOD_TYPE_SINGLE = 1; //单
    int GOOD_TYPE_BATCH = 2; //批量
    int GOOD_TYPE_OFFLINE = 4; //线下

    /**
     * A shared value that marks no type chosen.
     */
    int TYPE_NONE = -1;

    FindGoodQueryParams getQueryParams();

    void refreshByLocationType();

    void refreshByGoodType(String s);
}
