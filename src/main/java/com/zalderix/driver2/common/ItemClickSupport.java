/*
 * Adds item click, item long-click and per-child-view click handling to a RecyclerView by hooking
 * each child view as it attaches. attachTo keeps one instance per RecyclerView in a view tag, so
 * listeners set through any call go to the same object. When a child attaches, the stored click
 * and long-click listeners are set on the item view if present, and every registered ViewParam
 * finds its child id and installs its own click listener. Only attachment triggers this, so a
 * child that is already attached gets listeners added later only when it attaches again.
 */
package com.zalderix.driver2.common;

import android.view.View;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import com.heaven7.adapter.HeaderFooterAdapter;
import com.heaven7.java.base.util.Predicates;
import com.huochaoduo.hcddriver.R;

import java.util.Objects;
import java.util.Set;

/**
 * Support item click listener.
 * Example:
 * <pre>
 *     ItemClickSupport.attachTo(mRV)
 *              .setOnItemClickListener(this);
 * </pre>
 *
 */
public final class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Created on the first child-view registration; null and empty both mean no child listeners.
     */
    private Set<ViewParam> mViewParams;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // Children already attached at this moment get no callback, so they receive no listeners
        // until they are attached again.
        recyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }


    public static ItemClickSupport attachTo(RecyclerView recyclerView){
        // The tag holds the instance, so repeated attachTo calls reuse it instead of registering
        // another attach listener.
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.key_tag);
        if(itemClickSupport == null){
            itemClickSupport = new ItemClickSupport(recyclerView);
            recyclerView.setTag(R.id.key_tag, itemClickSupport);
        }
        return itemClickSupport;
    }
    public static void detachFrom(RecyclerView recyclerView){
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.key_tag);
        if(itemClickSupport != null){
            // Removes the attach listener and the tag, so later children get nothing and the next
            // attachTo builds a fresh instance; listeners already set on attached views stay in
            // place.
            itemClickSupport.detach(recyclerView);
        }
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    /**
     * add the view click listener .
     * @param id the id of item view.
     * @param l the OnClickViewListener
     * @return this.
     */
    public ItemClickSupport addOnClickViewListener(int id, OnClickViewListener l) {
        if(mViewParams == null){
            mViewParams = new ArraySet<>(4);
        }
        // ViewParam equality uses layoutId and id, so a second listener for an id already in the
        // set under the same layoutId is ignored.
        mViewParams.add(new ViewParam(id, l));
        return this;
    }
    /**
     * A non-zero layoutId limits the listener to holders that report that layout id; layoutId 0,
     * as used by the two-argument form, matches every holder.
     */
    public ItemClickSupport addOnClickViewListener(int layoutId, int id, OnClickViewListener l) {
        if(mViewParams == null){
            mViewParams = new ArraySet<>(4);
        }
        mViewParams.add(new ViewParam(layoutId, id, l));
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
        return this;
    }

    private void detach(RecyclerView recyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(mAttachListener);
        recyclerView.setTag(R.id.key_tag, null);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is read at click time, so clearing it later turns clicks on views that
            // are already wired into no-ops.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item's
                // position is not known, and listeners receive it as it is.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
            // With no long-click listener the long press is reported as not consumed.
            return false;
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Set only when a listener exists at attach time, so a view attached before
            // setOnItemClickListener gets no click listener from this class.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
            if (mOnItemLongClickListener != null) {
                view.setOnLongClickListener(mOnLongClickListener);
            }
            if(!Predicates.isEmpty(mViewParams)){
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                for(ViewParam p : mViewParams){
                    p.register(mRecyclerView, view, holder);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnClickViewListener{
        void onClickView(RecyclerView recyclerView, RecyclerView.ViewHolder holder, View clickView);
    }
    private static class ViewParam {
        final int layoutId;
        final int id;
        final OnClickViewListener l;

        ViewParam(int id, OnClickViewListener l) {
            this(0, id, l);
        }
        ViewParam(int layoutId, int id, OnClickViewListener l) {
            this.layoutId = layoutId;
            this.id = id;
            this.l = l;
        }
        void register(final RecyclerView rv, View itemView, final RecyclerView.ViewHolder holder){
            // Holders that do not implement IRecyclerViewHolder are never filtered. Otherwise a
            // mismatch, such as 5 registered against a holder reporting 7, skips this item view.
            if(layoutId != 0 && holder instanceof HeaderFooterAdapter.IRecyclerViewHolder){
                int layoutId2 = ((HeaderFooterAdapter.IRecyclerViewHolder) holder).getLayoutId();
                if(layoutId != layoutId2){
                    return;
                }
            }
            // Item views without this id are skipped; each attach installs a new listener,
            // replacing the one from the view's previous attach.
            View view = itemView.findViewById(id);
            if(view != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the holder captured at attach time, which is the holder that owns
                        // this item view.
                        l.onClickView(rv, holder, v);
                    }
                });
            }
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ViewParam viewParam = (ViewParam) o;
            return layoutId == viewParam.layoutId && id == viewParam.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(layoutId, id);
        }
    }
}
