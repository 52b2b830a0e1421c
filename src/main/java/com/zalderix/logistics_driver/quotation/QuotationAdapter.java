/*
 * Groups quotation rows by port name for an expandable list. mPorts and mChildren are parallel
 * lists: the port at index i owns the child list at index i, and appendData keeps them in step by
 * adding to both at once. clean empties both lists, while each appendData call adds to the
 * existing groups; both end with notifyDataSetChanged.
 */
package com.zalderix.logistics_driver.quotation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResQuotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Port quotations grouped by port: a group row per port, a child row per goods with its price.
 * Rows appended later join the group of their port.
 */
public class QuotationAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private final List<String> mPorts = new ArrayList<>();
    /**
     * Same length and order as mPorts; each index pairs a port with its rows.
     */
    private final List<List<ResQuotation>> mChildren = new ArrayList<>();

    public QuotationAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void clean() {
        mPorts.clear();
        mChildren.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<ResQuotation> list) {
        if (list != null) {
            for (ResQuotation quotation : list) {
                // indexOf compares with equals, so rows with the same port name share one group
                // even across calls, and a null name forms a group too. For [A coal, B ore, A
                // iron] the result is ports [A, B] with children [[coal, iron], [ore]].
                int index = mPorts.indexOf(quotation.getPortName());
                if (index < 0) {
                    mPorts.add(quotation.getPortName());
                    mChildren.add(new ArrayList<ResQuotation>());
                    index = mPorts.size() - 1;
                }
                mChildren.get(index).add(quotation);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Number of group rows plus child rows.
     */
    public int getAllCount() {
        // For the example in appendData: 2 groups plus 3 rows gives 5.
        int count = mPorts.size();
        for (List<ResQuotation> children : mChildren) {
            count += children.size();
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return mPorts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPorts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group; hasStableIds returns false, so ids are declared unstable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its text is reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quotation_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mPorts.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quotation, parent, false);
        }
        // The price text is the price followed directly by the unit with no separator, e.g. "520"
        // and "元/吨" give "520元/吨".
        ResQuotation quotation = mChildren.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(quotation.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(quotation.getPrice() + quotation.getUnit());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are shown but cannot be selected.
        return false;
    }
}
