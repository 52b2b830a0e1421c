// Stand-in for the kale CommonAdapter library (kale.adapter), which no registry serves: written from the app's calls.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * A RecyclerView adapter over a data list whose rows are {@link AdapterItem}s. Items whose
 * {@link #getItemType(Object)} keys are equal share a view type; {@link #createItem(Object)} makes
 * the row for a key.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private final List<T> mData;
    /** The type keys seen so far; a key's index is its view type. */
    private final List<Object> mTypes = new ArrayList<>();

    public CommonRcvAdapter(List<T> data) {
        this.mData = data != null ? data : new ArrayList<T>();
    }

    /** The live data list. */
    public List<T> getData() {
        return mData;
    }

    /** Creates the row for the type key. */
    public abstract AdapterItem createItem(Object type);

    /** The type key of the item; all items share one type unless overridden. */
    public Object getItemType(T t) {
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mData.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = createItem(mTypes.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.bindViews(root);
        item.setViews();
        return new RcvAdapterItem(root, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        holder.item.handleData(mData.get(position), position);
    }

    /** The view holder of a row. */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        final AdapterItem item;

        RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
