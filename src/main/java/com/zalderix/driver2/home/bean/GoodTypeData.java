/*
 * Gson response body in which the JSON "list" array fills a list of RecommendGoodData; it extends
 * ResBase for the rest of the response.
 */
package com.zalderix.driver2.home.bean;

import com.zalderix.logistics_driver.entity.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodTypeData extends ResBase {

    @SerializedName("list")
    private List<RecommendGoodData> datas;

    public List<RecommendGoodData> getDatas() {
        return datas;
    }

    public void setDatas(List<RecommendGoodData> datas) {
        this.datas = datas;
    }
}
