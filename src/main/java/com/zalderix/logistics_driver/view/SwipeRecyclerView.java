/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and the caller's adapter in FooterAdapter,
 * which appends one shared footer view. Two flags gate loading: mLoadMoreEnable allows the scroll
 * trigger at all, and mLoadingMore blocks repeat triggers until complete runs. Callers set the
 * listener and adapter, then after each page call setLoadMoreEnable, or onLoadError on failure.
 * Otherwise the refresh spinner keeps turning and onLoadMore never fires again.
 */
package com.zalderix.logistics_driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalderix.logistics_driver.view.footerView.BaseFooterView;
import com.zalderix.logistics_driver.view.footerView.SimpleFooterView;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pulling down asks the OnLoadListener to refresh;
 * scrolling to the last row asks it for more while load-more is enabled. A footer row after the
 * data shows "loading", "no more" or an error.
 */
public class SwipeRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * One footer instance serves the whole list; onCreateViewHolder detaches it before handing it
     * to a new holder.
     */
    private BaseFooterView mFooterView;
    private OnLoadListener mListener;
    private FooterAdapter mFooterAdapter;

    /**
     * Starts false, so nothing loads more until setLoadMoreEnable(true) has been called.
     */
    private boolean mLoadMoreEnable;
    /**
     * Set when a load-more starts and cleared only by complete, so a long scroll asks for one
     * page, not one per scroll event.
     */
    private boolean mLoadingMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        // The scroll check below needs a LinearLayoutManager; swapping in another manager through
        // getRecyclerView switches load-more off.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFooterView = new SimpleFooterView(context);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    // With no listener, the spinner is stopped at once instead of turning forever.
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; RecyclerView also reports dy 0 after layout
                // changes, and those must not trigger a load.
                if (dy <= 0 || !mLoadMoreEnable || mLoadingMore || mRefreshLayout.isRefreshing()
                        || mListener == null) {
                    return;
                }
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // The count includes the footer: 10 data rows give 11 items, so the trigger fires
                // once position 10, the footer, becomes visible.
                if (last >= lm.getItemCount() - 1) {
                    mLoadingMore = true;
                    // The footer switches to its loading look before the listener starts the
                    // request.
                    mFooterView.onLoadingMore();
                    mListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Shows the adapter's rows followed by the footer row (once there is at least one row).
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // notify calls made on the caller's adapter reach the RecyclerView through the observer
        // that this wrapper registers.
        mFooterAdapter = new FooterAdapter(adapter);
        mRecyclerView.setAdapter(mFooterAdapter);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    /**
     * Called when a page has arrived: ends the refresh / load-more in progress and tells whether
     * another page can be loaded.
     */
    public void setLoadMoreEnable(boolean enable) {
        // complete runs first, so the refresh spinner and the load-more flag are both reset
        // whatever page arrived.
        mLoadMoreEnable = enable;
        complete();
        if (enable) {
            mFooterView.onLoadingMore();
        } else {
            // A null message leaves the wording to the footer implementation.
            mFooterView.onNoMore(null);
        }
    }

    /**
     * Starts a refresh as if the list had been pulled down.
     */
    public void onRefresh() {
        // setRefreshing(true) does not fire the OnRefreshListener, so the listener is called here
        // directly.
        mRefreshLayout.setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * Ends the refresh / load-more in progress.
     */
    public void complete() {
        mRefreshLayout.setRefreshing(false);
        mLoadingMore = false;
    }

    /**
     * A page failed to load: ends the loading and shows the error in the footer.
     */
    public void onLoadError(CharSequence msg) {
        complete();
        // mLoadMoreEnable is left as it was, so another scroll to the end tries the page again.
        mFooterView.onError(msg);
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Wraps the data adapter and adds the footer as last row.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * An inner view type equal to this value would be taken for the footer.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter mInner;

        FooterAdapter(RecyclerView.Adapter inner) {
            mInner = inner;
            // Every change becomes a full refresh because the footer row appears or disappears
            // with the data: going from 0 to 5 data rows changes the count from 0 to 6, not 5.
            mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The footer takes the index just after the data: rows 0 to 4, footer at 5.
            if (position == mInner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // A view can have only one parent, so the shared footer is detached from any
                // earlier holder's parent before RecyclerView attaches it again.
                if (mFooterView.getParent() != null) {
                    ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
                }
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(mFooterView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer is never bound; its content changes only through the FooterViewListener
            // calls.
            if (getItemViewType(position) != TYPE_FOOTER) {
                mInner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            int count = mInner.getItemCount();
            // With no data the footer is hidden too, so an empty list shows no footer text; 5 rows
            // give 6 items.
            return count == 0 ? 0 : count + 1;
        }
    }
}
