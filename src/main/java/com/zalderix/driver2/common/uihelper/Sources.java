package com.zalderix.driver2.common.uihelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * the source class.
 */
public final class Sources {

    /**
     * MultiViewSwitcher calls this after the click listeners are set, passing its activity, which
     * may be null.
     */
    public interface InitializeSource {
        void initialize(Context context);
    }
    /**
     * bind runs only when attachSource receives a non-null root view.
     */
    public interface BindViewSource extends MultiViewSource{
        /**
         * bind the root view and init some .
         * @param root the root view
         */
        void bind(View root);
    }

    /**
     * the recycle-view source.
     */
    public interface RecyclerViewSource {
        RecyclerView getRecyclerView();
    }

    /**
     * the multi view source.
     */
    public interface MultiViewSource {
        /**
         * get the view at specified index.
         * @param index the index of view
         * @return the view.
         */
        View getViewAt(int index);

        /**
         * get the view count.
         * @return the view count
         */
        int getViewCount();
    }

    /**
     * The given array is stored as is, not copied. An index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static class SimpleMultiViewSource implements MultiViewSource {
        private final View[] mViews;

        public SimpleMultiViewSource(View... vs){
            this.mViews = vs;
        }

        @Override
        public View getViewAt(int index) {
            return mViews[index];
        }

        @Override
        public int getViewCount() {
            return mViews.length;
        }
    }

    public static class SimpleRecyclerViewSource implements RecyclerViewSource {
        final RecyclerView rv;

        public SimpleRecyclerViewSource(RecyclerView rv){
            this.rv = rv;
        }

        @Override
        public RecyclerView getRecyclerView() {
            return rv;
        }
    }

}
