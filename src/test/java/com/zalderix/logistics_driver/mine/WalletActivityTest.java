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

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.fund.AddCardFragment;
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
     * the SMS check to the card form; the added card shows in the wallet.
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
        name.setText("Zhang");
        no.setText("6222021234567890128");
        click(form.findViewById(R.id.tv_commit));
        assertEquals("持卡人姓名必须为汉字", ShadowToast.getTextOfLatestToast());
        name.setText("张师傅");
        no.setText("62220212");
        click(form.findViewById(R.id.tv_commit));
        assertEquals("银行卡账号格式不正确", ShadowToast.getTextOfLatestToast());
        no.setText("6222021234567890128");
        click(form.findViewById(R.id.tv_commit));
        await(form::isFinishing);
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        await(() -> "1张".equals(bankNum.getText().toString()));
    }
}
