/*
 * Finds the update and delete image views in a source view, casts them to ImageView and stores
 * them on the target, and sends clicks on both to its onViewClicked through a debouncing listener.
 * The views are also kept here so that unbind can take the listeners off again; unbind clears
 * every reference and throws if run twice.
 */
package com.zalderix.logistics_driver.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class UpdateImageView_ViewBinding implements Unbinder {
  private UpdateImageView target;

  private View ivUpdateView;
  private View ivDelView;

  public UpdateImageView_ViewBinding(UpdateImageView target) {
    // Uses the view itself as the source, which fits because it inflates its own layout into
    // itself.
    this(target, target);
  }

  public UpdateImageView_ViewBinding(final UpdateImageView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
    target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    ivUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdate = null;
    target.ivDel = null;

    ivUpdateView.setOnClickListener(null);
    ivUpdateView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
