package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.fund.AddCardFragment;
import com.zalderix.logistics_driver.mine.dialog.BankListDialog;
import com.zalderix.logistics_driver.mine.dialog.WalletDialog;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WalletActivityTest extends BackendTestBase {

    /** ButterKnife's click handlers drop a click that comes within 500 ms of the last one. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        view.performClick();
    }

    /** The content of a dialog the activity shows (CommonDialogFragment tagged with the dialog's class). */
    public static View dialog(FragmentActivity activity, Class<?> dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(dialog.getName()).getView();
    }

    /**
     * An empty wallet shows its totals; 提现 without a card offers 添加储蓄卡, which leads through
     * the SMS check to the card form (each rule's message, the bank from the allowed list); the
     * added card shows in the wallet.
     */
    @Test
    public void emptyWalletLeadsToAddingABankCard() throws Exception {
        String phone = "13900001001"; // a new driver: no money, no card
        MineFragmentTest.logIn(phone);
        ActivityUtil.toWallet(RuntimeEnvironment.getApplication());
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, MineFragmentTest.nextStarted()).setup().get();
        final TextView bankNum = wallet.findViewById(R.id.tv_bank_num);
        await(() -> "0张".equals(bankNum.getText().toString()));
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_current_money)).getText().toString());

        click(wallet.findViewById(R.id.withDraw));
        click(dialog(wallet, WalletDialog.class).findViewById(R.id.tv_ok));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());

        // SMS check (type 2, 添加银行卡)
        final PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, next).setup().get();
        assertEquals("1390****001", ((TextView) verify.findViewById(R.id.tv_phone)).getText().toString());
        verify.findViewById(R.id.tv_getcode).performClick();
        await(() -> backend.lastSmsCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(backend.lastSmsCode(phone));
        verify.findViewById(R.id.tv_submit).performClick();
        await(verify::isFinishing);
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(AddCardFragment.class.getName(), next.getStringExtra("fragment_name"));

        // card form (holder prefilled from the user center: none yet), checks before sending
        final SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, next).setup().get();
        EditText name = form.findViewById(R.id.et_name);
        EditText no = form.findViewById(R.id.et_bankNo);
        assertFalse(form.findViewById(R.id.tv_commit).isEnabled());
        String[][] refused = {{" ", "6222021234567890128", "持卡人姓名不能为空"}, {"Zhang", "6222021234567890128", "持卡人姓名必须为汉字"},
                {"张师傅张师傅张师", "6222021234567890128", "持卡人姓名应为2-7个汉字"}, {"张师傅", " ", "银行卡账号不能为空"},
                {"张师傅", "62220212", "银行卡账号格式不正确"}};
        for (String[] c : refused) {
            name.setText(c[0]);
            no.setText(c[1]);
            click(form.findViewById(R.id.tv_commit));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // one character passes the form; the platform refuses it and the form can be sent again
        name.setText("张");
        no.setText("6222021234567890128");
        click(form.findViewById(R.id.tv_commit));
        await(() -> "持卡人姓名应为2-7个汉字".equals(ShadowToast.getTextOfLatestToast()) && form.findViewById(R.id.tv_commit).isEnabled());

        // the bank is picked from the platform's allowed list
        final TextView bank = form.findViewById(R.id.tv_bankName);
        click(bank);
        await(() -> form.getSupportFragmentManager().findFragmentByTag(BankListDialog.class.getName()) != null);
        final RecyclerView banks = dialog(form, BankListDialog.class).findViewById(R.id.recycleview);
        await(() -> banks.getAdapter().getItemCount() == 7 && banks.getChildCount() > 0);
        assertEquals("中国工商银行", ((TextView) banks.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        banks.getChildAt(0).findViewById(R.id.ll_root).performClick();
        assertEquals("中国工商银行", bank.getText().toString());
        name.setText("张师傅");
        click(form.findViewById(R.id.tv_commit));
        await(form::isFinishing);
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        await(() -> "1张".equals(bankNum.getText().toString()));
    }
}
