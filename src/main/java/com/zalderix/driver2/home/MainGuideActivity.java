/*
 * Runs a three-page image guide with a row of three colored dots that tracks the current page. A
 * page change selects the matching dot. A tap on an image acts only when the last dot is selected:
 * it opens the main screen if logged in, otherwise login, and then finishes the guide. The page
 * and dot lists are built separately, and onClickVp's last-page test needs both to keep the same
 * length.
 */
package com.zalderix.driver2.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalderix.common.utils.DimenUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.imagepick.page.BigImageAdapter;
import com.heaven7.android.util2.GradientHelper;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.IViewGetter;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.tubb.smrv.R;

import java.util.List;

import org.heaven7.core.view.SlidingTabLayout;

public class MainGuideActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.rv)
    RecyclerView mRv_dots;

    @Override
    public int getLayoutId() {
        return com.huochaoduo.hcddriver.R.layout.ac_main_guide;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        setViewPager();
        setDotAdapter(context);
    }

    /**
     * Reads the dot adapter's selection, not the pager's current item; with no selection nothing
     * happens. With three dots, only positions[0] == 2 leaves the guide.
     */
    public void onClickVp(View v) {
        QuickRecycleViewAdapter adapter = (QuickRecycleViewAdapter) mRv_dots.getAdapter();
        int[] positions = adapter.getSelectHelper().getSelectPosition();
        if (!Predicates.isEmpty(positions)
                && positions[0] == adapter.getItemCount() - 1) {
            if (DataManager.checkLoginState()) {
                ActivityUtil.toMain(this);
            } else {
                ActivityUtil.toLogin(this);
            }
            finish();
        }
    }

    private void setViewPager() {
        mVp.setOffscreenPageLimit(1);
        mVp.setAdapter(new BigImageAdapter<VpItem>(false, createVpItems()) {

            @Override
            protected void onBindItem(ImageView iv, int position, VpItem item) {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(item.resId);
                // Every page gets the same handler; onClickVp decides whether the tap leaves the
                // guide.
                iv.setOnClickListener(MainGuideActivity.this::onClickVp);
            }
        });
        // Keeps the dot selection in step with the pager; after setup this is the only place the
        // selection changes.
        mVp.addOnPageChangeListener(new SlidingTabLayout.SlidingPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((QuickRecycleViewAdapter) mRv_dots.getAdapter()).getSelectHelper().select(position);
            }
        });
    }

    private void setDotAdapter(Context context) {
        mRv_dots.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Unselected dots are filled gray with a stroke color of 0, which is fully transparent;
        // selected dots use their own color for both fill and stroke.
        final int unselectColor = getResources().getColor(com.huochaoduo.hcddriver.R.color.c_dddddd);
        final int stroke = DimenUtil.dip2px(context, 2f);
        final int margin = DimenUtil.dip2px(context, 16f);
        QuickRecycleViewAdapter<RvItem> adapter = new QuickRecycleViewAdapter<RvItem>(com.huochaoduo.hcddriver.R.layout.item_main_guide, createGuideItems()) {
            @Override
            protected void onBindData(Context context, int position, RvItem item, int itemLayoutId, ViewHelper2 helper) {
                helper.performViewGetter(com.huochaoduo.hcddriver.R.id.vg, new IViewGetter<View>() {
                    @Override
                    public void onGotView(View view, ViewHelper viewHelper) {
                        GradientHelper.of(view, null).mutate()
                                .setSolidColor(item.isSelected() ? item.color : unselectColor)
                                .setStroke(stroke, item.isSelected() ? item.color : 0)
                                .apply();

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        // A 16 dp gap goes before every dot except the first.
                        params.leftMargin = position != 0 ? margin : 0;
                        view.setLayoutParams(params);
                    }
                });
            }
        };
        mRv_dots.setAdapter(adapter);

        // The first dot starts selected to match the pager's first page.
        adapter.getAdapterManager().getSelectHelper().select(0);
    }

    private List<RvItem> createGuideItems() {
        // Three dot colors, the theme color followed by two fixed colors, each wrapped in an
        // RvItem.
        return VisitServices.from(new Integer[]{getResources().getColor(R.color.colorTheme), Color.parseColor("#FDB15B"), Color.parseColor("#F74042")})
                .map(new ResultVisitor<Integer, RvItem>() {
                    @Override
                    public RvItem visit(Integer color, Object param) {
                        return new RvItem(color);
                    }
                }).getAsList();
    }

    private List<VpItem> createVpItems() {
        return VisitServices.from(new Integer[]{com.huochaoduo.hcddriver.R.drawable.ic_boot_1, com.huochaoduo.hcddriver.R.drawable.ic_boot_2, com.huochaoduo.hcddriver.R.drawable.ic_boot_3})
                .map(new ResultVisitor<Integer, VpItem>() {
                    @Override
                    public VpItem visit(Integer resId, Object param) {
                        return new VpItem(resId);
                    }
                }).getAsList();
    }

    /**
     * Dot model; its selection state comes from BaseSelector and is read in onBindData.
     */
    private static class RvItem extends BaseSelector {
        int color;

        public RvItem(int color) {
            this.color = color;
        }

    }

    private static class VpItem {
        int resId;

        public VpItem(int resId) {
            this.resId = resId;
        }

    }

}
