/*
 * Paged list screen of recommended goods. It loads the "app/api/v1/source/list" endpoint through
 * BaseListFragment and sends the filter held in mParams as request parameters. Fragment arguments
 * can supply a title flag and a preset query. A preset replaces mParams, and a background task
 * resolves its start and end province, city and area labels into location records. onDestroy
 * disposes that task and hides any dialog component. StateContextImpl lets filter code change
 * mParams and then reload the list.
 */
package com.zalderix.driver2.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.driver2.BaseListActivity;
import com.zalderix.driver2.BaseListFragment;
import com.zalderix.driver2.common.component.UIComponent;
import com.zalderix.driver2.home.adapter.FindGoodAdapter;
import com.zalderix.driver2.home.bean.FindGoodQueryParams;
import com.zalderix.driver2.home.bean.LocationAsset;
import com.zalderix.driver2.home.bean.RecommendGoodData;
import com.zalderix.driver2.home.dialog.LocationRecorder;
import com.zalderix.driver2.home.state.FilterGoodStateContext;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.view.Actionbar;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.huochaoduo.hcddriver.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 找货页
 */
public class FindGoodsFragment extends BaseListFragment<HttpResult<ResPageNew<RecommendGoodData>>> {

    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;
    @BindView(R.id.actionbar)
    Actionbar mActionBar;


    /**
     * Current filter. It is swapped wholesale when a preset arrives, and addRequestParams reads
     * whichever object is current at request time.
     */
    private FindGoodQueryParams mParams = new FindGoodQueryParams();
    /**
     * Start and end locations matched from the preset's labels, one recorder each, filled level by
     * level in setLocationAssets.
     */
    private final LocationRecorder mStartRecorder = new LocationRecorder();
    private final LocationRecorder mEndRecorder = new LocationRecorder();
    /**
     * Handle of the background label lookup, kept so onDestroy can stop a lookup that is still
     * running.
     */
    private Disposable mTask;
    private UIComponent mDialogComponent;
    /**
     * True when there are no arguments or the "arg1" key is absent; setUpStyle uses it to pick the
     * background colour.
     */
    private boolean mShowTitle = true;

    @Override
    public void onDestroy() {
        if(mTask != null){
            mTask.dispose();
            mTask = null;
        }
        if(mDialogComponent != null){
            mDialogComponent.hide(getActivity());
            mDialogComponent = null;
        }
        super.onDestroy();
    }

    @Override
    public void addRequestParams(Map<String, Object> params) {
        // Each page request gets its filter fields from mParams, so any change to mParams followed
        // by refresh() reaches the server.
        mParams.addRequestParams(params);
    }

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }


    @Override
    public BaseListActivity.RequestConfig onCreateRequestConfig() {
        // The anonymous TypeToken subclass keeps the full nested generic type, so responses parse
        // into HttpResult of ResPageNew of RecommendGoodData.
        Type type = new TypeToken<HttpResult<ResPageNew<RecommendGoodData>>>() {}.getType();
        return BaseListActivity.RequestConfig.ofApi("app/api/v1/source/list", false, type);
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        super.onInitialize(context, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mShowTitle = bundle.getBoolean("arg1", true);
            final FindGoodQueryParams param = bundle.getParcelable("find_good_param");//可能null
            if(param != null){
                mParams = param;
                // The back button is shown only when a preset query was passed in.
                mActionBar.setShowBack(true);

                //location assets
                mTask = Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        setLocationAssets(param);
                    }
                });
            }
        }

        // setUpStyle calls getView(), so the fragment's view must already exist when onInitialize
        // runs.
        setUpStyle();

        FindGoodAdapter adapter = new FindGoodAdapter(getActivity(), null);
        getPullToRefreshLayout().setAdapter(adapter);
        // The adapter is installed before the first refresh, which starts with the current
        // mParams.
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_find_goods;
    }

    private void setUpStyle(){

        int colorSecondary = getResources().getColor(R.color.colorSecond);
        int colorWhite = getResources().getColor(R.color.white);
        // White background when the title is shown, otherwise the theme colour.
        if(mShowTitle){
            getView().setBackgroundColor(Color.WHITE);
        }else{
            getView().setBackgroundColor(getResources().getColor(R.color.colorTheme));
        }
    }


    /**
     * For start and then end, matches the province by label in the top-level list, then the city
     * among that province's children, then the area among the city's children. A miss stops the
     * chain: if the city label matches nothing, the city is set to null and the area is left
     * untouched.
     */
    private void setLocationAssets(FindGoodQueryParams param) {
        final Application application = (Application) getActivity().getApplication();
        List<LocationAsset> assets = application.getLocationAssets();
        // A side whose province label is null is skipped entirely, leaving that recorder as it
        // was.
        if(param.getStartProvince() != null){
            LocationAsset province = getLocationAssetByProvince(assets, param.getStartProvince());
            mStartRecorder.setProvince(province);
            if(province != null){
                LocationAsset city = getLocationAsset(province, param.getStartCity());
                mStartRecorder.setCity(city);
                if(city != null){
                    LocationAsset area = getLocationAsset(city, param.getStartArea());
                    mStartRecorder.setArea(area);
                }
            }
        }
        if(param.getEndProvince() != null){
            LocationAsset province = getLocationAssetByProvince(assets, param.getEndProvince());
            mEndRecorder.setProvince(province);
            if(province != null){
                LocationAsset city = getLocationAsset(province, param.getEndCity());
                mEndRecorder.setCity(city);
                if(city != null){
                    LocationAsset area = getLocationAsset(city, param.getEndArea());
                    mEndRecorder.setArea(area);
                }
            }
        }
    }

    /**
     * Linear search for the first child whose label equals the given one exactly. A null label
     * never matches, so the result is null.
     */
    private LocationAsset getLocationAsset(LocationAsset parent, String label) {
        for (LocationAsset asset : parent.getChildren()){
            if(asset.getLabel().equals(label)){
                return asset;
            }
        }
       return null;
    }

    /**
     * Same exact-label search, run on the top-level province list; it returns null when nothing
     * matches.
     */
    private LocationAsset getLocationAssetByProvince(List<LocationAsset> assets, String province) {
        for (LocationAsset asset : assets){
            if(asset.getLabel().equals(province)){
                return asset;
            }
        }
        return null;
    }

    /**
     * Bridge for filter code: setters write into mParams and reload. getQueryParams returns the
     * live object, so edits made through it apply to the next request.
     */
    private class StateContextImpl implements FilterGoodStateContext {

        @Override
        public void refreshByGoodType(String goodTypesStr) {
            // The good types are stored before refresh() so the reload sends them.
            mParams.goodTypesStr = goodTypesStr;
            refresh();
        }

        @Override
        public void refreshByLocationType() {
            refresh();
        }

        @Override
        public FindGoodQueryParams getQueryParams() {
            return mParams;
        }
    }

}
