/*
 * Hosts five tabbed lists of transport bills in a ViewPager driven by a SlidingTabLayout, with one
 * TransportBillTabFragment per status title. onInitialize first clears the child fragments, then
 * styles the tab strip, builds the adapter from the title list and links the strip to the pager. A
 * tab can be switched by title from a sticky EventSwitch read in onResume or through
 * refresh(param). Both paths go through switchTab, which selects the page and refreshes its
 * fragment. Activity results are forwarded to the fragment on the current page.
 */
package com.zalderix.driver2.business.bill;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalderix.common.ui.IFragment;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.driver2.business.utils.EventBusUtils;
import com.zalderix.logistics_driver.eventbus.EventSwitch;
import com.heaven7.adapter.BaseFragmentPagerAdapter;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.collection.KeyValuePair;
import com.heaven7.java.visitor.collection.VisitServices;
import com.huochaoduo.hcddriver.R;

import java.util.ArrayList;
import java.util.List;

import org.heaven7.core.view.SlidingTabLayout;

public class TransportBillFragment extends BaseFragment {

    private static final String TAG = "TransportBillFragment";

    @BindView(R.id.slidingTab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(com.tubb.smrv.R.id.vp)
    ViewPager mVp;

    private BaseFragmentPagerAdapter mAdapter;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Runs before the adapter is created, so fragments already held by the child manager are
        // gone before the new pages are attached.
        clearFragmentsIfNeed();
        fixActionbarExtraHeight(mSlidingTabLayout);
        initSlidingTabLayout();
        mVp.setAdapter(mAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), createFragmentListData()));
        // With five pages, a limit of 3 keeps up to three pages on each side of the current one
        // alive; from page 0 that means pages 0 to 3.
        mVp.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mVp);
        mVp.setCurrentItem(0);
    }

    /**
     * Removes every fragment the child FragmentManager holds. commitNow applies the removal
     * synchronously, so it is finished before onInitialize continues. Nothing happens when the
     * list is null or empty.
     */
    private void clearFragmentsIfNeed() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (!Predicates.isEmpty(fragments)) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitNow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The adapter may return null for a page it has not created yet; then the result is
        // dropped and only a warning is logged.
        Fragment fragment = mAdapter.getFragment(mVp.getCurrentItem());
        if(fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }else{
            Logger.w(TAG, "onActivityResult", "can't find fragment for " + mVp.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event is fetched and removed in one call, so each switch request is acted on once.
        // Its param is read as the target tab title.
        EventSwitch event = EventBusUtils.getAndRemoveStickyEvent(EventSwitch.class, EventSwitch.TYPE_SWITCH_TRANSPORT_BILL);
        if(event != null){
            switchTab((String) event.getParam());
        }
    }

    @Override
    public void refresh(Object param) {
        // param must be a String or the cast throws. A null title matches no tab, so switchTab
        // only logs.
        String title = (String) param;
        switchTab(title);
    }


    private void switchTab(final String tab) {
        // Looks up the index of the page whose title equals tab using data.title.equals(tab), so a
        // null tab never matches.
        KeyValuePair<Integer, BaseFragmentPagerAdapter.FragmentData> pair = VisitServices.from(mAdapter.getFragmentDatas()).queryIndex(null, new PredicateVisitor<BaseFragmentPagerAdapter.FragmentData>() {
            @Override
            public Boolean visit(BaseFragmentPagerAdapter.FragmentData data, Object param) {
                return data.title.equals(tab);
            }
        });
        if(pair != null) {
            mVp.setCurrentItem(pair.getKey());
            // Right after setCurrentItem the page fragment may not exist yet. In that case the
            // lookup is retried once after 100 ms, and if it is still missing no refresh happens.
            IFragment fragment = (IFragment) mAdapter.getFragment(pair.getKey());
            if(fragment != null) {
                fragment.refresh();
            }else{
                MainWorker.postDelay(100, new Runnable() {
                    @Override
                    public void run() {
                        IFragment fragment = (IFragment) mAdapter.getFragment(pair.getKey());
                        if (fragment != null) {
                            fragment.refresh();
                        }
                    }
                });
            }
        }else{
            Logger.d(TAG, "switchTab", "can't find tab");
        }
    }

    private List<BaseFragmentPagerAdapter.FragmentData> createFragmentListData() {
        Resources resources = getResources();
        // Each title labels its tab and is the key switchTab matches on. It is also passed to the
        // page as "arg1", and the page sends it as the search parameter of its list request.
        String[] titles = new String[]{
                resources.getString(R.string.all),
                resources.getString(R.string.doing),
                resources.getString(R.string.wait_settle),
                resources.getString(R.string.already_finish),
                resources.getString(R.string.exception_ing),
        };
        List< BaseFragmentPagerAdapter.FragmentData> list = new ArrayList<>();
        for (String title : titles){
            // Every page uses the same fragment class; only the argument bundle differs.
            list.add(new BaseFragmentPagerAdapter.FragmentData(title, TransportBillTabFragment.class,
                    new BundleHelper().putString("arg1", title).getBundle()));
        }
        return list;
    }

    private void initSlidingTabLayout() {
        final FragmentActivity activity = getActivity();
        mSlidingTabLayout.setDrawBottomUnderLine(false);
        mSlidingTabLayout.setDrawHorizontalIndicator(true);
        mSlidingTabLayout.setBackgroundColor(getContext().getResources().getColor(com.tubb.smrv.R.color.colorTheme));
        mSlidingTabLayout.setSelectIndicatorHeight(DimenUtil.dip2px(activity, 2));
        mSlidingTabLayout.setSelectRelativeTextColorsRes(R.color.white, R.color.c_dddddd);
        // Dividers are transparent and the indicator is white for every position.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.AbsTabColorizer(activity) {
            @Override
            protected int getDividerColorRes(int position) {
                return android.R.color.transparent;
            }

            @Override
            protected int getIndicatorColorRes(int position) {
                return R.color.white;
            }
        });
        mSlidingTabLayout.setCustomTabView(R.layout.tab_transport_bill, R.id.tv_tab);
        mSlidingTabLayout.setOnPageChangeListener(new SlidingTabLayout.SlidingPageChangeListener(){
            @Override
            public void onPageSelected(int position){
                // Besides toggling the selected state, this draws only the selected title in fake
                // bold and resets all others. After each page change exactly one title is bold.
                mSlidingTabLayout.toogleSelect(position);
                List<TextView> tvs = mSlidingTabLayout.getTitleTextViews();
                for(int i = 0,size = tvs.size() ; i < size ; i ++){
                    tvs.get(i).getPaint().setFakeBoldText(i == position);
                }
            }
        });
        final int indicatorHeight = DimenUtil.dip2px(activity, 3);
        mSlidingTabLayout.setTabDecoration(new SlidingTabLayout.TabDecoration() {
            // Reused on every draw instead of allocating a new RectF each time.
            final RectF rectF = new RectF();

            @Override
            public boolean drawHorizontalIndicator(Canvas canvas , Paint paint , Rect indicatorRect) {
                // Insets the rect by a quarter of its width on each side, which halves it and
                // keeps it centred. For example, a 200 px tab at x gives an indicator from x+50 to
                // x+150. The top is then moved to 3 dp above the bottom, and the corners are
                // rounded with a radius of 9.
                indicatorRect.inset(indicatorRect.width() / 4, 0);
                indicatorRect.top = indicatorRect.bottom - indicatorHeight;
                rectF.set(indicatorRect);
                canvas.drawRoundRect(rectF, 9,9,paint);
                return true;
            }

            @Override
            public boolean drawBottomUnderline(Canvas canvas, Paint paint, Rect underlineRect) {
                // This decoration draws only the horizontal indicator; the bottom underline and
                // the vertical indicator both return false.
                return false;
            }

            @Override
            public boolean drawVerticalIndicator(Canvas canvas, ViewGroup tabView, Paint paint, int left, int right) {
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_transport_bill;
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
