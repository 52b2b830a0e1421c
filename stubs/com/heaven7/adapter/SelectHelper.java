// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection of the items of an {@link AdapterManager}. The selection is the items' own
 * {@link ISelectable#isSelected()} flag; every change notifies the changed rows.
 * In single mode (the default) at most one item is selected, in multi mode
 * ({@link #SELECT_MODE_MULTI}) every row is selected independently.
 */
public class SelectHelper<T extends ISelectable> {

    public static final int SELECT_MODE_SINGLE = 1;
    public static final int SELECT_MODE_MULTI = 2;

    private final AdapterManager<T> mManager;
    private final int mSelectMode;

    SelectHelper(AdapterManager<T> manager, int selectMode) {
        this.mManager = manager;
        this.mSelectMode = selectMode;
    }

    /** Selects the item at the position; in single mode the previously selected items are unselected. */
    public void select(int position) {
        if (mSelectMode != SELECT_MODE_MULTI) {
            unselectAllExcept(position);
        }
        T item = mManager.getItemAt(position);
        if (!item.isSelected()) {
            item.setSelected(true);
            mManager.notifyItemChanged(position);
        }
    }

    /** Selects the item at the position if it is not selected, otherwise unselects it. */
    public void toggleSelect(int position) {
        T item = mManager.getItemAt(position);
        if (item.isSelected()) {
            item.setSelected(false);
            mManager.notifyItemChanged(position);
        } else {
            select(position);
        }
    }

    /** Unselects every selected item. */
    public void clearSelectedPosition() {
        unselectAllExcept(-1);
    }

    /** The first selected item, or null. */
    public T getSelectedItem() {
        List<T> items = mManager.getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).isSelected()) {
                return items.get(i);
            }
        }
        return null;
    }

    /** The selected positions in ascending order (empty when nothing is selected). */
    public int[] getSelectPosition() {
        List<T> items = mManager.getItems();
        List<Integer> list = new ArrayList<>();
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).isSelected()) {
                list.add(i);
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    private void unselectAllExcept(int position) {
        List<T> items = mManager.getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            if (i != position && items.get(i).isSelected()) {
                items.get(i).setSelected(false);
                mManager.notifyItemChanged(i);
            }
        }
    }
}
