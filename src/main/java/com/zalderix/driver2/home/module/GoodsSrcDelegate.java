/*
 * Read-only view of one goods source entry that a list can also select, since it extends
 * ISelectable. Every accessor returns a String except isOnlineGood, which returns a boolean, and
 * getTransportUnit, which returns an int.
 */
package com.zalderix.driver2.home.module;

import com.heaven7.adapter.ISelectable;

public interface GoodsSrcDelegate extends ISelectable {

    String getLabel();

    String getId();

    String getOfferorUserName();

    /**
     * Price and distance come back as strings, so callers that need numbers must parse them.
     */
    String getTransportPrice();

    String getTransportDistance();

    /**
     * 是否竞价货源
     * @return boolean
     */
    boolean isOnlineGood();

    /**
     * 创建人
     */
    String getSourceOwner();

    /**
     * 品牌
     */
    String getSourceBrand();

    /**
     * 所需车型
     */
    String getCarSpec();

    /**
     * 起点位置
     */
    String getStartAttr();

    /**
     * 终点位置
     */
    String getEndAttr();

    /**
     * 货源类型
     */
    String getSourceType();
    /**
     * 表示是单次 batch还是 多次 offline
     */
    String getGoodTypeStr();

    /**
     * 推荐运费
     */
    String getAmountStr();

    String getBankName();

    /**
     * 获取运输单位
     */
    int getTransportUnit();


}
