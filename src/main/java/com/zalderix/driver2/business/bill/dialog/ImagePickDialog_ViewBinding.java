/*
 * Connects ImagePickDialog to its inflated layout. The constructor looks up the camera and gallery
 * views and routes their clicks to onClickCamera and onClickGallery, and unbind undoes that
 * exactly once.
 */
package com.zalderix.driver2.business.bill.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.driver2.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.huochaoduo.hcddriver.R;

public class ImagePickDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private ImagePickDialog target;

  private View viewCamera;

  private View viewGallery;

  public ImagePickDialog_ViewBinding(final ImagePickDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClickCamera'");
    viewCamera = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onClickGallery'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGallery(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here. Listeners are cleared before super.unbind so the views no longer
    // call into the released dialog.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;

    super.unbind();
  }
}
