/*
 * Binds the source part's two item views and its fold label, and routes clicks on the label to
 * onClickFold. The label view is also kept so that unbind can remove its click listener as well as
 * null the fields. As with other bindings, unbind works once.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class GoodDetailSourcePart_ViewBinding implements Unbinder {
    private GoodDetailSourcePart target;

    private View tvFoldView;

    public GoodDetailSourcePart_ViewBinding(final GoodDetailSourcePart target, View source) {
        this.target = target;

        target.mItemView1 = Utils.findRequiredViewAsType(source, R.id.itemView_src1, "field 'mItemView1'", ItemInfoView.class);
        target.mItemView2 = Utils.findRequiredViewAsType(source, R.id.itemView_src2, "field 'mItemView2'", ItemInfoView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.tv_fold, "field 'mTv_fold' and method 'onClickFold'");
        target.mTv_fold = Utils.castView(view, R.id.tv_fold, "field 'mTv_fold'", TextView.class);
        tvFoldView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not fold and
        // unfold at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFold(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoodDetailSourcePart target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemView1 = null;
        target.mItemView2 = null;
        target.mTv_fold = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // target part.
        tvFoldView.setOnClickListener(null);
        tvFoldView = null;
    }
}
