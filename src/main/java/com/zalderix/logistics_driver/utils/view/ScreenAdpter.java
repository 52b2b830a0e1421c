/*
 * Binds each ResCommon.ItemBean to a row inflated from item_screen, whose tv_name shows the name
 * and the selected state. The adapter never changes isChecked itself, so a new selection only
 * shows once the caller updates the items and notifies the adapter.
 */
package com.zalderix.logistics_driver.utils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResCommon;

import java.util.List;

/**
 * Filter chips of ScreenPopWindow: one per item, shown selected while the item is checked. A tap
 * hands the item and its position to the PopwindowItemClick.
 */
public class ScreenAdpter extends RecyclerView.Adapter<ScreenAdpter.ViewHolder> {

    /**
     * Held by reference, so the caller's later edits to this list are what the next notify call
     * displays.
     */
    private final List<ResCommon.ItemBean> mList;
    private final ScreenPopWindow.PopwindowItemClick mListener;

    public ScreenAdpter(List<ResCommon.ItemBean> list, ScreenPopWindow.PopwindowItemClick listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ResCommon.ItemBean item = mList.get(position);
        // The position is fixed when the row is bound, so it is only correct while the adapter is
        // rebound after each insert or removal.
        final int pos = position;
        holder.tvName.setText(item.getName());
        // Set on every bind, so a recycled row never keeps the selected look of the item it showed
        // before.
        holder.tvName.setSelected(item.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (mListener != null) {
                    mListener.itemClick(item, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
