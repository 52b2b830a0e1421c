// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

/**
 * Base class of list items: holds the selected flag.
 */
public class BaseSelector implements ISelectable {

    private boolean selected;

    public BaseSelector() {
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
