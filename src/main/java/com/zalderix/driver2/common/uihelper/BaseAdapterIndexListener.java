/*
 * Turns index-change events from a RecyclerViewSource into a typed call that carries the view's
 * QuickRecycleViewAdapter, for subclasses to handle.
 */
package com.zalderix.driver2.common.uihelper;

import android.app.Activity;

import com.heaven7.adapter.ISelectable;
import com.heaven7.adapter.QuickRecycleViewAdapter;

public abstract class BaseAdapterIndexListener<T extends ISelectable> implements OnSelectIndexChangeListener {

    @SuppressWarnings("unchecked")
    @Override
    public void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex) {
        // The source must be a RecyclerViewSource whose adapter is a QuickRecycleViewAdapter, or
        // this throws ClassCastException; the item type is unchecked.
        QuickRecycleViewAdapter<T> adapter = (QuickRecycleViewAdapter<T>) ((Sources.RecyclerViewSource)source)
                .getRecyclerView().getAdapter();
        onSelectIndexChanged(activity, adapter,old,newIndex);
    }

    protected abstract void onSelectIndexChanged(Activity activity, QuickRecycleViewAdapter<T> adapter, int old, int newIndex);
}
