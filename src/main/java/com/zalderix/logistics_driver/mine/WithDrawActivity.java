/*
 * Lets the user withdraw part of the wallet balance to a bound card. onInitialize reads the
 * balance from the bundle made by createBundle, wires the views and calls loadCards, which chooses
 * the first card. The submit button is enabled only while a card is chosen and the amount field is
 * not empty. onSubmit checks the amount against the balance with BigDecimal, then opens the SMS
 * dialog, whose confirm calls withdraw with the amount and code. withdraw posts them with the
 * chosen card's id, and onWithdrawn announces the change and closes the screen; selectedCard,
 * cards and both dialogs are shared across these steps.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.utils.DecimalDigitsInputFilter;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResBillDetail;
import com.zalderix.logistics_driver.entity.ResCard;
import com.zalderix.logistics_driver.eventbus.EventWallt;
import com.zalderix.logistics_driver.mine.dialog.BankListDialog;
import com.zalderix.logistics_driver.mine.dialog.SafetyVerifyDialog;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现: moves an amount of the wallet balance to one of the bound bank cards. The amount may not
 * exceed the balance passed in; the withdrawal is confirmed with an SMS code (type "4") and
 * then sent to "app/api/v1/wallet/withdraw", which answers with the wallet bill it created. On
 * success the wallet reloads (EventWallt) and that bill opens.
 */
public class WithDrawActivity extends BaseActivity {

    /**
     * Key of the balance text in the extras; createBundle writes it and onInitialize reads it back
     * with getStringExtra.
     */
    private static final String EXT_AMOUNT = "amount";

    private TextView tvBankName;
    private TextView tvCurrentMoney;
    private EditText etAmount;
    private TextView tvSubmit;

    /**
     * The balance as text, never empty after onInitialize, since a missing or empty extra becomes
     * "0.00"; it is shown, copied into the field by tv_all, and parsed as the upper limit in
     * onSubmit.
     */
    private String currentMoney;
    private final List<ResCard> cards = new ArrayList<>();
    /**
     * Null until loadCards or the dialog chooses a card; withdraw reads its id, and
     * updateSubmitState keeps submit disabled while it is null.
     */
    private ResCard selectedCard;
    private BankListDialog bankDialog;
    private SafetyVerifyDialog verifyDialog;

    /**
     * The amount is stored unchanged and shown as the withdrawable balance, e.g. "120.50".
     */
    public static Bundle createBundle(String amount) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_AMOUNT, amount);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        ((Actionbar) findViewById(R.id.actionbar)).setTitle("提现");
        tvBankName = (TextView) findViewById(R.id.tv_bankName);
        tvCurrentMoney = (TextView) findViewById(R.id.tv_current_money);
        etAmount = (EditText) findViewById(R.id.et_amount);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        currentMoney = getIntent().getStringExtra(EXT_AMOUNT);
        if (TextUtils.isEmpty(currentMoney)) {
            currentMoney = "0.00";
        }
        tvCurrentMoney.setText("可提现金额：" + currentMoney + "元");
        etAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        // Each edit of the amount, and the field's text at subscription, decides again whether
        // submit is enabled.
        RxTextView.textChanges(etAmount).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateSubmitState();
            }
        });

        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankDialog();
            }
        });
        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the whole balance and moves the cursor to its end so typing continues
                // after it.
                etAmount.setText(currentMoney);
                etAmount.setSelection(etAmount.getText().length());
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        loadCards();
    }

    /**
     * Only presence is checked here; whether the text is a positive number no larger than the
     * balance is left to onSubmit.
     */
    private void updateSubmitState() {
        tvSubmit.setEnabled(selectedCard != null && !TextUtils.isEmpty(etAmount.getText()));
    }

    /**
     * The bound cards; the first one is chosen until the user picks another.
     */
    private void loadCards() {
        Disposable disposable = HttpMethods.getInstance().mApi.get("app/api/v1/bankcard/list", MapUtil.empty())
                .map(new HttpFunc<List<ResCard>>(new TypeToken<HttpResult<List<ResCard>>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ResCard>>() {
                    @Override
                    public void accept(List<ResCard> result) throws Exception {
                        // Replaces any earlier cards; with at least one card the first becomes the
                        // chosen one.
                        cards.clear();
                        cards.addAll(result);
                        if (!cards.isEmpty()) {
                            selectCard(cards.get(0));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException stands for a reply with no cards: the list stays
                        // empty, no card is chosen and no toast appears; other errors are shown.
                        if (!(throwable instanceof NullPointerException)) {
                            ToastUtil.error(mContext, throwable);
                        }
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Marks the chosen card by identity so the dialog rows can show it, then labels the field with
     * the bank name and the last four digits. A number ending "5678" gives "name(5678)"; a null
     * number or one shorter than four characters gives "name()".
     */
    private void selectCard(ResCard card) {
        for (ResCard c : cards) {
            c.setSelected(c == card);
        }
        selectedCard = card;
        String no = card.getNo();
        String tail = no == null || no.length() < 4 ? "" : no.substring(no.length() - 4);
        tvBankName.setText(card.getName() + "(" + tail + ")");
        updateSubmitState();
    }

    private void showBankDialog() {
        if (cards.isEmpty()) {
            ToastUtil.show(mContext, "暂无可用的银行卡");
            return;
        }
        // Built once and reused; setData runs on every opening so the dialog lists the current
        // cards.
        if (bankDialog == null) {
            bankDialog = new BankListDialog();
            bankDialog.setListener(new BankListDialog.BankItemClick() {
                @Override
                public void itemOnClick(View view, ResCard resCard) {
                    bankDialog.dismiss();
                    selectCard(resCard);
                }
            });
            bankDialog.setExtra("请选择到账银行卡");
        }
        bankDialog.setData(cards);
        performUIComponent().add(bankDialog).show();
    }

    private void onSubmit() {
        // Parsed as BigDecimal so amounts compare without rounding: "abc" or "" fail parsing, "0"
        // and "-1" fail the positive check, and with a balance of "100.50" the input "100.5"
        // passes because compareTo ignores scale, while "100.51" is refused.
        BigDecimal amount;
        try {
            amount = new BigDecimal(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.show(mContext, "请输入正确的提现金额");
            return;
        }
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            ToastUtil.show(mContext, "请输入正确的提现金额");
            return;
        }
        BigDecimal current;
        try {
            // An unparseable balance counts as zero, so every positive amount is refused.
            current = new BigDecimal(currentMoney);
        } catch (NumberFormatException e) {
            current = BigDecimal.ZERO;
        }
        if (amount.compareTo(current) > 0) {
            ToastUtil.show(mContext, "提现金额不能大于可提现金额");
            return;
        }
        // The normalized text is sent, not the raw field: it is trimmed and written by
        // toPlainString without an exponent.
        final String amountText = amount.toPlainString();
        if (verifyDialog == null) {
            verifyDialog = new SafetyVerifyDialog("4");
        }
        // Set on every submit, so the code confirmed in the reused dialog (SMS type "4") is sent
        // with the amount checked just now.
        verifyDialog.setListener(new SafetyVerifyDialog.ConfirmListener() {
            @Override
            public void OnClick(String verifyCode) {
                withdraw(amountText, verifyCode);
            }
        });
        performUIComponent().add(verifyDialog).show();
    }

    private void withdraw(String amount, String smsCode) {
        // Disabled and covered by a loading view while the request runs, so the withdrawal cannot
        // be sent twice.
        tvSubmit.setEnabled(false);
        showSimpleLoading(false);
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("bankCardId", selectedCard.getId())
                .append("amount", amount)
                .append("smsCode", smsCode);
        Disposable disposable = HttpMethods.getInstance().mApi.postBody("app/api/v1/wallet/withdraw", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<ResBillDetail>(new TypeToken<HttpResult<ResBillDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResBillDetail>() {
                    @Override
                    public void accept(ResBillDetail bill) throws Exception {
                        onWithdrawn(bill.getSerialNo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // a success without data arrives as NullPointerException
                        if (throwable instanceof NullPointerException) {
                            onWithdrawn(null);
                            return;
                        }
                        // On failure the button is restored through updateSubmitState, so it
                        // follows the current card and field state.
                        hideSimpleLoading();
                        updateSubmitState();
                        ToastUtil.error(mContext, throwable);
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * serialNo is the number of the withdrawal's wallet bill (the reply is that bill); its detail
     * opens when present.
     */
    private void onWithdrawn(String serialNo) {
        hideSimpleLoading();
        ToastUtil.show(mContext, "提现申请已提交");
        // Posted before finishing so subscribers such as CardListFragment reload the balance and
        // cards.
        EventBus.getDefault().post(new EventWallt());
        if (!TextUtils.isEmpty(serialNo)) {
            ActivityUtil.toFundDeatil(mContext, serialNo, true);
        }
        // The screen closes whether or not a bill detail was opened.
        finish();
    }
}
