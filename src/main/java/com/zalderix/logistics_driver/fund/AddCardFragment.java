/*
 * Screen for adding a bank card. The holder name and card number can be typed in, or filled from a
 * camera scan that is run through OCR. The commit button is enabled only while both fields hold
 * text. Tapping the bank label fetches the allowed banks once, caches them in bankList and shows
 * them in a picker dialog. Commit checks the name and number locally, then posts them to the save
 * endpoint. On success it broadcasts wallet and refresh events and closes the host activity.
 */
package com.zalderix.logistics_driver.fund;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.TextCheckUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.Application;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResCard;
import com.zalderix.logistics_driver.entity.ResSignupDetail;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.eventbus.EventWallt;
import com.zalderix.logistics_driver.mine.RecognizeService;
import com.zalderix.logistics_driver.mine.dialog.BankListDialog;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.FileUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *添加银行卡
 */
public class AddCardFragment extends BaseFragment {
    private static final String         TAG              = "AddCardFragment";
    @BindView(R.id.et_name) EditText    etName;
    @BindView(R.id.et_bankNo) EditText  etBankNo;
    @BindView(R.id.tv_bankName) TextView tvBankName;
    @BindView(R.id.tv_commit) TextView  tvCommit;

    /**
     * Starts out empty and is filled by the first successful fetch. Later taps on the bank label
     * reuse it to open the picker without sending another request.
     */
    private List<ResCard>               bankList;

    Unbinder                            unbinder;

    /**
     * Links the scanner launch to its result: onActivityResult only handles a result that carries
     * this same code.
     */
    private final int MY_SCAN_REQUEST_CODE = 0x400;

    private String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Read again from the cache on every camera tap, so a token stored after the screen opened is
     * still picked up.
     */
    private String ocrToken;

    private BankListDialog              dialog;

    /**
     * The scanner launch and the result handler both use this name. The image saved under it is
     * the one that gets recognized, so the two must stay the same.
     */
    private String                      bankFileName = "bank.jpg";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_card;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Binding uses getView(), so the view must already exist at this point. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getView());
        etName.setText(DataManager.getUserCenter().getFullName());
        bankList = new ArrayList<>();
        initEditText();

        // combineLatest emits only after both sources have emitted. RxTextView.textChanges emits
        // the current text when subscribed, so the button state is set right away: a prefilled
        // name with an empty number gives false.
        Observable.combineLatest(RxTextView.textChanges(etName), RxTextView.textChanges(etBankNo), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // This only checks that both fields are non-empty. addCard still validates their
                // content.
                tvCommit.setEnabled(aBoolean);
            }
        });
    }

    private void initEditText(){
        //开启文本框提示文字大小
        CommonUtils.setEditTextHintSize(etName);
        CommonUtils.setEditTextHintSize(etBankNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and click listeners when the view is destroyed. Calling unbind
        // a second time throws.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_bankName, R.id.tv_commit,R.id.iv_camera,R.id.tv_support_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bankName:
                // Uses the cached list when it has entries. Otherwise it fetches, and the fetch
                // opens the dialog itself once data arrives.
                if(!bankList.isEmpty()){
                    showDialog();
                }else{
                    getAllowBankInfo();
                }
                break;
            case R.id.tv_commit:
                addCard();
                break;
            case R.id.iv_camera:
                // An empty or missing token stops the scan here, before any permission is
                // requested.
                ocrToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("ocr_token");
                if (TextUtils.isEmpty(ocrToken)) {
                    ToastUtil.show(getActivity(), "token还未成功获取");
                } else {
                    //开始申请权限并扫描银行卡所需要的权限
                    Runnable scanRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtil.toScanBankCard(getActivity(),bankFileName,MY_SCAN_REQUEST_CODE);
                        }
                    };
                    // Launching the scanner is wrapped in a Runnable and passed to the permission
                    // helper together with the camera and storage permissions. The helper decides
                    // when the launch runs.
                    mHelper.requestPermissions(permission, scanRunnable);
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // A new dialog is built on each call, and it shares the same bankList instances.
        dialog = new BankListDialog();
        dialog.setData(bankList);
        // Syncs the selection flags with the current label text before the dialog is shown.
        markSelectedBank( tvBankName.getText().toString());
        dialog.setListener(new BankListDialog.BankItemClick() {
            @Override
            public void itemOnClick(View view, ResCard resCard) {
                dialog.dismiss();
                // Sets the label's size and colour, then shows the chosen bank's name.
                tvBankName.setTextSize(17f);
                tvBankName.setTextColor(getResources().getColor(R.color.c_333333));
                tvBankName.setText(resCard.getName());
            }
        });
        dialog.setExtra("请选择银行卡名称");
        performUIComponent().add(dialog).show();
    }

    /**
     * Matches names exactly. With the label showing 'ABC Bank', every card named 'ABC Bank' is
     * marked and all the others are cleared, so an earlier selection does not stay marked.
     */
    private void markSelectedBank(String bankName){
        for(int i=0;i<bankList.size();i++){
            ResCard resCard = bankList.get(i);
            if(bankName.equals(resCard.getName())){
                resCard.setSelected(true);
            }else{
                resCard.setSelected(false);
            }
        }
    }


    //跳转系统设置权限设置页面
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(intent);
    }


    //接收请求结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //银行卡信息扫描结果
        if (resultCode == Activity.RESULT_OK && requestCode == MY_SCAN_REQUEST_CODE) {
            handleScanBankCarResult();
        }
    }

    //处理银行卡扫描之后的结果
    private void handleScanBankCarResult(){
        //文件路径
        String filePath = FileUtil.getSaveFile(Application.getInstance(),bankFileName).getAbsolutePath();
        RecognizeService.recBankCard(getActivity(), filePath, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.show(getActivity(), "扫描失败,请重试");
                } else {
                    try {
                        //只获取卡号和银行名称
                        //银行卡号
                        String no = result.split("\n")[0].split("：")[1].replace(" ", "");
                        //银行名称
                        String bankName = result.split("\n")[2].split("：")[1].replace(" ", "");
                        etBankNo.setText(no);
                        tvBankName.setText(bankName);
                        Log.d(TAG, "onResult: back "+ no);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "扫描失败,请重试");
                    }
                }
            }
        });
    }

    /**
     * 获取开户银行数据
     */
    private void getAllowBankInfo() {
        // Each bank name in the response is turned into a ResCard for the picker.
        HttpMethods.getInstance().mApi.get("app/api/v1/bankcard/allow/banks", MapUtil.empty())
                .map(new HttpFunc<List<String>>(new TypeToken<HttpResult<List<String>>>() {}.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> result) throws Exception {
                        // The list is cleared before it is rebuilt, so fetching again does not add
                        // duplicate banks.
                        bankList.clear();
                        // On a null or empty response no dialog is shown and bankList stays empty,
                        // so the next tap fetches again.
                        if(result!=null && !result.isEmpty()){
                            for(String bank : result){
                                ResCard resCard = new ResCard();
                                resCard.setAllow(true);
                                resCard.setName(bank);
                                // Pre-selects the bank whose name is already on the label, for
                                // example one filled in by a scan.
                                if(bank.equals(tvBankName.getText().toString())){
                                    resCard.setSelected(true);
                                }
                                bankList.add(resCard);
                            }
                            showDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(getContext(), CommonUtils.getMessage(throwable));
                    }
                });
    }

    /**
     * 添加银行卡
     */
    private void addCard() {
        // The checks run in order and stop at the first failure: name present, name in Chinese,
        // name length, number present, number format.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show(getContext(), "持卡人姓名不能为空");
            return;
        }
        if(!TextCheckUtil.isChinese(etName.getText().toString().trim())){
            ToastUtil.show(getContext(), "持卡人姓名必须为汉字");
            return;
        }
        // Only the upper bound is checked here. An eight-character name is rejected and a
        // seven-character one passes.
        if(etName.getText().toString().trim().length()>7){
            ToastUtil.show(getContext(), "持卡人姓名应为2-7个汉字");
            return;
        }
        if (TextUtils.isEmpty(etBankNo.getText().toString().trim())) {
            ToastUtil.show(getContext(), "银行卡账号不能为空");
            return;
        }
        if (!TextCheckUtil.isBankCard(etBankNo.getText().toString().trim())) {
            ToastUtil.show(getContext(), "银行卡账号格式不正确");
            return;
        }

        // Disabling the button blocks a second submit while the request is in flight. On the
        // success path the activity closes instead of re-enabling it.
        tvCommit.setEnabled(false);
        showSimpleLoading(false);

        // The body carries only the trimmed card number and holder name. The bank label is not
        // sent.
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("no", etBankNo.getText().toString().trim())
                .append("holder", etName.getText().toString().trim());

        HttpMethods.getInstance().mApi.postBody("app/api/v1/bankcard/save", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<ResSignupDetail>(new TypeToken<HttpResult<ResSignupDetail>>() {}.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResSignupDetail>() {
                    @Override
                    public void accept(ResSignupDetail result) throws Exception {
                        ToastUtil.show(getContext(), "添加银行卡成功");

                        // Tells the wallet and refresh listeners that a card was added, then
                        // closes the host activity.
                        EventBus.getDefault().post(new EventWallt());
                        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_REFRESH));
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        // For any other error the button is enabled again so the user can retry,
                        // and the error message is shown.
                        if(!(throwable instanceof NullPointerException)){
                            tvCommit.setEnabled(true);
                            ToastUtil.show(getContext(), throwable.getMessage());
                        }else{
                            //空返回数据会抛出 NullPointerException，按添加成功处理
                            EventBus.getDefault().post(new EventWallt());
                            ToastUtil.show(getContext(), "添加银行卡成功");
                            EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_REFRESH));
                            getActivity().finish();
                        }
                    }
                });
    }

}
