/*
 * Shows a web page through the hybrid base fragment and adds native behaviour around it. An
 * EmptyView is laid over the web view and shows loading and network-error states. The hasError
 * flag is set by the web view client's error handler, cleared by refresh, and applied to
 * visibility when a page finishes loading. Page titles go to the action bar, and links clicked on
 * the issue page open in new H5 screens. The JS bridge handles page events (close, masks, a reply
 * input dialog whose text is sent back to a page callback). Forwarded pages open as another
 * H5Fragment, which gets a copy of this fragment's arguments with the new url.
 */
package com.zalderix.logistics_driver.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalderix.common.utils.ToastUtil;
import com.zalderix.hybrid.core.HybridWebChromeClient;
import com.zalderix.hybrid.core.HybridWebViewClient;
import com.zalderix.hybrid.core.IHybridDataInterface;
import com.zalderix.hybrid.core.IHybridEventInterface;
import com.zalderix.hybrid.core.IHybridForwardInterface;
import com.zalderix.hybrid.protocol.H5Event;
import com.zalderix.hybrid.protocol.H5Native;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.ViewUtil;
import com.zalderix.logistics_driver.view.EmptyView;
import com.zalderix.logistics_driver.view.ReplyDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import qiu.niorgai.StatusBarCompat;

public class H5Fragment extends HybridFragment {
    private ReplyDialog replyDialog;
    private String replyCallback;
    private boolean hasError;
    private EmptyView mEmptyView;


    /**
     * With a null url no argument bundle is set at all, so getArguments stays null for this
     * fragment.
     */
    public static H5Fragment newInstance(String url) {
        H5Fragment fragment = new H5Fragment();
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_PARAM_URL, url);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // -1, -1 are MATCH_PARENT, so the error view covers the whole hybrid area. It stays gone
        // until an error or a reload shows it.
        mEmptyView = new EmptyView(getContext(), EmptyView.EmptyType.H5ERROR);
        mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
            @Override
            public void onReloadClicked(View view) {
                mEmptyView.showLoading();
                // This reloads the current mUrl with a forced refresh, which also clears hasError
                // and turns pull-to-refresh back on.
                refresh(mUrl, true);
            }
        });
        ViewUtil.addEmptyView(mHybridViewGroup, mEmptyView);
        mHybridWebview.setWebChromeClient(new HybridWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                String title = s;
                // The title becomes the text between the first and second "title=". For example,
                // "Help?title=FAQ" gives "FAQ", and "a title=b title=c" gives "b ". A title ending
                // in "title=" gives an empty string, because the -1 limit keeps trailing empties.
                if (s.contains("title=")) {
                    title = s.split("title=", -1)[1];
                }
                mHybridActionbar.updateTitle(title);
            }


            @Override
            protected void handleError() {
                // Unlike the web view client's handler, this does not set hasError, so
                // onPageFinished decides visibility only from errors reported by the web view
                // client.
                showError();
            }
        });
        mHybridWebview.setWebViewClient(new HybridWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 在 issue 页面内点击的链接用新的 H5 页面打开
                if (mUrl.contains("issue.html")) {
                    ActivityUtil.toH5(getContext(), request.getUrl().toString());
                } else {
                    super.shouldOverrideUrlLoading(view, request);
                }
                // Returns true whatever the superclass decides, so the WebView never loads the URL
                // by itself here. Any loading outside the issue page depends on the superclass
                // call.
                return true;
            }

            // This String overload is the older WebView callback and applies the same rule as the
            // request overload above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在 issue 页面内点击的链接用新的 H5 页面打开
                if (mUrl.contains("issue.html")) {
                    ActivityUtil.toH5(getContext(), url);
                } else {
                    super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // INVISIBLE rather than GONE keeps the web view's layout space while the error
                // view is shown on top.
                mEmptyView.setVisibility(hasError ? View.VISIBLE : View.GONE);
                mHybridWebview.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            protected void handleError() {
                // Setting the flag before showing the error keeps the error view visible when
                // onPageFinished runs afterwards for the same load.
                hasError = true;
                showError();
            }

        });

        mHybridJsInterface.setHybridDataInterface(new IHybridDataInterface() {
            @Override
            public void process(final H5Native data) {
                // Requests without a key or a callback id are dropped. The switch has only a
                // default branch, so no key leads to any action.
                final String key = data.getKey();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                final String callbackId = data.getCallback();
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                switch (key) {

                    default:
                        break;
                }
            }
        });

        mHybridJsInterface.setEventInterface(new IHybridEventInterface() {
            @Override
            public void proceccEvent(final H5Event event) {
                // A null event or an event with an empty action is ignored.
                if (event == null || TextUtils.isEmpty(event.getAction())) {
                    return;
                }
                JsonObject jsonObject = null;

                switch (event.getAction()) {
                    case "close":
                        getActivity().finish();
                        break;
                    case "showmask":
                        jsonObject = event.getData();
                        // The data must hold a "color" string that Color.parseColor accepts, such
                        // as "#000000", and a float "alpha". The status bar alpha is scaled to
                        // 0–255 with truncation, so 0.5 gives 127.
                        String colorString = jsonObject.get("color").getAsString();
                        float alpha = jsonObject.get("alpha").getAsFloat();
                        StatusBarCompat.setStatusBarColor(getActivity(), mHybridActionbar.getCurrentBackgroundColor(), (int) (alpha * 255));
                        mHybridActionbar.showMask(Color.parseColor(colorString), alpha);

                        break;
                    case "hidemask":
                        mHybridActionbar.hideMask();
                        // Resets the status bar to the action bar's current colour with no alpha
                        // argument, undoing the overlay set by showmask.
                        StatusBarCompat.setStatusBarColor(getActivity(), mHybridActionbar.getCurrentBackgroundColor());
                        break;
                    case "notifychange":
                        jsonObject = event.getData();
                        if (jsonObject != null) {
                            String url = jsonObject.get("pages").getAsString();
                        }
                        break;
                    case "hideinputbar":
                        hideReplyDialog();
                        break;
                    case "showinputbar":
                        jsonObject = event.getData();
                        if (jsonObject != null) {
                            // Both "callback" and "placeholder" must be present in the data. The
                            // callback name is where the typed reply is sent.
                            String callbackStr = jsonObject.get("callback").getAsString();
                            String hintStr = jsonObject.get("placeholder").getAsString();
                            showReplyDialog(hintStr, callbackStr);
                        }
                        break;

                    default:
                        break;
                }


            }
        });

        mHybridJsInterface.setHybridForwardInterface(new IHybridForwardInterface() {
            @Override
            public String getFragmentName() {
                // Pages opened through the bridge are created from this class name, so each one
                // opens as another H5Fragment.
                return H5Fragment.class.getName();
            }

            @Override
            public Bundle getFragmentBundle(String url) {
                // A copy of this fragment's arguments, so its own "url" argument stays.
                Bundle bundle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
                bundle.putString(ARG_PARAM_URL, url);
                return bundle;
            }
        });

    }

    private void showReplyDialog(String hint, final String callback) {
        // The dialog and its listener are built only once. Each call sets the hint and the
        // callback that the reply goes to.
        replyCallback = callback;
        if (replyDialog == null) {
            replyDialog = ReplyDialog.newInstance(hint);
            replyDialog.setOnEnterClickListener(new ReplyDialog.OnEnterClickListener() {
                @Override
                public void onEnterClick(String text) {
                    // An empty reply only shows a toast. No callback is sent and the dialog stays
                    // open.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.show(getContext(), "请输入回复内容");
                        return;
                    }
                    // 作为转义后的 JS 字符串字面量传给页面
                    mHybridJsInterface.handleHybridCallback(replyCallback, new JsonPrimitive(text).toString());
                }
            });
            replyDialog.show(getFragmentManager(), "ReplyDialog");
        } else {
            // For a dialog that is shown again, the new hint goes into its existing arguments
            // bundle under EXT_HINT instead of building a new dialog.
            replyDialog.getArguments().putString(ReplyDialog.EXT_HINT, hint);
            replyDialog.show(getFragmentManager(), "ReplyDialog");

        }
    }

    private void hideReplyDialog() {
        if (replyDialog == null) return;
        // Clears the typed text before dismissing, so the next showinputbar starts with an empty
        // field.
        replyDialog.getEtReply().setText("");
        replyDialog.dismiss();
    }

    private void showError() {
        mHybridWebview.setVisibility(View.INVISIBLE);
        // Pull-to-refresh is turned off while the error is shown. Only refresh turns it back on.
        mPullEnable = false;
        mEmptyView.showEmptyError(getString(R.string.net_error));
    }

    @Override
    public void refresh(String url, boolean forceRefresh) {
        super.refresh(url, forceRefresh);
        // The superclass refresh runs first, then the error flag is cleared and the loading view
        // is shown until onPageFinished decides what is visible.
        hasError = false;
        mPullEnable = true;
        mEmptyView.showLoading();
    }


}
