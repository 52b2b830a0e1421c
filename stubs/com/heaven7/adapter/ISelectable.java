// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

/**
 * An item that can be marked selected in a {@link QuickRecycleViewAdapter}.
 */
public interface ISelectable {

    void setSelected(boolean selected);

    boolean isSelected();
}
