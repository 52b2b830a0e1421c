// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** A grid whose header and footer rows span all columns. */
    public static GridLayoutManager createGridLayoutManager(final HeaderFooterAdapter<?> adapter, Context context,
                                                            final int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) || adapter.isFooter(position) ? spanCount : 1;
            }
        });
        return manager;
    }
}
