/*
 * Binds each RecommendGoodData into an item_goods_src2 row and opens GoodDetailActivity when a row
 * is tapped. The constructor works out the left-block width and two candidate row heights once,
 * from the display and dimension resources, and onBindData reuses them for every row. Each bind
 * sets the address, price and mileage text, fixes the width of vg_left, rebuilds the ItemInfoView
 * lines (their count picks the row height), and sets the type icon through getGoodTypeIcon. It
 * then attaches a click handler that checks the network before launching the detail screen.
 */
package com.zalderix.driver2.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.driver2.business.utils.ItemViewGetter;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.view.ItemInfoView;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.heaven7.core.util.viewhelper.action.IViewGetter;
import com.heaven7.java.base.util.TextUtils;
import com.huochaoduo.hcddriver.R;

import java.util.List;

public class FindGoodAdapter extends QuickRecycleViewAdapter<RecommendGoodData> {

    private Activity activity;
    /**
     * Pixel width given to vg_left on every bind; it is computed once here, so it does not follow
     * later changes to the display width.
     */
    private int mLeftWidth;
    private int mNormalHeight;//包括说明：业务来源、标签、来源

    /**
     * Row height used when the info view has fewer than three lines; mNormalHeight is used
     * otherwise.
     */
    private int mMinHeight;

    public FindGoodAdapter(Activity activity, List<RecommendGoodData> mDatas) {
        super(R.layout.item_goods_src2, mDatas);
        this.activity = activity;
        // seven tenths of the content width
        mLeftWidth = CommonUtils.getDisplayMetrics(activity).widthPixels
                - activity.getResources().getDimensionPixelSize(R.dimen.good_src_padding_start_end) * 2;
        // Integer math truncates, e.g. a 1080px screen with 24px padding gives (1080 - 48) * 7 /
        // 10 = 722.
        mLeftWidth = mLeftWidth * 7 / 10;

        // When isScaleMax reports true, the large_font pair of normal and minimum heights is
        // chosen instead.
        boolean max = CommonUtils.isScaleMax(activity);
        if (max) {
            mNormalHeight = activity.getResources().getDimensionPixelSize(R.dimen.good_src_normal_item_height_large_font);
            mMinHeight = activity.getResources().getDimensionPixelSize(R.dimen.good_src_min_item_height_large_font);
        } else {
            mNormalHeight = activity.getResources().getDimensionPixelSize(R.dimen.good_src_normal_item_height);
            mMinHeight = activity.getResources().getDimensionPixelSize(R.dimen.good_src_min_item_height);
        }
    }

    @Override
    protected void onBindData(Context context, int position, RecommendGoodData item, int itemLayoutId, ViewHelper2 helper) {
        // 8dp converted to pixels; it is used only as the top margin of the row at position 0.
        final int margin = DimenUtil.dip2px(context, 8.0F);
        helper.setText(R.id.tv_addr_start, item.getStartAttr())
                .setText(R.id.tv_addr_end, item.getEndAttr())
                .setText(R.id.tv_amount, DisplayFormatter.unitPriceTwoLine(item.getTransportPrice(), item.getTransportUnit() + ""))
                .setText(R.id.tv_mileage, DisplayFormatter.mileage(item.getTransportDistance()));
        // The width is set again on each bind rather than once in the layout, because it depends
        // on the runtime screen width.
        helper.performViewGetter(R.id.vg_left, new IViewGetter<View>() {
            @Override
            public void onGotView(View view, ViewHelper viewHelper) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = mLeftWidth;
                view.setLayoutParams(layoutParams);
            }
        });
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                // The line list is rebuilt on every bind in the order clear, add lines, inflate,
                // so that the lines come only from the current item.
                view.clear();
                String src = item.getSourceBrand() + " " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getAmountStr());
                // Car spec is appended after a space only when it is non-empty.
                src = TextUtils.isEmpty(item.getCarSpec()) ? src : src + " " + item.getCarSpec();
                view.titleLine(src);
                if (!TextUtils.isEmpty(item.getSourceOwner())) {
                    view.itemLine("货主: " + item.getSourceOwner());
                }
                if (!TextUtils.isEmpty(item.getLabel())) {
                    view.itemLine("标签: " + item.getLabel());
                }
                if (!TextUtils.isEmpty(item.getOfferorUserName())) {
                    view.itemLine("来源: " + item.getOfferorUserName());
                }
                view.inflate();
                View root = helper.getRootView();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                //处理 item是首行的情况（margin top） 及 高度不够的情况
                layoutParams.height = view.getLines().size() >= 3 ? mNormalHeight : mMinHeight;
                // Rows other than position 0 get their margin set back to 0, because a recycled
                // view may still carry the first row's margin.
                layoutParams.topMargin = (position == 0 ? margin : 0);
                root.setLayoutParams(layoutParams);
            }
        });
        helper.performViewGetter(R.id.iv_type, new Getters.ImageViewGetter() {
            @Override
            public void onGotView(ImageView iv, ViewHelper viewHelper) {
                iv.setImageResource(getGoodTypeIcon(item.getSourceType()));
            }
        });
        helper.setRootOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the handler shows a toast and returns without starting the
                // detail screen.
                if (NetworkUtil.hasNoNetwork(v.getContext())) {
                    ToastUtil.show(v.getContext(), "网络不给力");
                    return;
                }
                // The item id goes in "arg1" and the online flag in "arg2", and the launch uses
                // request code 1.
                new LauncherIntent.Builder().setClass(activity, GoodDetailActivity.class)
                        .putExtra("arg1", item.getId())
                        .putExtra("arg2", item.isOnlineGood())
                        .build()
                        .startActivityForResult(1);
            }
        });
    }

    /**
     * Maps a source type code to its icon: "1" and "3" get their own drawables, while "2" and any
     * other code fall to the single-good icon. goodType must not be null, because a switch on a
     * null String throws NullPointerException.
     */
    private int getGoodTypeIcon(String goodType) {
        switch (goodType) {
            case "1":
                return R.drawable.ic_good_offline;
            case "3":
                return R.drawable.ic_good_batch;
            case "2":
            default:
                return R.drawable.ic_good_single;
        }
    }

}
