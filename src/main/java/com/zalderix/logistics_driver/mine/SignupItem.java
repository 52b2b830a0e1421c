/*
 * Renders one sign-up record as a list row. handleData fills the bound views from a ResSignup,
 * sets the row's top margin by position and wires two click paths. Tapping the row opens
 * GoodDetailActivity for the record's findCarId. Tapping the action label, shown for status 0,
 * opens a confirmation CenterDialog whose ok button calls operationCancel. That method sends a
 * DELETE for the enrollment id, and success() then shows a toast and posts EventRefresh(1) on the
 * default EventBus so subscribers can reload; bindViews must run before handleData because it
 * fills the view fields.
 */
package com.zalderix.logistics_driver.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.business.running.GoodDetailActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResSignup;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.zalderix.logistics_driver.utils.DataUtil;
import com.zalderix.logistics_driver.utils.FormatUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.zalderix.logistics_driver.view.CenterDialog;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.util2.LauncherIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;

public class SignupItem implements AdapterItem<ResSignup> {
    /**
     * Used for dip conversion, resources, image loading, toasts and launching the detail screen,
     * and kept for the item's whole lifetime.
     */
    private Context context;

    @BindView(R.id.cv_root)
    LinearLayout cvRoot;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;

    private Toast toast;
    public SignupItem(Context context) {
        this.context = context;
    }

    /**
     * Nothing needs one-time preparation here; all setup happens in bindViews and handleData.
     */
    @Override
    public void setViews() {

    }

    @Override
    public void bindViews(View view) {
        // Binds the @BindView fields to children of the inflated row, so every later access to
        // cvRoot and the TextViews depends on this having run first.
        ButterKnife.bind(this, view);
    }

    @Override
    public void handleData(final ResSignup data, int position) {
        // The cast requires the row root's parent to use margin-based layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cvRoot.getLayoutParams();
        // The first row gets a 12dp gap from the list top, and every later row gets -6dp, so each
        // card is pulled 6dp up into the one above it.
        if (position == 0) {
            layoutParams.topMargin = DimenUtil.dip2px(context, 12);
        } else {
            layoutParams.topMargin = DimenUtil.dip2px(context, -6);
        }
        // Setting the params back makes the layout pick up the changed margin.
        cvRoot.setLayoutParams(layoutParams);

        // The listener is installed again on every bind, so a recycled row opens the detail for
        // its current record, which the listener captures through the final data parameter.
        cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Extras go under the arg keys with the values shown, and the result is requested
              // with request code 1.
              new LauncherIntent.Builder().setClass(context, GoodDetailActivity.class)
                        .putExtra("arg1", data.getFindCarId()).putExtra("arg2",false)
                        .putExtra("arg3",false).putExtra("arg5",true).build().startActivityForResult(1);
            }
        });

        ResSignup.UserBean user = data.getUser();
        // Without a user, the image load gets a null URL so the placeholder drawables show, and
        // the name is cleared so a recycled row does not keep an earlier name.
        if (user != null) {
            GlideUtils.loadCircleImageViewLoading(context, user.getPhoto(), ivLogo, R.drawable.imagecomcompany_defalt, R.drawable.fund_image);
            tvName.setText(user.getCompanyName());
        } else {
            GlideUtils.loadCircleImageViewLoading(context, null, ivLogo, R.drawable.imagecomcompany_defalt, R.drawable.fund_image);
            tvName.setText("");
        }

        ResSignup.SaddrBean saddr = data.getSaddr();
        if (saddr != null) {
            // Joins province and city with a middle dot, e.g. province Zhejiang and city Hangzhou
            // give Zhejiang·Hangzhou.
            String from = saddr.getProvince() + "·" + saddr.getCity();
            tvFrom.setText(from);
        }
        ResSignup.RaddrBean raddr = data.getRaddr();
        if (raddr != null) {
            String to = raddr.getProvince() + "·" + raddr.getCity();
            tvTo.setText(to);
        }

        // Status chooses the label, its color and whether the action label shows: 0 is signed up
        // and offers cancelling, 1 is vehicle dispatched and 2 is cancelled; 1 and 2 hide the
        // action.
        switch (data.getStatus()) {
            case 0:
                tvState.setText("已报名");
                tvState.setTextColor(context.getResources().getColor(R.color.colorTheme));
                tvOperation.setVisibility(View.VISIBLE);
                tvOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new dialog; the callback supplies its title and button
                        // texts and maps button tags to listeners.
                        final CenterDialog dialog = new CenterDialog(context);
                        dialog.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
                            @Override
                            public View.OnClickListener getActionListener(String tag) {
                                // Any tag other than ok or cancel gets a null listener.
                                switch (tag) {
                                    case "ok":
                                        return new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The dialog closes before the request starts; the
                                                // outcome arrives later through operationCancel's
                                                // consumers.
                                                dialog.dismiss();
                                                operationCancel(data.getId());
                                            }
                                        };
                                    case "cancel":
                                        return new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        };
                                }
                                return null;
                            }

                            @Override
                            public String getTitle() {
                                return "确认取消报名吗？";
                            }

                            @Override
                            public String getOk() {
                                return "确认";
                            }

                            @Override
                            public String getCancel() {
                                return "再想想";
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case 1:
                tvState.setText("已派车");
                tvState.setTextColor(context.getResources().getColor(R.color.c_F15164));
                tvOperation.setVisibility(View.GONE);
                break;
            case 2:
                tvState.setText("已取消");
                tvState.setTextColor(context.getResources().getColor(R.color.c_888888));
                tvOperation.setVisibility(View.GONE);
                break;
        }

        tvType.setText(data.getSourceBrand());
        // goodsUnit is turned into a string key for DataUtil's unit label lookup.
        String transportUnit = DataUtil.getTransportUnit(String.valueOf(data.getGoodsUnit()));
        // With a formatted fee of 120.00 and unit label U, this yields 参考运价：120.00元/U.
        String price = "参考运价：" + FormatUtil.priceTrans(data.getShipFee()) + "元/" + transportUnit;
        tvPrice.setText(price);

        tvDate.setText(data.getAddTime());
    }

    /**
     * The request runs on an IO thread, and both consumers run on the main thread so they may show
     * toasts.
     */
    private void operationCancel(String id) {

        String path = "app/api/v1/enroll/" + id;
        // The anonymous TypeToken subclass keeps the full generic HttpResult<String> type, which
        // erasure would otherwise lose, for HttpFunc to parse with.
        HttpMethods.getInstance().mApi.delete(path)
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                      success();
                    }
                }, new Consumer<Throwable>() { //请求失败
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException takes the same path as success: the user sees the
                        // success toast and lists refresh. Any other error shows its message.
                        if (throwable instanceof NullPointerException) {
                            success();
                        } else {
                            ToastUtil.show(context, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared by both result paths. Posting EventRefresh(1) asks subscribers to reload, and this
     * row does not change its own views.
     */
    private void success(){
        ToastUtil.show(context, "取消成功");
        EventBus.getDefault().post(new EventRefresh(1));
    }

    @Override
    public int getLayoutResId() {
        // The adapter inflates this layout for each row, and it must contain every id bound above.
        return R.layout.item_signup;
    }
}
