/*
 * Abstract base that fixes the view type of IViewGetter to ItemInfoView.
 */
package com.zalderix.driver2.business.utils;

import com.zalderix.driver2.view.ItemInfoView;
import com.heaven7.core.util.viewhelper.action.IViewGetter;

public abstract class ItemViewGetter implements IViewGetter<ItemInfoView> {
}
