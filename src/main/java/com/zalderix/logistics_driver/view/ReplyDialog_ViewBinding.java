/*
 * Looks up a ReplyDialog's reply input and send label in a source view by resource id and stores
 * them on the dialog; unbind clears both fields and throws if called a second time.
 */
package com.zalderix.logistics_driver.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class ReplyDialog_ViewBinding implements Unbinder {
  private ReplyDialog target;

  public ReplyDialog_ViewBinding(ReplyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReply = null;
    target.tvSend = null;
  }
}
