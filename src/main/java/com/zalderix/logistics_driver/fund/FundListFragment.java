/*
 * Lists wallet bills page by page with a filter by bill type. It supplies the base list fragment
 * with the bill list endpoint, POST, the response type, the row item and the empty view type.
 * handleList flattens each page of date groups into rows. The action bar filter button lazily
 * builds the type list, with an all entry first, and a popup. Picking an entry adds the type to
 * the params map, resets the page to 1 and reloads. getParams creates params and applyFilter adds
 * to it, so the two share that map.
 */
package com.zalderix.logistics_driver.fund;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.ActionbarListFragment;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResBill;
import com.zalderix.logistics_driver.entity.ResCommon;
import com.zalderix.logistics_driver.entity.ResPageNew;
import com.zalderix.logistics_driver.utils.view.ScreenPopWindow;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.logistics_driver.view.EmptyView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class FundListFragment extends ActionbarListFragment<ResPageNew<ResBill>> {
    private Actionbar actionbar;
    /**
     * Built on the first filter click and then kept, so later changes to the cached common data
     * are not picked up.
     */
    private ArrayList<ResCommon.ItemBean> walletBillType;
    private ScreenPopWindow popWindow;
    private MapUtil.CustomerHashMap params;
    private ResCommon.ItemBean currentItemBean;

    @Override
    protected void initActionbar(Actionbar actionbar) {
        this.actionbar = actionbar;
        actionbar.setTitle("账单");
        actionbar.setMenuRightLabel("筛选");
        TextView textView = actionbar.getmViewActionbarMenu1();
        Drawable drawable = getResources().getDrawable(R.drawable.filter_white);
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the filter
        // icon would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DimenUtil.dip2px(getContext(), 2));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick();
            }
        });
    }


    private void onFilterClick() {
        //筛选条件
        if (walletBillType == null) {
            walletBillType = new ArrayList<>();
            // The leading all entry is checked initially and has only a name set.
            ResCommon.ItemBean firstItem = new ResCommon.ItemBean();
            firstItem.setName("全部");
            firstItem.setChecked(true);
            walletBillType.add(firstItem);
            if (DataManager.getCommon() != null && DataManager.getCommon().getWalletBillType() != null)
                walletBillType.addAll(DataManager.getCommon().getWalletBillType());
        }
        showPopwindow();
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<HttpResult<ResPageNew<ResBill>>>() {
        }.getType();
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new FundItem(getContext());
    }

    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.FUND;
    }

    private void showPopwindow() {
        // The popup is built once and reused. A tap resets its checked state to the tapped
        // position, stores the item, closes the popup and applies the filter.
        if (popWindow == null) {
            popWindow = new ScreenPopWindow(getActivity(), walletBillType, new ScreenPopWindow.PopwindowItemClick() {
                @Override
                public void itemClick(ResCommon.ItemBean item, int position) {
                    popWindow.reset(position);
                    currentItemBean = item;
                    popWindow.dismiss();
                    applyFilter();
                }
            });
            popWindow.build();
        }
        // A second tap on the filter button while the popup is open only closes it.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }

        popWindow.showAsDropDown(actionbar);

    }

    @Override
    protected HashMap<String, Object> getParams() {
        // A new map on every call: page 1, 10 per page. applyFilter appends to this map, so
        // getParams must have run before any filter is picked.
        params = MapUtil.get().append("pageSize", 10)
                .append("pageNo", 1);
        return params;
    }


    private void applyFilter() {
        // Adds the chosen type's id to the map from the last getParams call.
        params.append("walletBillType", currentItemBean != null ? currentItemBean.getId() : "");
        // Resets to page 1 so filtered results do not continue from the old page.
        mLoader.changePageNo(1);
        loadData();
    }

    @Override
    public List handleList(List list) {
        // A null or empty page yields null instead of an empty list.
        if (list == null || list.isEmpty()) return null;
        ArrayList<ResBill.WalletBillDTOBean> datas = new ArrayList<>();
        // Example: two groups with bills [a, b] and [c] give rows a, b, c. a gets the first
        // group's create time, and c gets the second group's, because c is that group's first
        // bill. b and c, each the last of its group, lose their divider.
        for (int i = 0; i < list.size(); i++) {
            ResBill data = (ResBill) list.get(i);
            List<ResBill.WalletBillDTOBean> bills = data.getWalletBillDTO();
            if (bills != null && !bills.isEmpty()) {
                // The response's own bill objects are changed here and then handed to FundItem,
                // which reads both flags.
                bills.get(0).setFilterTime(data.getCreateTime());
                bills.get(bills.size() - 1).setShowLine(false); //尾部不显示线条
                datas.addAll(bills);
            }
        }
        return datas;
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected String getApi() {
        return "app/api/v1/wallet/billList";
    }

}
