/*
 * Menu of account screens plus logging out. onInitialize shows the version name and routes seven
 * rows to this fragment's onClick, which maps each view id to an ActivityUtil screen or to logout.
 * logout posts to the server and, on any reply or error, calls toLogin. toLogin clears the stored
 * token and user center, posts a sticky EventLogout and opens the login screen.
 */
package com.zalderix.logistics_driver.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.BaseFragment;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.eventbus.EventLogout;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.view.Actionbar;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: entries to the account screens (password, signature, wallet, settlements, sign-ups,
 * feedback), the app version and logging out.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        View view = getView();
        ((Actionbar) view.findViewById(R.id.actionbar)).setTitle("设置");
        ((TextView) view.findViewById(R.id.tv_version)).setText(ActivityUtil.getVerName(context));
        view.findViewById(R.id.tv_modify_pwd).setOnClickListener(this);
        view.findViewById(R.id.tv_signature).setOnClickListener(this);
        view.findViewById(R.id.tv_wallet).setOnClickListener(this);
        view.findViewById(R.id.tv_settle).setOnClickListener(this);
        view.findViewById(R.id.tv_signup).setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.tv_modify_pwd:
                ActivityUtil.toModifyPwd(getContext());
                break;
            case R.id.tv_signature:
                ActivityUtil.toSignature(getContext());
                break;
            case R.id.tv_wallet:
                ActivityUtil.toWallet(getContext());
                break;
            case R.id.tv_settle:
                ActivityUtil.toSettle(getContext());
                break;
            case R.id.tv_signup:
                ActivityUtil.toSignUp(getContext());
                break;
            case R.id.tv_feedback:
                ActivityUtil.toFeedback(getContext());
                break;
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Tells the server, then clears the session whatever the answer and opens the login screen.
     */
    private void logout() {
        showSimpleLoading(false);
        // The reply is not read: success and failure both reach toLogin, so logging out also
        // completes when the request fails.
        Disposable disposable = HttpMethods.getInstance().mApi.post("app/api/v1/user/logout", MapUtil.empty())
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        toLogin();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toLogin();
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * Hides the loading view first, then resets both stored values with null before any subscriber
     * reacts to EventLogout.
     */
    private void toLogin() {
        hideSimpleLoading();
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        // Sticky, so a subscriber that registers after this post, such as a screen created later,
        // still receives the event.
        EventBus.getDefault().postSticky(new EventLogout());
        ActivityUtil.toLogin(getActivity());
    }
}
