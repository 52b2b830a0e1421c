/*
 * Lazily builds id-to-name maps for transport units and transport types from the common data in
 * DataManager, and caches them for the rest of the process. Each map is filled on first use and
 * never rebuilt, so later changes to DataManager's common data are not reflected.
 */
package com.zalderix.logistics_driver.utils;

import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCommon;

import java.util.HashMap;
import java.util.List;

public class DataUtil {
    private static HashMap<String, String> mTransportUnit;
    private static HashMap<String, String> mTransportType;

    public static String getTransportUnit(String id) {
        // When common data is not loaded yet, returns error without creating the map, so the next
        // call tries again; an id that is not in the list returns null.
        if (null == mTransportUnit) {
            ResCommon resCommon = DataManager.getCommon();
            if (null == resCommon) {
                return "error";
            }
            mTransportUnit = new HashMap<>();
            List<ResCommon.ItemBean> list = DataManager.getCommon().getTransportUnit();
            for (int i = 0, size = list.size(); i < size; i++) {
                ResCommon.ItemBean itemBean = list.get(i);
                mTransportUnit.put(itemBean.getId(), itemBean.getName());
            }
        }
        return mTransportUnit.get(id);
    }


    public static String getTransportType(String id) {
        if (null == mTransportType) {
            ResCommon resCommon = DataManager.getCommon();
            if (null == resCommon) {
                return "error";
            }
            mTransportType = new HashMap<>();
            List<ResCommon.ItemBean> list = DataManager.getCommon().getTransportType();
            for (int i = 0, size = list.size(); i < size; i++) {
                ResCommon.ItemBean itemBean = list.get(i);
                mTransportType.put(itemBean.getId(), itemBean.getName());
            }
        }
        return mTransportType.get(id);
    }
}
