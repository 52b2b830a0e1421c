/*
 * Binds EmptyView's view fields by looking up each id in a source view and assigning the typed
 * result to the matching field. unbind later nulls the same fields and drops the target, and it
 * can run only once.
 */
package com.zalderix.logistics_driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  /**
   * Uses the EmptyView itself as the source, matching layouts inflated directly into it.
   */
  public EmptyView_ViewBinding(EmptyView target) {
    this(target, target);
  }

  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // field name appears in that error.
    target.mImIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'mImIcon'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvMsgDis = Utils.findRequiredViewAsType(source, R.id.tv_msg_dis, "field 'mTvMsgDis'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", DilatingDotsProgressBar.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mTvLink'", TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", TextView.class);
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // A second unbind fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding never touches the
    // view again.
    this.target = null;

    target.mImIcon = null;
    target.mTvMsg = null;
    target.mTvMsgDis = null;
    target.mProgress = null;
    target.mLlEmpty = null;
    target.mTvLink = null;
    target.mTvButton = null;
    target.vTop = null;
  }
}
