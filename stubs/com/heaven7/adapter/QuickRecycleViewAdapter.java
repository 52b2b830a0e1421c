// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

import java.util.List;

/**
 * An adapter whose rows are inflated from one layout (or per item through
 * {@link #getItemLayoutId(int, ISelectable)} when the layout id is 0) and bound in
 * {@link #onBindData}. selectMode 2 selects rows independently; otherwise one row at a time.
 */
public abstract class QuickRecycleViewAdapter<T extends ISelectable> extends HeaderFooterAdapter<T> {

    private final int mLayoutId;

    public QuickRecycleViewAdapter(int layoutId, List<T> data) {
        this(layoutId, data, SelectHelper.SELECT_MODE_SINGLE);
    }

    public QuickRecycleViewAdapter(int layoutId, List<T> data, int selectMode) {
        super(data, selectMode);
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int position, T item) {
        return mLayoutId;
    }

    public SelectHelper<T> getSelectHelper() {
        return getAdapterManager().getSelectHelper();
    }
}
