// Stand-in for the heaven7 adapter library (com.heaven7.adapter), which no registry serves: written from the app's calls.
package com.heaven7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.heaven7.adapter.util.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of data rows followed by footer views (the pull-to-refresh footer).
 * Adapter positions are: headers, then the data of {@link #getAdapterManager()}, then footers.
 * The app adds no headers, so this stand-in keeps none.
 */
public abstract class HeaderFooterAdapter<T extends ISelectable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A view holder that knows the layout it was inflated from. */
    public interface IRecyclerViewHolder {
        int getLayoutId();
    }

    private final AdapterManager<T> mManager;
    private final List<View> mFooters = new ArrayList<>();

    public HeaderFooterAdapter(List<T> data, int selectMode) {
        this.mManager = new AdapterManager<>(this, data, selectMode);
    }

    public AdapterManager<T> getAdapterManager() {
        return mManager;
    }

    /** The layout of the data row at the position (a position in the data). */
    protected abstract int getItemLayoutId(int position, T item);

    /** Binds a data row; position is the position in the data. */
    protected abstract void onBindData(Context context, int position, T item, int itemLayoutId, ViewHelper2 helper);

    public void addFooterView(View footer) {
        if (!mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyItemInserted(getHeaderSize() + mManager.getItemSize() + mFooters.size() - 1);
        }
    }

    public void removeFooterView(View footer) {
        int index = mFooters.indexOf(footer);
        if (index >= 0) {
            mFooters.remove(index);
            notifyItemRemoved(getHeaderSize() + mManager.getItemSize() + index);
        }
    }

    public int getHeaderSize() {
        return 0;
    }

    public int getFooterSize() {
        return mFooters.size();
    }

    public boolean isHeader(int position) {
        return position < getHeaderSize();
    }

    public boolean isFooter(int position) {
        return position >= getHeaderSize() + mManager.getItemSize();
    }

    @Override
    public int getItemCount() {
        return getHeaderSize() + mManager.getItemSize() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // footers get negative types; layout ids are positive
            return -1 - (position - getHeaderSize() - mManager.getItemSize());
        }
        int index = position - getHeaderSize();
        return getItemLayoutId(index, mManager.getItemAt(index));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            View footer = mFooters.get(-1 - viewType);
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new FooterViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            int index = position - getHeaderSize();
            onBindData(vh.itemView.getContext(), index, mManager.getItemAt(index), vh.layoutId, vh.helper);
        }
    }

    /** Holder of a data row. */
    public static class ViewHolder extends RecyclerView.ViewHolder implements IRecyclerViewHolder {
        final int layoutId;
        final ViewHelper2 helper;

        public ViewHolder(View itemView, int layoutId) {
            super(itemView);
            this.layoutId = layoutId;
            this.helper = new ViewHelper2(itemView);
        }

        @Override
        public int getLayoutId() {
            return layoutId;
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
