/*
 * Adapts a ResCard to one row of a bank-list dialog. The row shows the bank icon, the card name,
 * and a check mark when the card is selected, and it reports taps to the listener given at
 * construction. The list adapter calls getLayoutResId, then bindViews once per inflated row, then
 * handleData each time the row is bound to a card.
 */
package com.zalderix.logistics_driver.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResCard;
import com.zalderix.logistics_driver.mine.dialog.BankListDialog;
import com.zalderix.logistics_driver.utils.GlideUtils;

import kale.adapter.item.AdapterItem;

public class BankItemHolder implements AdapterItem<ResCard> {

    @BindView(R.id.img_bank_icon)
    ImageView imgBankIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private Context mContext;
    private BankListDialog.BankItemClick clickListener;

    public BankItemHolder(BankListDialog.BankItemClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_bank_item;
    }

    /**
     * Keeps the row's context for Glide, because handleData receives only the data and not a view.
     */
    @Override
    public void bindViews(View root) {
        mContext = root.getContext();
        ButterKnife.bind(this,root);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(ResCard resCard, int position) {
        // Cards where isAllow() is false get an icon and the last four characters of their number,
        // so "Visa" with number "6222001234" shows as "Visa(1234)". An empty number gives
        // "Visa()". Other cards hide the icon and show the bare name.
        if(!resCard.isAllow()){
            GlideUtils.loadCircleImageViewLoading(mContext, resCard.getIcon(), imgBankIcon,
                    R.drawable.ic_banklogo_defalt, R.drawable.ic_banklogo_defalt);
            String num = resCard.getNo();
            String text = TextUtils.isEmpty(num)?"":num.substring((num.length() - 4));
            imgBankIcon.setVisibility(View.VISIBLE);
            tvName.setText(resCard.getName()+"("+text+")");
        }else{
            imgBankIcon.setVisibility(View.GONE);
            tvName.setText(resCard.getName());
        }

        if(resCard.isSelected()){
            imgCheck.setVisibility(View.VISIBLE);
        }else{
            imgCheck.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row always reports the card it
        // currently shows.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemOnClick(view, resCard);
                }
            }
        });
    }
}
