/*
 * Shows a full-width dropdown whose grid lists the given items four per row, passing taps to the
 * caller's listener through the adapter. The constructor inflates the content and creates the
 * adapter, and build() then attaches the grid layout and the adapter, so build() must run before
 * the window is shown for the list to appear. reset() marks a single item as checked in the shared
 * list and refreshes the grid. Tapping the background area dismisses the window.
 */
package com.zalderix.logistics_driver.utils.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResCommon;

import java.util.List;

public class ScreenPopWindow extends PopupWindow {
    private final Activity context;
    private ScreenAdpter adapter;
    private final List<ResCommon.ItemBean> dictList;
    private RecyclerView mRecycleView;
    private View view;
    private PopwindowItemClick listener;

    public ScreenPopWindow(Activity context, List<ResCommon.ItemBean> dicts, PopwindowItemClick listener) {
        this.context = context;
        this.dictList = dicts;
        this.listener = listener;
        initView();
    }

    public void build() {
        initPop();
    }

    /**
     * Checks only the item at position and clears all others; a position outside 0..size-1 leaves
     * every item unchecked. Returns this so calls can be chained.
     */
    public ScreenPopWindow reset(int position) {
        for (int i = 0; i < dictList.size(); i++) {
            ResCommon.ItemBean bean = dictList.get(i);
            if (i == position) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        return this;
    }

    private void initView() {
        View v = View.inflate(context, R.layout.flow_pop_list, null);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new ScreenAdpter(dictList, listener);
        mRecycleView = v.findViewById(R.id.recycleview);
        view = v.findViewById(R.id.background);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initPop() {
        mRecycleView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecycleView.setAdapter(adapter);
    }

    public interface PopwindowItemClick {
        void itemClick(ResCommon.ItemBean itemBean, int pos);
    }
}
