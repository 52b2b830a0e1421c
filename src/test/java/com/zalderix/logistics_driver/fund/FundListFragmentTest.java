/*
 * Checks the wallet's bill list. A driver earns freight with a bound card and withdraws 100, then
 * opens 账单 from the wallet and expects both bills, newest first, under one month header. The
 * filter popup on the action bar's first menu item narrows the list to freight income, and tapping
 * that row opens a detail screen read through WithDrawActivityTest.row. The text and bills helpers
 * read only children the RecyclerView has laid out, so callers wait for rows before reading them.
 */
package com.zalderix.logistics_driver.fund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.mine.SettleFragmentTest;
import com.zalderix.logistics_driver.mine.WalletActivity;
import com.zalderix.logistics_driver.mine.WalletActivityTest;
import com.zalderix.logistics_driver.mine.WithDrawActivityTest;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FundListFragmentTest extends BackendTestBase {

    /**
     * Reads the text of the view with this id inside the row-th laid-out child. It fails if that
     * child or view is missing, which is why the test awaits a bill count first.
     */
    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Rows that show a bill (the list also has a footer). */
    private static int bills(RecyclerView rows) {
        // Counts only children that contain tv_type, because the footer has none; with two bills
        // and a footer, getChildCount is 3 and this returns 2.
        int n = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_type) != null) n++;
        }
        return n;
    }

    /** 账单: freight in and withdrawal out, newest first; 筛选 narrows to one type; a row opens its detail. */
    @Test
    public void billListFilterAndDetail() throws Exception {
        WithDrawActivityTest.earnFreightWithCard("13900001005");
        // Withdraws 100 through the API and blocks on the reply, so the list opens with one income
        // bill and one withdrawal bill.
        HttpMethods.getInstance().mApi.postBody("app/api/v1/wallet/withdraw", "{\"amount\":\"100\"}").blockingFirst();
        ActivityUtil.toWallet(RuntimeEnvironment.getApplication());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, MineFragmentTest.nextStarted()).setup().get();
        WalletActivityTest.click(wallet.findViewById(R.id.ll_bill));
        final SimpleActivity list = Robolectric.buildActivity(SimpleActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        final RecyclerView rows = SettleFragmentTest.rows(list);
        await(() -> bills(rows) == 2);
        // The withdrawal is the newer bill, so it is row 0 and carries the month header.
        assertEquals("提现", text(rows, 0, R.id.tv_type));
        assertEquals("-100.00", text(rows, 0, R.id.tv_money));
        assertEquals("运费收入", text(rows, 1, R.id.tv_type));
        assertEquals("+4800.00", text(rows, 1, R.id.tv_money));
        // one date header, the month's, over both bills of the month
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_date_kind).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_date_kind).getVisibility());

        ((Actionbar) list.findViewById(R.id.actionbar)).getmViewActionbarMenu1().performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView types = filter.getContentView().findViewById(R.id.recycleview);
        // The popup lists three type entries; index 1 is expected to be freight income, as the
        // next await confirms.
        await(() -> types.getChildCount() == 3);
        types.getChildAt(1).performClick();
        // Waits for both conditions: one bill left, and it is the freight income, so a list that
        // has not yet reloaded cannot pass.
        await(() -> bills(rows) == 1 && "运费收入".equals(text(rows, 0, R.id.tv_type)));

        rows.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        final SimpleActivity detail = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        // The detail fields fill in asynchronously, so the test waits for the status row before
        // reading the rest.
        await(() -> WithDrawActivityTest.row(detail, "交易状态：") != null);
        assertEquals("成功", WithDrawActivityTest.row(detail, "交易状态："));
        assertEquals("4000886868", WithDrawActivityTest.row(detail, "联系打款方："));
    }
}
