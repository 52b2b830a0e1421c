// Stand-in for the heaven7 pull-refresh library (com.heaven7.android.pullrefresh), which no registry serves: written from the app's calls.
package com.heaven7.android.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.heaven7.adapter.HeaderFooterAdapter;

/**
 * A list that refreshes on a downward swipe and loads the next page when it is scrolled to its
 * end: a {@link SwipeRefreshLayout2} holding a vertical RecyclerView, whose adapter (a
 * {@link HeaderFooterAdapter}) shows the view of the {@link FooterDelegate} as its last row.
 * Reaching the end of the list while the footer is neither loading nor at the end sets the footer
 * to {@link FooterDelegate#STATE_LOADING} and calls {@link Callback#onLoadMore}; the owner sets the
 * footer state again when the page has arrived.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** Receives the refresh and load-more requests. */
    public interface Callback {
        void onRefresh(PullToRefreshLayout layout);

        void onLoadMore(PullToRefreshLayout layout);
    }

    private final SwipeRefreshLayout2 mSwipeLayout;
    private final RecyclerView mRecyclerView;
    private FooterDelegate mFooterDelegate;
    private Callback mCallback;
    /** The footer state, also kept when there is no footer. */
    private int mState = FooterDelegate.STATE_NORMAL;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeLayout = new SwipeRefreshLayout2(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mSwipeLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMoreIfNeed();
                }
            }
        });
    }

    public SwipeRefreshLayout2 getSwipeRefreshLayout() {
        return mSwipeLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        if (mFooterDelegate != null && adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter<?>) adapter).addFooterView(mFooterDelegate.getView());
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    /** Sets the footer (null for none); its view is created for the list and added after the rows. */
    public void setFooterDelegate(FooterDelegate delegate) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (mFooterDelegate != null && adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter<?>) adapter).removeFooterView(mFooterDelegate.getView());
        }
        mFooterDelegate = delegate;
        if (delegate != null) {
            delegate.prepareFooterView(mRecyclerView);
            delegate.setState(mState);
            if (adapter instanceof HeaderFooterAdapter) {
                ((HeaderFooterAdapter<?>) adapter).addFooterView(delegate.getView());
            }
        }
    }

    public FooterDelegate getFooterDelegate() {
        return mFooterDelegate;
    }

    /** Sets the footer state (one of the FooterDelegate states), shown by the footer if there is one. */
    public void setFooterState(int state) {
        mState = state;
        if (mFooterDelegate != null) {
            mFooterDelegate.setState(state);
        }
    }

    public int getFooterState() {
        return mState;
    }

    private void loadMoreIfNeed() {
        if (mCallback == null || mSwipeLayout.isRefreshing()) {
            return;
        }
        int state = getFooterState();
        if (state == FooterDelegate.STATE_LOADING || state == FooterDelegate.STATE_THE_END) {
            return;
        }
        setFooterState(FooterDelegate.STATE_LOADING);
        mCallback.onLoadMore(this);
    }
}
