/*
 * Drives unbinding a bank card end to end against the backend. A card is saved through the API for
 * a newly logged-in driver, then the wallet opens the card list, and tapping the card opens the
 * SMS verification screen titled for unbinding. A wrong code is refused, and the real code unbinds
 * the card. Each screen is built from the intent the previous one started, so the steps must run
 * in this order. The card list's RecyclerView is kept and read again after the verification screen
 * finishes.
 */
package com.zalderix.logistics_driver.fund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.mine.MineFragmentTest;
import com.zalderix.logistics_driver.mine.PhoneVerifyActivity;
import com.zalderix.logistics_driver.mine.WalletActivity;
import com.zalderix.logistics_driver.mine.WalletActivityTest;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CardListFragmentTest extends BackendTestBase {

    /** 我的银行卡 from the wallet: tapping a card unbinds it after the SMS check; the list then empties. */
    @Test
    public void unbindBankCard() throws Exception {
        String phone = "13900001002";
        MineFragmentTest.logIn(phone);
        // Saves the card straight through the API and blocks on the reply, so the list holds
        // exactly one card when the card list first loads.
        HttpMethods.getInstance().mApi.postBody("app/api/v1/bankcard/save",
                "{\"no\":\"6222021234567890128\",\"holder\":\"张师傅\"}").blockingFirst();
        ActivityUtil.toWallet(RuntimeEnvironment.getApplication());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, MineFragmentTest.nextStarted()).setup().get();
        WalletActivityTest.click(wallet.findViewById(R.id.ll_bank_car));
        SimpleActivity cards = Robolectric.buildActivity(SimpleActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        final RecyclerView rows = cards.findViewById(R.id.recycleview);
        await(() -> rows.getChildCount() == 1);
        // The label joins the bank name with the last four digits of the saved number, so
        // 6222021234567890128 shows as 0128.
        assertEquals("中国工商银行(0128)", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        final PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, next).setup().get();
        assertEquals("解绑银行卡", ((Actionbar) verify.findViewById(R.id.actionbar)).getmViewActionbarTitle().getText().toString());
        verify.findViewById(R.id.tv_getcode).performClick();
        await(() -> backend.lastSmsCode(phone) != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText("000000".equals(backend.lastSmsCode(phone)) ? "111111" : "000000");
        verify.findViewById(R.id.tv_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.et_code)).setText(backend.lastSmsCode(phone));
        verify.findViewById(R.id.tv_submit).performClick();
        await(verify::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // The rows view captured before verification is still the live card list, which ends up
        // empty once the card is gone.
        await(() -> rows.getChildCount() == 0);
    }
}
