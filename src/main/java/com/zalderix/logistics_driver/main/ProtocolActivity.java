/*
 * Full-screen dialog that shows a protocol title and its HTML body, both passed in as intent
 * extras. The close button just finishes. OK finishes too, but if the checkbox is ticked it first
 * reports the popup as read, sending the popup id stored by `MainActivity.showProtocol`. Views are
 * injected through annotations, and `onInitialize` fills them from the extras.
 */
package com.zalderix.logistics_driver.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.ok)
    TextView ok;
    private String title;
    public static final String EXT_TITLE = "title";
    public static final String EXT_CONTENT = "url";

    @BindView(R.id.cb_portocal)
    AppCompatCheckBox cbPortocal;

    /**
     * text is HTML markup shown in the WebView, stored under EXT_CONTENT.
     */
    public static Bundle createBundle(String title, String text) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_TITLE, title);
        bundle.putString(EXT_CONTENT, text);
        return bundle;
    }

    private String content;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // The status bar is made transparent with a white background and dark text, which is why
        // the title needs the extra top margin below.
        CommonUtils.setStatusTransparent(getWindow(), getResources().getColor(R.color.white));
        CommonUtils.changeStatusTextColor(getWindow(), true);
        ((LinearLayout.LayoutParams) tvTitle.getLayoutParams()).topMargin = CommonUtils.getStatusBarHeight(this) + DimenUtil.dip2px(this, 10);
        title = this.getIntent().getStringExtra(EXT_TITLE);
        content = this.getIntent().getStringExtra(EXT_CONTENT);
        wvContent.getSettings().setDefaultTextEncodingName("UTF-8");
        // The content is loaded as HTML text, not as a URL, with a null encoding, so it is treated
        // as plain rather than base64 data.
        wvContent.loadData(content, "text/html; charset=UTF-8", null);
        tvTitle.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protocol;
    }


    @OnClick({R.id.iv_close, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ok:
                // Only a ticked checkbox reports the popup as read; either way the screen closes.
                if (cbPortocal.isChecked()) {
                    hideProtocol();
                }
                finish();
                break;
        }
    }

    private void hideProtocol() {
        // `isPrompt` 0 together with the popup id is what the read endpoint receives; here
        // `identification` carries the popup id, unlike the device id sent by `showProtocol`.
        MapUtil.CustomerHashMap customerHashMap = MapUtil.get().append("isPrompt", 0)
                .append("identification", DataManager.getCommon().getPopupId());
        // Fire-and-forget: no Disposable is kept, both callbacks are empty, and `finish()` runs
        // right after this call returns.
        HttpMethods.getInstance().mApi.postBody("app/api/v1/indexPopup/read", HttpMethods.mGson.toJson(customerHashMap))
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
