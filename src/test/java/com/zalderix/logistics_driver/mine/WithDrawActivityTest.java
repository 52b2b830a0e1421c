/*
 * Covers withdrawing wallet money to a bound bank card against the test backend.
 * earnFreightWithCard prepares a driver by logging in, opening a settlement, advancing it twice on
 * the backend and saving a card through the app's HTTP client. row reads a labelled value from the
 * bill detail layout. The test checks the wallet totals, sees an amount above the balance refused,
 * confirms a smaller amount through the SMS dialog, and follows the started intent to the
 * withdrawal's bill.
 */
package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.fund.FundDeatilFragment;
import com.zalderix.logistics_driver.mine.dialog.SafetyVerifyDialog;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WithDrawActivityTest extends BackendTestBase {

    /** A new driver logs in, earns a paid settlement (4800.00 into the wallet) and binds a bank card. */
    public static void earnFreightWithCard(String phone) throws Exception {
        MineFragmentTest.logIn(phone);
        String settle = SettleFragmentTest.openSettlement(backend);
        // Two steps are needed to reach the paid state. In SettleFragmentTest one advance leads to
        // 待结算 and the next to 已结算.
        backend.advanceSettle(settle, null);
        backend.advanceSettle(settle, null);
        // The card is saved directly over the API with a raw JSON body of number and holder. This
        // skips the SMS check and card form that WalletActivityTest walks through.
        HttpMethods.getInstance().mApi.postBody("app/api/v1/bankcard/save",
                "{\"no\":\"6222021234567890128\",\"holder\":\"张师傅\"}").blockingFirst();
    }

    /** The text of the row titled title on the wallet bill detail. */
    public static String row(SimpleActivity detail, String title) {
        // Scans the children of ll_content in order and returns the first value whose tv_title
        // text equals title exactly, including the trailing colon callers pass. Null means no such
        // row exists yet, and the test uses that as its wait condition.
        LinearLayout rows = detail.findViewById(R.id.ll_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
            }
        }
        return null;
    }

    /**
     * 提现 from the wallet: the amount may not pass the balance; the SMS check sends it, and the
     * withdrawal's bill opens.
     */
    @Test
    public void withdrawToBankCard() throws Exception {
        String phone = "13900001004";
        earnFreightWithCard(phone);
        ActivityUtil.toWallet(RuntimeEnvironment.getApplication());
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, MineFragmentTest.nextStarted()).setup().get();
        // Waiting on the card count makes sure the wallet's data has arrived before the money
        // fields are read.
        await(() -> "1张".equals(((TextView) wallet.findViewById(R.id.tv_bank_num)).getText().toString()));
        assertEquals("4800.00", ((TextView) wallet.findViewById(R.id.tv_current_money)).getText().toString());
        assertEquals("4800.00", ((TextView) wallet.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_consumption_money)).getText().toString());
        // With a card bound, 提现 starts WithDrawActivity directly; in WalletActivityTest, without a
        // card, it shows the dialog offering to add one.
        WalletActivityTest.click(wallet.findViewById(R.id.withDraw));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), next.getComponent().getClassName());

        final WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, next).setup().get();
        assertEquals("可提现金额：4800.00元", ((TextView) withdraw.findViewById(R.id.tv_current_money)).getText().toString());
        await(() -> "中国工商银行(0128)".equals(((TextView) withdraw.findViewById(R.id.tv_bankName)).getText().toString()));
        EditText amount = withdraw.findViewById(R.id.et_amount);
        // 5000 is above the 4800.00 balance, so submit only shows the refusal toast and opens no
        // dialog.
        amount.setText("5000");
        withdraw.findViewById(R.id.tv_submit).performClick();
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());

        amount.setText("100");
        withdraw.findViewById(R.id.tv_submit).performClick();
        // The main-looper idle inside dialog lets the SafetyVerifyDialog fragment commit before it
        // is looked up by tag.
        View verify = WalletActivityTest.dialog(withdraw, SafetyVerifyDialog.class);
        verify.findViewById(R.id.tv_getcode).performClick();
        await(() -> backend.lastSmsCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(backend.lastSmsCode(phone));
        verify.findViewById(R.id.tv_confirm).performClick();
        await(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The wallet activity is still alive and refreshes to 4800.00 minus 100 = 4700.00.
        await(() -> "4700.00".equals(((TextView) wallet.findViewById(R.id.tv_current_money)).getText().toString()));

        // The withdrawal screen starts the bill detail as it finishes, so the intent is taken from
        // that activity and not from the wallet.
        next = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(FundDeatilFragment.class.getName(), next.getStringExtra("fragment_name"));
        final SimpleActivity detail = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        await(() -> row(detail, "提现金额：") != null);
        assertEquals("100.00", row(detail, "提现金额："));
        assertEquals("中国工商银行", row(detail, "提现银行："));
    }
}
