/*
 * Fills a CarInfoView's six view fields by looking each id up in a source view, and on unbind sets
 * the same fields back to null so the views can be released. A binding object can be unbound only
 * once.
 */
package com.zalderix.driver2.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huochaoduo.hcddriver.R;

public class CarInfoView_ViewBinding implements Unbinder {
  private CarInfoView target;

  @UiThread
  public CarInfoView_ViewBinding(CarInfoView target) {
    // The target itself serves as the view tree to search.
    this(target, target);
  }

  @UiThread
  public CarInfoView_ViewBinding(CarInfoView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must contain all six ids.
    target.iv_trailer_1 = Utils.findRequiredViewAsType(source, R.id.iv_trailer_1, "field 'iv_trailer_1'", ImageView.class);
    target.tv_trailer_1 = Utils.findRequiredViewAsType(source, R.id.tv_trailer_1, "field 'tv_trailer_1'", TextView.class);
    target.iv_trailer_2 = Utils.findRequiredViewAsType(source, R.id.iv_trailer_2, "field 'iv_trailer_2'", ImageView.class);
    target.tv_trailer_2 = Utils.findRequiredViewAsType(source, R.id.tv_trailer_2, "field 'tv_trailer_2'", TextView.class);
    target.et_car_number = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'et_car_number'", EditText.class);
    target.et_car_all_person = Utils.findRequiredViewAsType(source, R.id.et_car_all_person, "field 'et_car_all_person'", EditText.class);
  }

  @Override
  public void unbind() {
    CarInfoView target = this.target;
    // The target is cleared on the next line, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_trailer_1 = null;
    target.tv_trailer_1 = null;
    target.iv_trailer_2 = null;
    target.tv_trailer_2 = null;
    target.et_car_number = null;
    target.et_car_all_person = null;
  }
}
