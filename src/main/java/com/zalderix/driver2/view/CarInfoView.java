/*
 * Inflates a trailer-info layout into this frame once its own XML inflation finishes, then binds
 * two trailer image and label pairs plus two text inputs through ButterKnife so callers can read
 * and fill them.
 */
package com.zalderix.driver2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huochaoduo.hcddriver.R;

public class CarInfoView extends FrameLayout {

    @BindView(R.id.iv_trailer_1)
    ImageView iv_trailer_1;
    @BindView(R.id.tv_trailer_1)
    TextView tv_trailer_1;
    @BindView(R.id.iv_trailer_2)
    ImageView iv_trailer_2;
    @BindView(R.id.tv_trailer_2)
    TextView tv_trailer_2;
    @BindView(R.id.et_car_number)
    EditText et_car_number;
    @BindView(R.id.et_car_all_person)
    EditText et_car_all_person;

    public CarInfoView(Context context) {
        super(context);
    }

    public CarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With a root given, the inflated layout is attached to this view and the root itself is
        // returned, so binding has to come after this call, once the ids can be found.
        View childRoot = LayoutInflater.from(getContext()).inflate(R.layout.include_trailer_info,this);
        ButterKnife.bind(this,childRoot);
    }
}
