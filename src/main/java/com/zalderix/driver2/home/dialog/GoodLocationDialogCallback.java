/*
 * Runs a three-level picker in a top-anchored, full-height dialog where the user drills down from
 * province to city to area for either the start or the end of a goods filter. The shared
 * LocationRecorder holds the current choice at each level. Taps on list items and on the
 * SelectDotsView breadcrumb both update it, then one of the show methods sets mType, the notice
 * text, the breadcrumb texts and the adapter's items. mTempLocations carries the child list that
 * the city and area levels display. On confirm the three labels are copied into the query params
 * of FilterGoodStateContext, which is refreshed before the dialog closes; setLocationRecorder has
 * to run before the dialog binds, since binding and every handler read the recorder.
 */
package com.zalderix.driver2.home.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.driver2.common.dialog.CommonDialogFragment;
import com.zalderix.driver2.common.dialog.DialogManagerDelegate;
import com.zalderix.driver2.home.bean.LocationAsset;
import com.zalderix.driver2.home.state.FilterGoodStateContext;
import com.zalderix.driver2.view.SelectDotsView;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.view.Actionbar;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.huochaoduo.hcddriver.R;

import java.util.Arrays;
import java.util.List;

/**
 * 货物地点选择
 */
public class GoodLocationDialogCallback extends DialogManagerDelegate.SimpleDialogManager implements SelectDotsView.Callback {

    @BindView(R.id.sdv)
    SelectDotsView mSelectDotView;
    @BindView(R.id.tv_notice)
    TextView mTv_notice;
    @BindView(R.id.rv_locations)
    RecyclerView mRv;
    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(com.tubb.smrv.R.id.tv_title)
    TextView mTv_title;

    /**
     * True for the start point and false for the end; this picks both the default title and which
     * pair of query-param setters receives the labels.
     */
    private final boolean mStart;
    private final FilterGoodStateContext mStateContext;
    /**
     * Level currently shown in the list; each show method and each breadcrumb tap sets it, and
     * item clicks read it to decide what a tap means.
     */
    private int mType = FilterGoodStateContext.TYPE_NONE;
    /**
     * Written into the title view on bind only when non-null, so setTitle must be called before
     * the dialog binds to take effect.
     */
    private String mTitle;
    private LocationRecorder mLocationRecorder;
    /**
     * Children of the selected province or city, shown at city or area level; null when the parent
     * level is unset.
     */
    private List<LocationAsset> mTempLocations;
    private LocationAdapter mAdapter;
    /**
     * Top-level province list from the Application; the province level shows it directly instead
     * of mTempLocations.
     */
    private List<LocationAsset> mLocations;

    public GoodLocationDialogCallback(FilterGoodStateContext context, boolean start) {
        setEnableAnim(false);
        this.mStateContext = context;
        this.mStart = start;
        // The default titles are the select-start and select-end prompts; setTitle can override
        // them.
        this.mTitle = start ? "选择起点" : "选择终点";
    }

    public void setLocationRecorder(LocationRecorder mLocationRecorder) {
        this.mLocationRecorder = mLocationRecorder;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Renders each LocationAsset with its label, a check icon shown only when the item is
     * selected, and the theme or secondary text colour.
     */
    private class LocationAdapter extends QuickRecycleViewAdapter<LocationAsset> {
        public LocationAdapter(List<LocationAsset> mDatas) {
            super(R.layout.item_good_type_location, mDatas);
        }

        @Override
        protected void onBindData(Context context, int position, LocationAsset item, int itemLayoutId, ViewHelper2 helper) {
            helper.setText(R.id.tv_location, item.getLabel())
                    .setVisibility(com.tubb.smrv.R.id.iv_select, item.isSelected())
                    .setTextColorRes(R.id.tv_location, item.isSelected() ? com.tubb.smrv.R.color.colorTheme : com.tubb.smrv.R.color.colorSecond)
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap descends one level: the tapped item's children become
                            // mTempLocations before the setter redraws, because setProvince and
                            // setCity display that list.
                            switch (mType) {
                                case FilterGoodStateContext.LOCATION_TYPE_PROVINCE:
                                    mTempLocations = item.getChildren();
                                    setProvince(item);
                                    // The list is replaced by the children, so the old selection
                                    // and scroll position no longer match any row and are reset.
                                    getSelectHelper().clearSelectedPosition();
                                    mRv.scrollToPosition(0);
                                    break;

                                case FilterGoodStateContext.LOCATION_TYPE_CITY:
                                    mTempLocations = item.getChildren();
                                    setCity(item);
                                    getSelectHelper().clearSelectedPosition();
                                    mRv.scrollToPosition(0);
                                    break;

                                case FilterGoodStateContext.LOCATION_TYPE_AREA:
                                    mTempLocations = item.getChildren();
                                    setArea(item);
                                    // Area is the last level and the list is not replaced, so the
                                    // tapped row is marked selected and only the breadcrumb texts
                                    // change.
                                    getSelectHelper().select(position);
                                    mRv.scrollToPosition(0);
                                    break;
                            }

                        }
                    });
        }
    }

    /**
     * Returns the selected city's children, or null unless both a province and a city are
     * recorded.
     */
    private List<LocationAsset> getTargetLocationsForShowArea() {
        if (mLocationRecorder.getProvince() == null || mLocationRecorder.getCity() == null) {
            return null;
        }
        return mLocationRecorder.getCity().getChildren();
    }

    /**
     * Returns the selected province's children, or null when no province is recorded.
     */
    private List<LocationAsset> getTargetLocationsForShowCity() {
        if (mLocationRecorder.getProvince() == null) {
            return null;
        }
        return mLocationRecorder.getProvince().getChildren();
    }

    /**
     * Reads the cached location tree from the Application object; a null tree leaves the list
     * empty.
     */
    private void loadLocations(Context context) {
        mLocations = ((Application) context.getApplicationContext()).getLocationAssets();
        showLocationUi();
    }

    /**
     * Resumes at the deepest level already recorded; for example, a recorder holding a province
     * and a city reopens on that city's areas. A null child list at that level leaves the list
     * unchanged.
     */
    private void showLocationUi() {
        if (mLocations != null) {
            if (mLocationRecorder.getCity() != null) {
                List<LocationAsset> tempLocations = getTargetLocationsForShowArea();
                if (tempLocations != null) {
                    this.mTempLocations = tempLocations;
                    showForArea();
                }
            } else if (mLocationRecorder.getProvince() != null) {
                List<LocationAsset> tempLocations = getTargetLocationsForShowCity();
                if (tempLocations != null) {
                    this.mTempLocations = tempLocations;
                    showForCity();
                }
            } else {
                //province
                showForProvence();
            }
        }
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle bundle, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, contentView, bundle, provider);
        if (mTitle != null) {
            mTv_title.setText(mTitle);
        }
        mActionBar.setAlpha(0.6f);
        mSelectDotView.setCallback(this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no items and must exist before loadLocations, because every show
        // method writes into it.
        mRv.setAdapter(mAdapter = new LocationAdapter(null));

        loadLocations(context);
    }

    @Override
    public String getDefaultText(SelectDotsView view, int position) {
        final Resources res = view.getContext().getResources();
        switch (position) {
            case 0:
                return res.getString(R.string.please_select_province);

            case 1:
                return res.getString(R.string.please_select_city);

            case 2:
                return res.getString(R.string.please_select_area);
        }
        return null;
    }

    @Override
    public void onClickText(SelectDotsView view, int index, String text) {
        // mType first takes the raw breadcrumb index, and the show method then replaces it with
        // its own level constant.
        this.mType = index;
        switch (index) {
            case 0:
                //province
                mLocationRecorder.setProvince(null);
                mLocationRecorder.setCity(null);
                mLocationRecorder.setArea(null);
                showForProvence();
                break;

            case 1:
                //city
                mLocationRecorder.setCity(null);
                mLocationRecorder.setArea(null);
                mTempLocations = getTargetLocationsForShowCity();
                showForCity();
                break;

            case 2:
                //area
                mLocationRecorder.setArea(null);
                mTempLocations = getTargetLocationsForShowArea();
                showForArea();
                break;

            default:
                throw new RuntimeException();
        }
    }

    @OnClick(R.id.tv_reset)
    public void onClickReset(View v) {
        mLocationRecorder.setProvince(null);
        mLocationRecorder.setCity(null);
        mLocationRecorder.setArea(null);
        showForProvence();
    }

    @OnClick(com.tubb.smrv.R.id.tv_confirm)
    public void onClickConfirm(View v) {
        if (mStart) {
            mStateContext.getQueryParams().setStartProvince(mLocationRecorder.getProvinceLabel());
        } else {
            mStateContext.getQueryParams().setEndProvince(mLocationRecorder.getProvinceLabel());
        }

        if (mStart) {
            mStateContext.getQueryParams().setStartCity(mLocationRecorder.getCityLabel());
        } else {
            mStateContext.getQueryParams().setEndCity(mLocationRecorder.getCityLabel());
        }

        if (mStart) {
            mStateContext.getQueryParams().setStartArea(mLocationRecorder.getAreaLabel());
        } else {
            mStateContext.getQueryParams().setEndArea(mLocationRecorder.getAreaLabel());
        }
        // The refresh runs before dismiss so that the filter picks up the new labels.
        mStateContext.refreshByLocationType();
        dismiss();
    }

    /**
     * Unlike city and area, the province label reaches the query params at once, before confirm;
     * the argument must be non-null because its label is read.
     */
    public void setProvince(LocationAsset province) {
        mLocationRecorder.setProvince(province);
        if (mStart) {
            mStateContext.getQueryParams().setStartProvince(province.getLabel());
        } else {
            mStateContext.getQueryParams().setEndProvince(province.getLabel());
        }
        showForCity();
    }

    /**
     * Records the city and shows its areas from mTempLocations, which the caller must already have
     * set to this city's children.
     */
    public void setCity(LocationAsset location) {
        mLocationRecorder.setCity(location);
        showForArea();
    }

    /**
     * Records the area and refreshes the three breadcrumb texts; the list stays on the same areas.
     */
    public void setArea(LocationAsset location) {
        mLocationRecorder.setArea(location);
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), mLocationRecorder.getCityLabel(), mLocationRecorder.getAreaLabel()));
    }

    private void showForArea() {
        mType = FilterGoodStateContext.LOCATION_TYPE_AREA;
        mTv_notice.setText(R.string.please_select_area);
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), mLocationRecorder.getCityLabel(), mLocationRecorder.getAreaLabel()));
        if (mTempLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mTempLocations);
        }
    }

    private void showForCity() {
        mType = FilterGoodStateContext.LOCATION_TYPE_CITY;
        mTv_notice.setText(R.string.please_select_city);
        mSelectDotView.setVisibility(View.VISIBLE);
        // The second breadcrumb text is empty, so the city slot stays blank until a city is
        // picked.
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), ""));
        if (mTempLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mTempLocations);
        }
    }

    private void showForProvence() {
        mType = FilterGoodStateContext.LOCATION_TYPE_PROVINCE;
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), ""));
        // At province level the breadcrumb is hidden when no province label exists, as after a
        // reset, and shown otherwise.
        mSelectDotView.setVisibility(TextUtils.isEmpty(mLocationRecorder.getProvinceLabel()) ? View.GONE : View.VISIBLE);
        mTv_notice.setText(R.string.please_select_province);
        if (mLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mLocations);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_select_location;
    }

    @Override
    protected int getWindowLayoutHeight(Context context) {
        // Full window height, so together with TOP gravity the dialog covers the screen.
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }
}
