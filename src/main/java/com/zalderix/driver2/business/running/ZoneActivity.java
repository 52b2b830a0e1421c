/*
 * Shows a paged list of ZoneData entries, each with a company name, location and goods-source
 * count. SimpleListActivity supplies the pull layout and action bar, and this class provides the
 * endpoint, the title and the adapter. Tapping an entry opens FindGoodsFragment in a container,
 * filtered by that entry's offeror user id, with request code 1. Any successful result is handed
 * back to this screen's caller and the screen finishes.
 */
package com.zalderix.driver2.business.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.driver2.BaseListActivity;
import com.zalderix.driver2.ContainerActivity;
import com.zalderix.driver2.SimpleListActivity;
import com.zalderix.driver2.business.running.bean.ZoneData;
import com.zalderix.driver2.home.FindGoodsFragment;
import com.zalderix.driver2.home.bean.FindGoodQueryParams;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.view.Actionbar;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.BundleHelper;
import com.huochaoduo.hcddriver.R;

import java.util.List;

public class ZoneActivity extends SimpleListActivity<ResPageNew<ZoneData>> {


    @Override
    public BaseListActivity.RequestConfig onCreateRequestConfig() {
        // Passes a relative path to ofApi, together with a type token that keeps the generic paged
        // type for deserialisation.
        return BaseListActivity.RequestConfig.ofApi("app/api/v1/prefecture/list", true, new TypeToken<HttpResult<ResPageNew<ZoneData>>>() {
        }.getType());
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        super.onInitialize(context, savedInstanceState);
        // The adapter starts without data; refresh loads the first page.
        ZoneAdapter adapter = new ZoneAdapter(null);
        getPullToRefreshLayout().setAdapter(adapter);
        refresh();
    }

    @Override
    protected void setupActionBar(Actionbar actionbar) {
        actionbar.setTitle(getString(R.string.zone));
    }

    /**
     * The request code is not checked, because the only launch here uses code 1. Every RESULT_OK
     * is passed through unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    private class ZoneAdapter extends QuickRecycleViewAdapter<ZoneData> {

        final int margin;

        public ZoneAdapter(List<ZoneData> mDatas) {
            super(R.layout.item_zone, mDatas);
            // The top margin for the first row is 16dp in pixels.
            margin = DimenUtil.dip2px(ZoneActivity.this, 16);
        }

        @Override
        protected void onBindData(Context context, final int position, final ZoneData item, int itemLayoutId, ViewHelper2 helper) {
            helper.setText(R.id.tv_company, item.getCompanyName())
                    .setText(R.id.tv_location, item.getLocation())
                    .setText(com.tubb.smrv.R.id.tv_count, DisplayFormatter.goodSrcCount(context, item.getSourceCount()))
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The filter holds only the offeror user id, so the goods list shows
                            // that company's sources.
                            ContainerActivity.startResult(ZoneActivity.this.mContext, FindGoodsFragment.class, new BundleHelper()
                                            .putParcelable("find_good_param", new FindGoodQueryParams.Builder()
                                                    .setOfferorUserId(item.getOfferorUserId()).build())
                                            .getBundle(),
                                    1);
                        }
                    });

            View view = helper.getRootView();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only the first row gets the top margin. The others are reset to 0 because recycled
            // views keep their old params, and the bottom margin is left unchanged.
            lp.topMargin = position == 0 ? margin : 0;
            view.setLayoutParams(lp);
        }
    }
}
