/*
 * Lists the driver's regular routes from a paged endpoint and lets the driver open matching goods
 * sources or add a new route. BaseListActivity does the loading and paging from
 * onCreateRequestConfig. onInitialize sets the title, calls super, attaches RunningAdapter and
 * triggers refresh. Tapping a route opens FindGoodsFragment in a container with request code 3,
 * and a successful result from it is passed through to this screen's caller. The list footer shows
 * load status and an add button that opens AddRunningPathActivity with request code 4, whose
 * success reloads the list.
 */
package com.zalderix.driver2.business.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.driver2.BaseListActivity;
import com.zalderix.driver2.ContainerActivity;
import com.zalderix.driver2.business.running.bean.RunningData;
import com.zalderix.driver2.common.ListHelper;
import com.zalderix.driver2.home.FindGoodsFragment;
import com.zalderix.driver2.home.bean.FindGoodQueryParams;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.view.Actionbar;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.BundleHelper;
import com.huochaoduo.hcddriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常跑货源
 */
public class GoodRunningActivity extends BaseListActivity<ResPageNew<RunningData>> {
    @BindView(com.wintone.R.id.action_bar)
    Actionbar mActionBar;
    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    /**
     * Status text inside the footer, assigned in prepareFooterView. setState uses it, so the
     * footer must be prepared before any state change.
     */
    private TextView mTv_state;

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public RequestConfig onCreateRequestConfig() {
        // The type token keeps the full generic type, so the paged response can be deserialised
        // into RunningData items.
        return new RequestConfig(CommonPath.getApi("app/api/v1/run/list"), true,
                new TypeToken<HttpResult<ResPageNew<RunningData>>>() {
                }.getType());
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        mActionBar.setTitle(getString(R.string.good_type_running));
        super.onInitialize(context, savedInstanceState);
        // The adapter starts without data; the list is filled by refresh.
        RunningAdapter adapter = new RunningAdapter(null);
        mPullLayout.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. A request code other than 3 or 4 is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked a goods source
                case 3:
                    setResult(resultCode, data);
                    finish();
                    break;

                // added a running path
                case 4:
                    refresh();
                    break;
            }
        }
    }

    @Override
    public FooterDelegate getFooterDelegate() {
        return new SimpleFooterDelegate();
    }

    /**
     * Shows the content view with an empty list instead of an empty-state view, and returns true
     * to report that the empty case was handled here.
     */
    @Override
    public boolean showEmpty(ListHelper helper) {
        helper.showContent(true, new ArrayList<RunningData>());
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_running;
    }

    /**
     * Footer with a status line and an add-route button. mState records the last state passed to
     * setState.
     */
    private class SimpleFooterDelegate implements FooterDelegate {
        int mState = STATE_NORMAL;
        View footer;

        @Override
        public void prepareFooterView(ViewGroup parent) {
            footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_good_run, parent, false);
            mTv_state = footer.findViewById(R.id.tv_notice);
            // Starts AddRunningPathActivity with request code 4, which onActivityResult answers
            // with refresh.
            footer.findViewById(R.id.vg_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LauncherIntent.Builder()
                            .setClass(GoodRunningActivity.this, AddRunningPathActivity.class)
                            .build()
                            .startActivityForResult(4);
                }
            });
        }

        @Override
        public View getView() {
            return footer;
        }

        @Override
        public void setState(int state) {
            // A state that is not listed leaves the text unchanged but is still recorded in
            // mState.
            switch (state) {
                case STATE_LOADING:
                    mTv_state.setText(com.tubb.smrv.R.string.list_footer_loading);
                    break;

                case STATE_THE_END:
                    mTv_state.setText(R.string.loading_end);
                    break;

                case STATE_NORMAL:
                    mTv_state.setText("");
                    break;
            }
            mState = state;
        }

        @Override
        public int getState() {
            return mState;
        }
    }


    private class RunningAdapter extends QuickRecycleViewAdapter<RunningData> {

        final int marginTop;
        final int marginBottom;

        public RunningAdapter(List<RunningData> mDatas) {
            super(R.layout.item_home_run_often, mDatas);
            // marginTop is 16dp in pixels, and marginBottom is read from a dimension resource.
            marginTop = DimenUtil.dip2px(getApplicationContext(), 16);
            marginBottom = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.run_often_margin_bottom);
        }

        @Override
        protected void onBindData(Context context, final int position, final RunningData item, int itemLayoutId, ViewHelper2 helper) {
            helper.setText(R.id.tv_addr_start, DisplayFormatter.concatAddr(item.getOriginProvince(), item.getOriginCity(), item.getOriginCounty()))
                    .setText(R.id.tv_addr_end, DisplayFormatter.concatAddr(item.getTargetProvince(), item.getTargetCity(), item.getTargetCounty()))
                    .setText(R.id.tv_mileage, DisplayFormatter.mileage(item.getTransportDistance()))
                    .setText(R.id.tv_src_count, DisplayFormatter.goodSrcCount(context, item.getSourceCount()))
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The query copies the route's origin and target province, city and
                            // county, so the goods list is filtered to that route.
                            FindGoodQueryParams params = new FindGoodQueryParams.Builder()
                                    .setStartProvince(item.getOriginProvince()).setStartCity(item.getOriginCity()).setStartArea(item.getOriginCounty())
                                    .setEndProvince(item.getTargetProvince()).setEndCity(item.getTargetCity()).setEndArea(item.getTargetCounty())
                                    .build();
                            // Request code 3 is the one onActivityResult forwards to the caller.
                            ContainerActivity.startResult(GoodRunningActivity.this.mContext, FindGoodsFragment.class, new BundleHelper()
                                            .putParcelable("find_good_param", params).getBundle(),
                                    3);
                        }
                    });

            // Margins are set on every bind because recycled views keep their old layout params.
            // With three items, item 0 gets marginTop and marginBottom, item 1 gets 0 and
            // marginBottom, and item 2 gets 0 and 0.
            View view = helper.getRootView();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = position == 0 ? marginTop : 0;
            lp.bottomMargin = position != (getAdapterManager().getItemSize() - 1) ? marginBottom : 0;
            view.setLayoutParams(lp);
        }
    }

}
