/*
 * Opens the quotation screen for a logged-in driver and checks how the backend's quotes are laid
 * out in the expandable list. It expects two port groups, the goods of each group's first child,
 * both groups expanded, and a header view showing the update time. The adapter is awaited because
 * the data arrives asynchronously.
 */
package com.zalderix.logistics_driver.quotation;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResQuotation;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.view.QuotationHeadView;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QuotationMainFragmentTest extends BackendTestBase {

    /** 报价单: the quotes grouped by port, all groups open, the update time in the header. */
    @Test
    public void quotesGroupedByPort() throws Exception {
        MineFragmentTest.logIn();
        ActivityUtil.toQuotation(RuntimeEnvironment.getApplication());
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        final ExpandableListView list = activity.findViewById(R.id.expandablelistview);
        // The adapter is null until data loads, so it is tested for null before its group count is
        // read.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter quotes = list.getExpandableListAdapter();
        assertEquals("曹妃甸港", quotes.getGroup(0));
        assertEquals("动力煤", ((ResQuotation) quotes.getChild(0, 0)).getGoodsName());
        assertEquals("铁矿石", ((ResQuotation) quotes.getChild(1, 0)).getGoodsName());
        assertEquals(true, list.isGroupExpanded(0) && list.isGroupExpanded(1));
        // The header is found by scanning the list's laid-out children for a QuotationHeadView,
        // and the last match wins. If there is no match, head stays null and the assertion below
        // throws.
        QuotationHeadView head = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof QuotationHeadView) head = (QuotationHeadView) list.getChildAt(i);
        }
        assertEquals("更新时间：2026-12-15 08:00:00", head.getText().toString());
    }
}
