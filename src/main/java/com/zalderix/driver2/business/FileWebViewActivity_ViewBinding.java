/*
 * Links FileWebViewActivity's annotated fields to views in its layout and sends clicks on the
 * reload text to onClickRefresh; unbind undoes both.
 */
package com.zalderix.driver2.business;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.BaseActivity_ViewBinding;
import com.zalderix.logistics_driver.view.Actionbar;
import com.wintone.R;

public class FileWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FileWebViewActivity target;

  private View tvReload;

  public FileWebViewActivity_ViewBinding(FileWebViewActivity target) {
    // With no source view given, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FileWebViewActivity_ViewBinding(final FileWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionbar'", Actionbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.huochaoduo.hcddriver.R.id.webView, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, com.huochaoduo.hcddriver.R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mVg_error = Utils.findRequiredViewAsType(source, com.huochaoduo.hcddriver.R.id.vg_net_error, "field 'mVg_error'", ViewGroup.class);
    view = Utils.findRequiredView(source, com.huochaoduo.hcddriver.R.id.tv_reload, "method 'onClickRefresh'");
    tvReload = view;
    // The debouncing listener drops rapid repeated clicks, so one tap starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileWebViewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.mWebView = null;
    target.mPb = null;
    target.mVg_error = null;

    // Removing the listener stops a late click from calling into the unbound activity.
    tvReload.setOnClickListener(null);
    tvReload = null;

    super.unbind();
  }
}
