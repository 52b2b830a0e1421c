// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a {@link HeaderFooterAdapter}. {@link #getItems()} is the live backing list; every
 * mutator of this class notifies the adapter (positions here exclude the headers).
 */
public class AdapterManager<T extends ISelectable> {

    private final HeaderFooterAdapter<T> mAdapter;
    private final List<T> mItems;
    private final SelectHelper<T> mSelectHelper;

    AdapterManager(HeaderFooterAdapter<T> adapter, List<T> items, int selectMode) {
        this.mAdapter = adapter;
        this.mItems = items != null ? items : new ArrayList<T>();
        this.mSelectHelper = new SelectHelper<>(this, selectMode);
    }

    public int getItemSize() {
        return mItems.size();
    }

    public List<T> getItems() {
        return mItems;
    }

    public T getItemAt(int index) {
        return mItems.get(index);
    }

    public void addItem(T item) {
        mItems.add(item);
        mAdapter.notifyItemInserted(mAdapter.getHeaderSize() + mItems.size() - 1);
    }

    public void addItems(List<T> items) {
        addItems(mItems.size(), items);
    }

    public void addItems(int index, List<T> items) {
        mItems.addAll(index, items);
        mAdapter.notifyItemRangeInserted(mAdapter.getHeaderSize() + index, items.size());
    }

    public void removeItem(int index) {
        mItems.remove(index);
        mAdapter.notifyItemRemoved(mAdapter.getHeaderSize() + index);
    }

    public void removeItem(T item) {
        int index = mItems.indexOf(item);
        if (index >= 0) {
            removeItem(index);
        }
    }

    public void replaceAllItems(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        mItems.clear();
        mItems.addAll(copy);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int index) {
        mAdapter.notifyItemChanged(mAdapter.getHeaderSize() + index);
    }

    public SelectHelper<T> getSelectHelper() {
        return mSelectHelper;
    }
}
