/*
 * Moves a single selection in a QuickRecycleViewAdapter by unselecting the old adapter position
 * and selecting the new one. Header and footer positions go to overridable hooks. Item positions
 * are converted to item indexes, their ISelectable flag is set, and only that item is notified.
 */
package com.zalderix.driver2.common.uihelper;

import android.app.Activity;

import com.heaven7.adapter.AdapterManager;
import com.heaven7.adapter.ISelectable;
import com.heaven7.adapter.QuickRecycleViewAdapter;

public  class SingleIndexListener implements OnSelectIndexChangeListener {

    @Override
    public void onSelectIndexChanged(Activity activity, Object source, int old, int newIndex) {
        QuickRecycleViewAdapter adapter = (QuickRecycleViewAdapter) ((Sources.RecyclerViewSource)source)
                .getRecyclerView().getAdapter();
        AdapterManager am = adapter.getAdapterManager();
        // A negative old index, such as the -1 used before any selection, skips the unselect step.
        if(old >= 0) {
            if(adapter.isHeader(old)){
                onUnselectHeader(old);
            }else if(adapter.isFooter(old)){
                // Footer index counted from the first footer: with 2 headers and 5 items, position
                // 8 gives 8 - 2 - 5 = footer 1.
                onUnselectFooter(old - adapter.getHeaderSize() - adapter.getAdapterManager().getItemSize());
            }else {
                // Item index is the adapter position minus the header count: with 2 headers,
                // position 3 gives item 1.
                int realPos = old - adapter.getHeaderSize();
                if(realPos >= 0) {
                    // Every item must implement ISelectable, or this cast throws.
                    ISelectable item = (ISelectable) am.getItemAt(realPos);
                    item.setSelected(false);
                    am.notifyItemChanged(realPos);
                }
            }
        }
        if(newIndex >= 0) {
            if(adapter.isHeader(newIndex)){
                onSelectHeader(newIndex);
            }else if(adapter.isFooter(newIndex)){
                onSelectFooter(newIndex - adapter.getHeaderSize() - adapter.getAdapterManager().getItemSize());
            }else{
                int realPos = newIndex - adapter.getHeaderSize();
                if(realPos >= 0) {
                    ISelectable item = (ISelectable) am.getItemAt(realPos);
                    item.setSelected(true);
                    am.notifyItemChanged(realPos);
                }
            }
        }
    }

    protected void onUnselectHeader(int headerIndex){

    }

    protected void onSelectHeader(int headerIndex){

    }

    protected void onUnselectFooter(int footerIndex){

    }
    protected void onSelectFooter(int footerIndex){

    }

}
