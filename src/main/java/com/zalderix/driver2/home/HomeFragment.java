/*
 * Shows a recommended-goods list under a grid of seven goods-type shortcuts, and switches between
 * the list, an inline empty view and full-screen error or notice views in mVg_holder.
 * Initialization registers the fragment as a location listener and binds the views. Each location
 * update stores the fix and reloads, so province and city are sent only after the first fix
 * arrives. requestData checks connectivity before loading, while refresh and location updates call
 * requestRecommendData directly. The swipe spinner is cleared on every response, success or
 * failure, and the reload buttons show the list again and start a new load.
 */
package com.zalderix.driver2.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.driver2.ContainerActivity;
import com.zalderix.driver2.business.running.GoodRunningActivity;
import com.zalderix.driver2.business.running.ZoneActivity;
import com.zalderix.driver2.common.qrcode.QRActivity;
import com.zalderix.driver2.home.adapter.FindGoodAdapter;
import com.zalderix.driver2.home.bean.FindGoodQueryParams;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.zalderix.driver2.home.module.GoodsTypeDelegate;
import com.zalderix.driver2.utils.MapLocationHelper;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.main.MainActivity;
import com.zalderix.logistics_driver.quotation.QuotationMainFragment;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.pullrefresh.SwipeRefreshLayout2;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.huochaoduo.hcddriver.R;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

/**
 * 推荐界面
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout2 mSwipeLayout;
    @BindView(R.id.rv_goods_src)
    RecyclerView mRv_src;
    @BindView(R.id.vg_list_content)
    ViewGroup mVg_content;
    @BindView(R.id.vg_holder)
    ViewGroup mVg_holder;

    /**
     * Last fix from the location helper; null until the first update, and while null the request
     * carries no area filter.
     */
    private AMapLocation mLocation;

    @Override
    public int getLayoutId() {
        return R.layout.ac_home;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Removed again in onDestroy; each callback reloads through onLocationChanged.
        MapLocationHelper.get().addAMapLocationListener(this);
        initView();
    }

    protected void initView() {
        // getView() must already be non-null here, so this relies on onInitialize running after
        // the fragment's view exists.
        ButterKnife.bind(this, getView());
        Context context = getContext();
        mRv_src.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        setGoodsTypeAdapter();
        setGoodsSourceAdapter();

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Initial load; the spinner is not turned on here, only by the swipe gesture or the reload
        // buttons.
        requestData();
    }

    @Override
    public void refresh() {
        // Skips the connectivity check in requestData, so a reload while offline depends on the
        // error callback.
        requestRecommendData();
    }

    @Override
    public void onDestroy() {
        MapLocationHelper.get().removeAMapLocationListener(this);
        super.onDestroy();
    }

    private void requestData() {
        // When getContext() is null the network check is skipped and the request is still sent.
        if(getContext() != null && !CommonUtils.hasConnectedNetwork(getContext())){
            showError();
            return;
        }
        requestRecommendData();
    }

    private void requestRecommendData() {
        MapUtil.CustomerHashMap map = MapUtil.get();
        // Without a fix the body is the bare map, for example before the first location callback.
        if (mLocation != null) {
            map.append("province", mLocation.getProvince()).append("city", mLocation.getCity());
        }
        getRetrofitRxComponent().ofPostBody(CommonPath.getApi("app/api/v1/source/recommend"), map)
                .jsonConsume(new TypeToken<HttpResult<List<RecommendGoodData>>>() {
                }, new Consumer<List<RecommendGoodData>>() {
                    @Override
                    public void accept(List<RecommendGoodData> datas) throws Exception {
                        // An empty list gets the inline empty view (null message), which keeps the
                        // swipe layout visible so the user can pull to retry.
                        if (datas.isEmpty()) {
                            showEmpty(null);
                        } else {
                            // showContent reattaches mRv_src, then the items are replaced
                            // wholesale; the cast assumes the adapter set in setGoodsSourceAdapter
                            // is a QuickRecycleViewAdapter.
                            showContent();
                            ((QuickRecycleViewAdapter) mRv_src.getAdapter()).getAdapterManager().replaceAllItems(datas);
                        }
                        mSwipeLayout.setRefreshing(false);
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                mSwipeLayout.setRefreshing(false);
                // HTTP-level errors get the full-screen network error; any other failure shows its
                // message in the notice view with a reload button.
                if(CommonUtils.isRetrofitHttpError(throwable)){
                    showError();
                }else {
                    showEmpty(CommonUtils.getMessage(throwable));
                }
            }
        }).subscribe();
    }

    /**
     * Clearing mVg_content first removes an inline empty view left by showEmpty(null), and
     * detaches mRv_src if it is already a child there, so addView does not fail on a view that
     * still has a parent.
     */
    private void showContent() {
        Logger.d("HomeFragment","showContent","");
        mVg_holder.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);
        mVg_content.removeAllViews();
        mVg_content.addView(mRv_src);
    }

    /**
     * The error view is inflated again on each call after the holder is cleared, so repeated
     * errors never stack views.
     */
    private void showError() {
        Logger.d("HomeFragment","showError","");
        mSwipeLayout.setVisibility(View.GONE);
        mVg_holder.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_net_error_home, mVg_holder, false);
        // Reload restores the list area and turns the spinner on before requesting, because the
        // request's callbacks are what turn it off.
        view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
                mSwipeLayout.setRefreshing(true);
                requestData();
            }
        });
        // The top spacer is sized to the status bar height so the error content starts below it.
        view.findViewById(R.id.v_top).getLayoutParams().height = CommonUtils.getStatusBarHeight(getActivity());
        mVg_holder.addView(view);
        mVg_holder.setVisibility(View.VISIBLE);
    }

    /**
     * A non-null message fills mVg_holder with a notice, a server icon and a reload button over a
     * hidden swipe layout. Null swaps mRv_src out of mVg_content for a plain empty view and hides
     * the spacer. The view is inflated against mVg_content only for its layout parameters.
     */
    private void showEmpty(String message) {
        Logger.d("HomeFragment","showEmpty","");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_data_home, mVg_content, false);
        if (message != null) {
            mSwipeLayout.setVisibility(View.GONE);
            mVg_holder.setVisibility(View.VISIBLE);
            view.findViewById(R.id.v_top).getLayoutParams().height = CommonUtils.getStatusBarHeight(getActivity());
            TextView tvNotice = view.findViewById(R.id.tv_notice);
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(message);
            ((ImageView) view.findViewById(R.id.iv_notice)).setImageResource(R.drawable.ic_bg_server);
            View tvReload = view.findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContent();
                    mSwipeLayout.setRefreshing(true);
                    requestData();
                }
            });
            tvReload.setVisibility(View.VISIBLE);
            // Clearing before adding keeps only the latest notice in the holder.
            mVg_holder.removeAllViews();
            mVg_holder.addView(view);
        } else {
            // Inline mode: the empty view takes mRv_src's place in mVg_content until showContent
            // swaps it back.
            view.findViewById(R.id.v_top).setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
            mVg_holder.setVisibility(View.GONE);
            mVg_content.removeAllViews();
            mVg_content.addView(view);
        }
    }

    private void setGoodsSourceAdapter() {
        // Starts with no items (null); requestRecommendData fills it later.
        mRv_src.setAdapter(new FindGoodAdapter(getActivity(), null));
        mRv_src.setNestedScrollingEnabled(true);
    }

    private void setGoodsTypeAdapter() {
        // Screen width minus 4 pixels, split over three columns with integer division, e.g. 1080
        // px gives (1080 - 4) / 3 = 358 px.
        final int itemWidth = (CommonUtils.getDisplayMetrics(getContext()).widthPixels - 4) / 3;
        // Looked up directly rather than bound, so it also needs getView() to be non-null.
        RecyclerView rvType = getView().findViewById(R.id.rv_goods_type);
        // Seven entries in three columns give rows of 3, 3 and 1; list order, not the TYPE_
        // values, decides the grid position.
        rvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvType.setAdapter(new QuickRecycleViewAdapter<GoodsTypeDelegate>(R.layout.item_home_top, Arrays.<GoodsTypeDelegate>asList(
                new ItemType(ItemType.TYPE_SINGLE, R.drawable.ic_good_single),
                new ItemType(ItemType.TYPE_BATCH, R.drawable.ic_good_batch),
                new ItemType(ItemType.TYPE_RUNNING, R.drawable.ic_good_running),
                new ItemType(ItemType.TYPE_ZONE, R.drawable.ic_good_zone),
                new ItemType(ItemType.TYPE_REPORT_PRICE, R.drawable.ic_good_report_price),
                new ItemType(ItemType.TYPE_OFFLINE, R.drawable.ic_good_offline),
                new ItemType(ItemType.TYPE_SCAN, R.drawable.ic_good_scan))) {
            @Override
            protected void onBindData(Context context, int position, final GoodsTypeDelegate item, int itemLayoutId, ViewHelper2 helper) {
                View rootView = helper.getRootView();
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                // Each bound item is forced to the computed width, whatever width the item layout
                // declares.
                params.width = itemWidth;
                rootView.setLayoutParams(params);
                helper.setImageResource(R.id.iv_type, item.getIconResId())
                        .setText(R.id.tv_type, item.getTypeText(context))
                        .setRootOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickGoodType(item.getGoodType());
                            }
                        });
            }
        });
    }

    /**
     * The host activity must be a MainActivity or the cast throws ClassCastException. Three types
     * open FindGoodsFragment with a goods-type filter. Zone and running are launched for results
     * with request codes 2 and 3, quotes open QuotationMainFragment, and scan starts QRActivity
     * without a result. Any other type does nothing.
     */
    private void onClickGoodType(int type) {
        MainActivity activity = (MainActivity) getActivity();
        switch (type) {
            // The filter string is not the TYPE_ value: offline sends "1", batch "3" and single
            // "2", each with request code 1.
            case ItemType.TYPE_OFFLINE:
                ContainerActivity.startResult(activity, FindGoodsFragment.class, new BundleHelper().putParcelable("find_good_param", new FindGoodQueryParams.Builder().setGoodTypesStr("1").build()).getBundle(), 1);
                break;
            case ItemType.TYPE_BATCH:
                ContainerActivity.startResult(activity, FindGoodsFragment.class, new BundleHelper().putParcelable("find_good_param", new FindGoodQueryParams.Builder().setGoodTypesStr("3").build()).getBundle(), 1);
                break;
            case ItemType.TYPE_SINGLE:
                ContainerActivity.startResult(activity, FindGoodsFragment.class, new BundleHelper().putParcelable("find_good_param", new FindGoodQueryParams.Builder().setGoodTypesStr("2").build()).getBundle(), 1);
                break;
            case ItemType.TYPE_ZONE:
                new LauncherIntent.Builder().setClass(activity, ZoneActivity.class)
                        .build().startActivityForResult(2);
                break;
            case ItemType.TYPE_RUNNING:
                new LauncherIntent.Builder().setClass(activity, GoodRunningActivity.class)
                        .build().startActivityForResult(3);
                break;
            case ItemType.TYPE_REPORT_PRICE:
                ActivityUtil.toSimpleActivity(activity, QuotationMainFragment.class.getName());
                break;
            case ItemType.TYPE_SCAN:
                new LauncherIntent.Builder().setClass(getActivity(), QRActivity.class)
                .build().startActivity();
                break;
        }

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Every update replaces the stored fix and reloads, so each location callback sends a new
        // request that replaces the list.
        mLocation = location;
        refresh();
    }

    /**
     * Grid entry pairing a type constant with an icon resource; the type drives both the label and
     * the click routing.
     */
    private static class ItemType extends BaseSelector implements GoodsTypeDelegate {
        final int type;
        final int iconResId;
        /**
         * Values 1 to 7, each handled in getTypeText and onClickGoodType, so a new type needs a
         * case in both.
         */
        public static final int TYPE_OFFLINE = 6;
        public static final int TYPE_BATCH = 2;
        public static final int TYPE_SINGLE = 1;
        public static final int TYPE_RUNNING = 3;
        public static final int TYPE_ZONE = 4;
        public static final int TYPE_REPORT_PRICE = 5;
        public static final int TYPE_SCAN = 7;

        public ItemType(int type, int iconResId) {
            this.type = type;
            this.iconResId = iconResId;
        }

        @Override
        public String getTypeText(Context context) {
            Resources res = context.getResources();
            switch (type) {
                case TYPE_BATCH:
                    return res.getString(R.string.good_type_batch);
                case TYPE_OFFLINE:
                    return res.getString(R.string.good_type_offline);
                case TYPE_ZONE:
                    return res.getString(R.string.good_type_zone);
                case TYPE_RUNNING:
                    return res.getString(R.string.good_type_running);
                case TYPE_SINGLE:
                    return res.getString(R.string.good_type_single);
                case TYPE_REPORT_PRICE:
                    return res.getString(R.string.good_type_report_price);
                case TYPE_SCAN:
                    return res.getString(R.string.type_scan);
            }
            // Reached only for a type outside the seven constants, which leaves the label null.
            return null;
        }

        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getGoodType() {
            return type;
        }

    }


}
