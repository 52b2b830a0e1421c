/*
 * Shows the cards in a bottom sheet that spans the full screen width, with one BankItemHolder row
 * per card in a RecyclerView. Callers pass the cards through setData and a tap handler through
 * setListener before the dialog binds. onBindData then builds the adapter over cardList and sets
 * the title from the extra.
 */
package com.zalderix.logistics_driver.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResCard;
import com.zalderix.logistics_driver.mine.view.BankItemHolder;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**@Description  到账银行卡列表
 */
public class BankListDialog extends DialogManagerDelegate.SimpleDialogManager {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<ResCard> cardList;
    private BankListAdpter adpter;
    /**
     * Saved by getWidth so that getWindowLayoutHeight can use the same metrics; it stays null
     * until getWidth runs.
     */
    private DisplayMetrics dm;

    public BankListDialog() {
        cardList = new ArrayList<>();
    }

    @Override
    protected int getWindowLayoutHeight(Context context) {
        // Half the screen height once getWidth has stored the metrics, e.g. a 1920 px tall screen
        // gives 960; before that the base class height is used.
        return dm != null ? dm.heightPixels / 2 : super.getWindowLayoutHeight(context);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        this.dm = dm;
        return dm.widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bank_list;
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, view, arguments, provider);
        adpter = new BankListAdpter(cardList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Needs an extra to be set, since toString is called on it directly.
        tvTitle.setText(getExtra().toString());
        recyclerView.setAdapter(adpter);
        adpter.notifyDataSetChanged();
    }

    /**
     * Replaces the list contents in place, so the adapter built in onBindData keeps the same list
     * object. A null argument leaves the current cards untouched. The adapter is only told of
     * changes in onBindData, so cards should be set before binding.
     */
    public void setData(List<ResCard> resCardList) {
        if (resCardList != null) {
            cardList.clear();
            cardList.addAll(resCardList);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    private BankItemClick clickListener;

    public void setListener(BankItemClick listener) {
        clickListener = listener;
    }

    public interface BankItemClick {
        void itemOnClick(View view, ResCard resCard);
    }

    private class BankListAdpter extends CommonRcvAdapter {
        public BankListAdpter(List data) {
            super(data);
        }

        @Override
        public AdapterItem createItem(Object o) {
            // Each holder takes the listener that is current when it is created, so setListener
            // should be called before rows are created.
            return new BankItemHolder(clickListener);
        }

        @Override
        public Object getItemType(Object o) {
            // Uses the item itself as its view type key.
            return o;
        }
    }

}
