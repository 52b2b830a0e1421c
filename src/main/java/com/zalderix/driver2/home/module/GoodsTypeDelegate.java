/*
 * Selectable goods-type option that gives a label resolved through a Context, an icon resource id
 * and a numeric type code.
 */
package com.zalderix.driver2.home.module;

import android.content.Context;

import com.heaven7.adapter.ISelectable;

public interface GoodsTypeDelegate extends ISelectable {

    String getTypeText(Context context);

    int getIconResId();
    /**
     * 获取类型, see 'FilterGoodStateContext#GOOD_TYPE_*'
     */
    int getGoodType();
}
