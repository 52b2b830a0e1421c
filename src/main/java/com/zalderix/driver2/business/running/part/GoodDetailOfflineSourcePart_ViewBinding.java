/*
 * Binds the source part's container and item list by id and sets them to null on unbind. Either id
 * being missing or of the wrong class throws when the binding is constructed.
 */
package com.zalderix.driver2.business.running.part;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.driver2.view.ItemInfoView;
import com.huochaoduo.hcddriver.R;

public class GoodDetailOfflineSourcePart_ViewBinding implements Unbinder {
  private GoodDetailOfflineSourcePart target;

  public GoodDetailOfflineSourcePart_ViewBinding(GoodDetailOfflineSourcePart target, View source) {
    this.target = target;

    target.mVg_offline_src = Utils.findRequiredViewAsType(source, R.id.vg_offline_src, "field 'mVg_offline_src'", ViewGroup.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.itemView_offline_src, "field 'mItemView'", ItemInfoView.class);
  }

  @Override
  public void unbind() {
    GoodDetailOfflineSourcePart target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVg_offline_src = null;
    target.mItemView = null;
  }
}
