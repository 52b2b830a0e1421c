/*
 * Shows one transport waybill: order details in a scroll panel over a map of the truck's route,
 * plus buttons for follow-up actions. onInitialize reads the order id from the intent and starts
 * two independent GET requests. The detail response fills the panels through setDetailData and
 * hides the loading view. The tracking response draws routes and markers through setTrackData and
 * stores the result so the track toggle can work. The toggle, setTrackState, changes the scroll
 * panel's height and the map framing between a detail view and a map-focused view. Tapping a
 * receipt image opens a full-screen browser, but only after storage permission is handled.
 */
package com.zalderix.driver2.business.bill;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.bill.bean.BillTrackData;
import com.zalderix.driver2.business.bill.bean.CarLastLocalDTO;
import com.zalderix.driver2.business.bill.bean.CarListTrack;
import com.zalderix.driver2.business.bill.bean.IBillDetailData;
import com.zalderix.driver2.business.bill.bean.SettleData;
import com.zalderix.driver2.business.bill.bean.TrackPlanData;
import com.zalderix.driver2.business.bill.bean.TransportBillDetailData;
import com.zalderix.driver2.business.bill.dialog.TimeContractDialog;
import com.zalderix.driver2.business.map.SimpleMapManager;
import com.zalderix.driver2.business.utils.TransportBillUtils;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.utils.PermissionDialogHelper;
import com.zalderix.driver2.utils.StyledText;
import com.zalderix.driver2.view.ItemInfoView;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.imagepick.pub.BigImageSelectParameter;
import com.heaven7.android.imagepick.pub.IImageItem;
import com.heaven7.android.imagepick.pub.ImagePickManager;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.TextUtils;
import com.heaven7.java.visitor.PileVisitor;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.huochaoduo.hcddriver.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 订单详情
 */
public class TransportBillDetailActivity extends BaseActivity {
    private static final String TAG = "TransportBillDetail";
    /**
     * Request codes for the three follow-up screens. onActivityResult closes this page when any of
     * them returns RESULT_OK.
     */
    public static final int REQ_APPRAISAL = 1297; //申请评估
    public static final int REQ_BILL_UPLOAD = 1298; //上传票据
    public static final int REQ_EXCEPTION = 1299; //回单异常
    /**
     * Binds the apply and upload buttons in onInitialize, then decides per order in setDetailData
     * which actions to show.
     */
    private final BillOrderOperationManager mOPM = new BillOrderOperationManager();
    /**
     * Owns the map: markers, polylines, bounds and camera animation. It is initialised with the
     * saved state in onInitialize and registered as a lifecycle component.
     */
    private final SimpleMapManager mSSM = new SimpleMapManager();

    /**
     * Order id taken from the "arg1" intent extra. Every request sends it as "orderId".
     */
    private String mId;
    private TransportBillDetailData mDetailData;
    private QuickRecycleViewAdapter<ImageItem> mImageAdapter;
    /**
     * Starts at 1, and only the detail request counts it down. So the loading view hides when the
     * detail response or error arrives, whatever happens to the map request.
     */
    private AtomicInteger mRequestState = new AtomicInteger(1);
    /**
     * Stays null until the tracking request succeeds. onClickTrack ignores taps until then.
     */
    private BillTrackData mTrackData;

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.nsv)
    NestedScrollView mNSV;

    @BindView(R.id.tv_track)
    TextView mTv_track;
    @BindView(R.id.vg_track_whole)
    ViewGroup nVg_track_top;//顶部布局
    @BindView(R.id.iv_bill_icon)
    ImageView mIv_bill_icon;
    @BindView(R.id.tv_good_start)
    TextView mTv_addr_start;
    @BindView(R.id.tv_good_end)
    TextView mTv_addr_end;
    @BindView(R.id.tv_distance)
    TextView mTv_distance;
    @BindView(R.id.itemInfo_bill_info)
    ItemInfoView mBillInfoView;
    @BindView(R.id.itemInfo_freight)
    ItemInfoView mFreightInfoView;
    @BindView(R.id.rv_images)
    RecyclerView mRv_images;
    @BindView(R.id.itemInfo_send_contract)
    ItemInfoView mSendContractView;
    @BindView(R.id.itemInfo_receive_contract)
    ItemInfoView mReceiveContractView;
    @BindView(R.id.itemInfo_settle_info)
    ItemInfoView mItemInfo_settle;
    @BindView(R.id.itemInfo_account)
    ItemInfoView mItemInfo_account;
    @BindView(R.id.vg_operators) // 操作区域
            ViewGroup mVg_operators;
    @BindView(R.id.tv_upload) //上传回单
            TextView mTv_upload;
    @BindView(R.id.tv_apply)
    TextView mTv_apply; //申请评估

    @BindView(R.id.tv_images)
    TextView mTv_images; //图片标题
    @BindView(R.id.itemView_excep)
    ItemInfoView mItemView_excep; //异常信息
    @BindView(R.id.tv_excep) //异常状态
            TextView mTv_excep;

    /**
     * Height of the detail panel in the default, non-track state, read from a dimension resource.
     * setTrackState restores it.
     */
    private int mDetailRawHeight;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // The map must be initialised with the saved state before it is used, and before the
        // lifecycle registration forwards events to it.
        mSSM.init(mMapView, savedInstanceState);
        getAppComponentOwner().registerLifeCycleComponentWeakly(mSSM);

        mId = getIntent().getStringExtra("arg1");
        // The buttons must be attached here, before setDetailData calls bind on the same manager.
        mOPM.attach(mTv_apply, mTv_upload);

        mRv_images.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Starts with no items. setDetailData replaces them with the receipt images once details
        // arrive.
        mRv_images.setAdapter(mImageAdapter = new ImageAdapter(null));

        mDetailRawHeight = getResources().getDimensionPixelSize(R.dimen.bill_detail_height);

        // Hides the operator area and the scroll panel so no empty detail layout shows under the
        // loading view.
        setupUiState(false);
        getLoadingHelper().showLoading();
        requestDetailData();
        // Both requests run at once, and either may answer first. Only the detail request changes
        // the loading state.
        requestMapData();
    }

    /**
     * 设置UI状态
     *
     * @param isSetData 是否是设置数据
     */
    private void setupUiState(boolean isSetData) {
        // The same flag controls both views: hidden while loading, shown once detail data is set.
        mVg_operators.setVisibility(isSetData ? View.VISIBLE : View.GONE);
        mNSV.setVisibility(isSetData ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the map view so it can restore its own state later.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_APPRAISAL: //申请评估
            case REQ_BILL_UPLOAD: //上传票据
            case REQ_EXCEPTION: //回单异常
                // A RESULT_OK from any of the three follow-up screens closes this page. Other
                // result codes leave it open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;

            default:
                // Any other request code comes from image picking, so it is passed to the image
                // pick component.
                getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_transport_bill_detail;
    }

    /**
     * Opens the file web view with the given URL and the "view contract" title string.
     */
    private void preview(String url) {
        Bundle bundle = new BundleHelper()
                .putString("url", url)
                .putString("title", getString(R.string.lookup_contract))
                .getBundle();
        ActivityUtil.toFileWebViewActivity(TransportBillDetailActivity.this, bundle);
    }

    @OnClick(R.id.tv_track)
    public void onClickTrack(View v) {
        // Until the tracking data has arrived there is nothing to show, so the tap does nothing.
        if (mTrackData == null)
            return;
        // The view's tag records the toggle state. A null tag means the detail layout is showing,
        // so the tap switches to track mode and sets the tag to true. A second tap clears the tag
        // and switches back.
        if (v.getTag() == null) {
            v.setTag(true);
            setTrackState(true);
        } else {
            v.setTag(null);
            setTrackState(false);
        }
    }

    @OnClick(R.id.tv_contract)
    public void onClickContract(View v) {
        //预览合同
        getLoadingHelper().showLoading();
        // Asks the agreement endpoint for the contract. The response body is a string that goes to
        // preview as its URL.
        getRetrofitRxComponent().ofGet(CommonPath.getApi("app/api/v1/agreement/order/view"), MapUtil.get().append("orderId", mId))
                .jsonConsume(new TypeToken<HttpResult<String>>() {
                }, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        preview(s);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(getApplicationContext(), "操作失败");
                    }
                })
                .mustTask(new Runnable() {
                    // Runs on success and on error alike, so the loading view started above always
                    // hides.
                    @Override
                    public void run() {
                        getLoadingHelper().hideLoading();
                    }
                })
                .subscribe();
    }

    /**
     * 设置追踪状态
     */
    private void setTrackState(boolean trackState) {
        ViewGroup.LayoutParams params = mNSV.getLayoutParams();
        // In track mode the scroll panel shrinks to the height of the top summary group plus one
        // vertical padding. This leaves most of the screen to the map, which then animates to the
        // route bounds.
        if (trackState) {
            mTv_track.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_detail, 0, 0, 0);
            mTv_track.setText(R.string.transport_bill_detail);
            params.height = nVg_track_top.getHeight() +
                    getResources().getDimensionPixelSize(R.dimen.transport_bill_padding_top_bottom);
            mSSM.animateBounds();
        } else {
            mTv_track.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_navi, 0, 0, 0);
            mTv_track.setText(R.string.track_navigate);
            // Leaving track mode restores the height read in onInitialize and moves the map camera
            // back to its default.
            params.height = mDetailRawHeight;
            mSSM.animateToDefault();
        }
        // The height change takes effect only once the params are set back on the view.
        mNSV.setLayoutParams(params);
    }

    private void requestMapData() {
        getRetrofitRxComponent().ofGet(CommonPath.getApi("app/api/v1/waybill/order/tracking"),
                MapUtil.get().append("orderId", mId))
                .jsonConsume(new TypeToken<HttpResult<BillTrackData>>() {
                }, new Consumer<BillTrackData>() {
                    @Override
                    public void accept(BillTrackData trackData) throws Exception {
                        // Saved before drawing so that onClickTrack can work after this callback.
                        mTrackData = trackData;
                        setTrackData(trackData);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure here only shows a toast. The loading view is not touched
                        // because this request is not counted in mRequestState.
                        ToastUtil.error(getApplicationContext(), throwable);
                        throwable.printStackTrace();
                    }
                })
                .subscribe();
    }

    private void requestDetailData() {
        getRetrofitRxComponent().ofGet(CommonPath.getApi("app/api/v1/waybill/order/detail"),
                MapUtil.get().append("orderId", mId))
                .jsonConsume(new TypeToken<HttpResult<TransportBillDetailData>>() {
                }, new Consumer<TransportBillDetailData>() {
                    @Override
                    public void accept(TransportBillDetailData data) throws Exception {
                        // The counter is decreased before the panels are filled. With the initial
                        // value of 1, this call hides the loading view.
                        mDetailData = data;
                        hideLoadIfNeed();
                        // The raw response is wrapped in SimpleBillDetailData, so setDetailData
                        // reads every value through the IBillDetailData interface.
                        setDetailData(new SimpleBillDetailData(data));
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadIfNeed();
                        ToastUtil.error(getApplicationContext(), throwable);
                        throwable.printStackTrace();
                    }
                })
                .subscribe();
    }


    /**
     * 设置轨迹信息
     */
    private void setTrackData(BillTrackData trackData) {
        // Last known truck position. It may be null, and it is checked at each use below.
        CarLastLocalDTO localDTO = trackData.getCarLastLocalDTO();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 经过路线
        List<CarListTrack> listTrack = trackData.getCarListTrack();
        // Traveled route: each track point is converted from its AMap latitude and longitude
        // strings. A point that fails to parse is logged and becomes null.
        if (!Predicates.isEmpty(listTrack)) {
            List<LatLng> latLngs = VisitServices.from(listTrack)
                    .asListService()
                    .map(new ResultVisitor<CarListTrack, LatLng>() {
                        @Override
                        public LatLng visit(CarListTrack track, Object param) {
                            try {
                                return new LatLng(Double.valueOf(track.getLatAmap()), Double.valueOf(track.getLonAmap()));
                            } catch (Throwable t) {
                                Logger.d("TransportBillDetailActivity", "visit", "listTrack >>> " + track.getLat() + " ," + track.getLon());
                                return null;
                            }
                        }
                    }).getAsList();
            // The mapped list goes into a new ArrayList and every null is removed from it. This
            // keeps only parsed points, so a bad point is skipped rather than breaking the line.
            latLngs = new ArrayList<>(latLngs);
            latLngs.removeAll(Collections.singleton((LatLng) null));
            PolylineOptions polyline = new PolylineOptions().addAll(latLngs);
            mSSM.addMarkLine(polyline, getResources().getColor(R.color.c_addr_end));
            // The heading comes from the last raw track entry, even if that entry's coordinates
            // failed to parse. An empty or non-numeric heading leaves the rotation at 0.
            String agl = listTrack.get(listTrack.size() - 1).getAgl();
            float rotate = 0;
            try {
                if (!TextUtils.isEmpty(agl)) {
                    rotate = Float.parseFloat(agl);
                }
            } catch (Exception ignore) {
            }
            // The truck marker title is the last position's address when one is known, otherwise a
            // generic "current position" string.
            String posInfo = localDTO != null ? localDTO.getAdr() : getString(R.string.bill_current_position);

            // If every point failed to parse, the list is empty and no truck marker is placed.
            if (!latLngs.isEmpty()) {
                LatLng markTrack = latLngs.get(latLngs.size() - 1);
                mSSM.addMarkPoint(new MarkerOptions().position(markTrack)
                                .title(posInfo),
                        R.drawable.ic_bill_truck_bus, rotate);
            }
        }

        // 待经过路线
        List<TrackPlanData> planDatas = trackData.getTrackPlanDatas();
        LatLng start = null, end = null;
        // Planned route: each plan entry's polyline becomes its own list of points.
        if (!Predicates.isEmpty(planDatas)) {

            List<LatLng> latLngs = VisitServices.from(planDatas)
                    .asListService()
                    .map(new ResultVisitor<TrackPlanData, List<LatLng>>() {
                        @Override
                        public List<LatLng> visit(TrackPlanData track, Object param) {
                            return VisitServices.from(track.getPolyline())
                                    .map(new ResultVisitor<TrackPlanData.Latlon, LatLng>() {
                                        @Override
                                        public LatLng visit(TrackPlanData.Latlon latlon, Object param) {
                                            try {
                                                return new LatLng(Double.valueOf(latlon.getLat()), Double.valueOf(latlon.getLon()));
                                            } catch (Throwable t) {
                                                Logger.d("TransportBillDetailActivity", "visit", "planDatas >>> " + latlon.getLat() + " ," + latlon.getLon());
                                                return null;
                                            }
                                        }
                                    })
                                    .getAsList();
                        }
                    })
                    .pile(new PileVisitor<List<LatLng>>() {
                        @Override
                        public List<LatLng> visit(Object param, List<LatLng> latLngs1, List<LatLng> latLngs2) {
                            List<LatLng> list = new ArrayList<>();
                            list.addAll(latLngs1);
                            list.addAll(latLngs2);
                            return list;
                        }
                    });

            PolylineOptions polyline = new PolylineOptions().addAll(latLngs).setDottedLine(true);
            mSSM.addMarkLine(polyline, getResources().getColor(R.color.c_addr_start));

            // Only the first plan entry supplies the start and end markers and their addresses.
            TrackPlanData data = planDatas.get(0);
            String planStart = data.getOrigin();
            if (!Predicates.isEmpty(planStart)) {
                String[] strs = planStart.split(",");
                // Origin is split on commas as longitude first, latitude second. So "120.1,30.2"
                // becomes LatLng(30.2, 120.1). Fewer than two parts, or a part that is not a
                // number, gives no start marker.
                if (strs.length >= 2) {
                    try {
                        start = new LatLng(Double.valueOf(strs[1]), Double.valueOf(strs[0]));
                        mSSM.addMarkPoint(new MarkerOptions()
                                        .position(start)
                                        .title(data.getSendAddress()),
                                R.drawable.ic_map_start);
                    } catch (Throwable t) {
                        Logger.d("TransportBillDetailActivity", "setTrackData", "start >>> " + planStart);
                    }
                }
            }

            String planEnd = data.getDestination();
            if (!Predicates.isEmpty(planEnd)) {
                // Destination uses the same longitude,latitude order as the origin.
                String[] strs = planEnd.split(",");
                if (strs.length >= 2) {
                    try {
                        end = new LatLng(Double.valueOf(strs[1]), Double.valueOf(strs[0]));
                        mSSM.addMarkPoint(new MarkerOptions()
                                        .position(end)
                                        .title(data.getReceiveAddress()),
                                R.drawable.ic_map_end);
                    } catch (Throwable t) {
                        Logger.d("TransportBillDetailActivity", "setTrackData", "end >>> " + planEnd);
                    }
                }
            }
            // The map is centred on the start point only when it parsed.
            if (start != null)
                mSSM.setCenterLatLng(start);
        }
        // add local marker
        if (localDTO != null) {
            try {
                mSSM.addMarkPoint(new MarkerOptions()
                                .position(new LatLng(Double.valueOf(localDTO.getLatAmap()), Double.valueOf(localDTO.getLonAmap())))
                                .title(DisplayFormatter.concatAddr(localDTO.getProvince(), localDTO.getCity(), localDTO.getCountry())),
                        R.drawable.ic_map_current);
            } catch (Throwable t) {
                Logger.d("TransportBillDetailActivity", "setTrackData", "localDTO >>> " + localDTO.getLatAmap() + " ," + localDTO.getLonAmap());
            }
        }
        mMapView.invalidate();

        // set bounds and animate
        if (start != null) {
            builder.include(start);
        }
        if (end != null) {
            builder.include(end);
        }
        mSSM.setLatLngBounds(builder.build());
        mSSM.animateToDefault();
    }


    private void hideLoadIfNeed() {
        // Hides the loading view only when the counter reaches exactly 0. A later call would take
        // it below 0 and do nothing.
        if (mRequestState.decrementAndGet() == 0) {
            getLoadingHelper().hideLoading();
        }
    }

    private void setDetailData(final IBillDetailData data) {
        setupUiState(true);
        // bind shows the actions this order allows and returns whether there are any. With none,
        // the operator area collapses to zero height rather than being hidden.
        boolean containsOp = mOPM.bind(this, data, true);
        //按是否有操作按钮设置操作区域高度
        ViewGroup.LayoutParams params = mVg_operators.getLayoutParams();
        params.height = containsOp ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mVg_operators.setLayoutParams(params);

        //订单图标及描述
        int imageId = BillOrderOperationManager.getBillIcon(data.getWaybillOrderStatus());
        mIv_bill_icon.setImageResource(imageId);
        Resources mRes = getResources();
        int highLightColor = mRes.getColor(R.color.colorSecond); //高亮色


        mTv_addr_start.setText(data.getStartAddr());
        mTv_addr_end.setText(data.getEndAddr());

        //异常信息及回单拒单相关
        setExtraData(data);

        //路程
        mTv_distance.setText("路程: 约" + data.getDistance() + "公里");

        //运单信息
        mBillInfoView.titleLine("运单信息")
                .itemLine("运单编号：" + data.getBillOrderId())
                .itemLine("运输人：" + data.getBillContractName())
                .itemLine("联系方式：" + data.getBillContractPhone())
                .itemLine("运输车辆 ：" + data.getBillContractCarNo())
                .itemLine(new StyledText().appendForeground("时间节点： ", highLightColor)
                                .appendForeground("查看详情", mRes.getColor(R.color.colorTheme)),
                        new ItemInfoView.OnItemClickListener() {
                            @Override
                            public void onClick(ItemInfoView view, int position) {
                                // Keys and times are filled in matching order by getBillTimes, so
                                // index i of each list describes the same time node.
                                final List<String> keys = new ArrayList<>();
                                final List<String> times = new ArrayList<>();
                                data.getBillTimes(times, keys);
                                List<String> sortTimes = TransportBillUtils.sortTimes(times);
                                final List<String> pending = new ArrayList<>(times);

                                List<String> sortedKeys = VisitServices.from(sortTimes)
                                        .map(new ResultVisitor<String, String>() {
                                            @Override
                                            public String visit(String s, Object param) {
                                                // Each sorted time is mapped back to its label
                                                // through its position in the unsorted list. A
                                                // matched position is cleared, so nodes sharing a
                                                // time each keep their own label.
                                                int index = pending.indexOf(s);
                                                // Example: times [10:00, 09:00, 10:00] with keys [A,
                                                // B, C], sorted ascending to [09:00, 10:00, 10:00],
                                                // give [B, A, C]. The first 10:00 claims A at index
                                                // 0, which is then cleared, so the next 10:00 finds
                                                // index 2 and C.
                                                pending.set(index, null);
                                                return keys.get(index);
                                            }
                                        })
                                        .getAsList();
                                // The dialog gets the labels and the times in the same sorted
                                // order, pair by pair.
                                performUIComponent().add(new TimeContractDialog(sortedKeys, sortTimes)).show();
                            }
                        })
                .inflate();

        //货运信息

        mFreightInfoView.titleLine("货运信息")
                .itemLine(new StyledText().appendForeground("运单报价: ", highLightColor)
                        .appendForeground(DisplayFormatter.unitPrice(data.getFreightUnitPrice(), data.getTransportUnit()),
                                mRes.getColor(R.color.c_f15164)))
                .itemLine("货物明细: " + data.getSourceBrand() + "  " +
                        DisplayFormatter.carryWeight(data.getTransportUnit(), data.getFreightDesc()) );
         // A missing transport or loading requirement shows the label with empty text instead of
         // "null".
         mFreightInfoView.itemLine("运载要求: " + (data.getFreightArrange() != null ? data.getFreightArrange() : ""));
         mFreightInfoView.itemLine("装卸货要求: " + (data.getFreightOtherArrange() != null ? data.getFreightOtherArrange() : ""))
                 .inflate();


        // 回单图片显示
        if (!Predicates.isEmpty(data.getReturnImages())) {
            mImageAdapter.getAdapterManager().replaceAllItems(
                    VisitServices.from(data.getReturnImages())
                            .map(new ResultVisitor<String, ImageItem>() {
                                @Override
                                public ImageItem visit(String s, Object param) {
                                    return new ImageItem(s);
                                }
                            }).getAsList()
            );
        } else {
            mTv_images.setVisibility(View.GONE);
            mRv_images.setVisibility(View.GONE);
        }

        //收发货信息
        mReceiveContractView
                .titleLine("收货人联系方式")
                .itemLine("收货人： " + data.getReceiveContractName())
                .itemLine("联系方式： " + data.getReceiveContractPhone())
                .itemLine("收货地址： " + data.getReceiveAddr())
                .inflate();

        mSendContractView
                .titleLine("发货人联系方式")
                .itemLine("发货人： " + data.getSendContractName())
                .itemLine("联系方式： " + data.getSendContractPhone())
                .itemLine("发货地址： " + data.getSendAddr())
                .inflate();

        //结算信息
        SettleData info = data.getSettleInfo();
        // No settle info hides both the settlement and account panels. With it, each line is built
        // with the freight unit name as suffix.
        if (info != null) {
            String unitName = DisplayFormatter.simpleUnit(data.getFreightUnit());
            mItemInfo_settle.setVisibility(View.VISIBLE);
            mItemInfo_settle.titleLine("结算信息")
                    .itemLine("运费： " + DisplayFormatter.unitPrice(info.getDriversFreight(),data.getFreightUnit())  )
                    .itemLine("运输量:  " + info.getActualAmount() + unitName)
                    .itemLine("实际运输量:  " + info.getArrivedAmount() + unitName)
                    .itemLine("亏吨:  " + info.getLostAmount() + unitName)
                    .itemLine("亏扣金额:  " + info.getLostAmountMoney() + "元")
                    .itemLine("实收金额(不含税):  " + info.getDriversSumMoney() + "元")
                    .itemLine("付款方式:  " + DisplayFormatter.payMethod(info.getPayType()));
            String payStatus = null;
            // Only status 15, awaiting payment, and 4, paid, add a highlighted status line. Any
            // other status adds none.
            switch (data.getWaybillOrderStatus()) {
                case 15:
                    payStatus = "待付款";
                    break;
                case 4:
                    payStatus = "已付款";
                    break;
            }
            if (!TextUtils.isEmpty(payStatus)) {
                mItemInfo_settle.itemLine(new StyledText().append("状态：")
                        .appendForeground(payStatus, getResources().getColor(R.color.c_f15164)));
            }
            mItemInfo_settle.inflate();

            // Account lines come from the same settle info, so they are only built when settlement
            // exists.
            setAccountInfo(info);

        } else {
            mItemInfo_settle.setVisibility(View.GONE);
            mItemInfo_account.setVisibility(View.GONE);
        }
    }

    /**
     * 设置收款账户信息
     * 持卡人    bankHolder 银行账户信息
     * 收款账户   bankCard  银行账户
     * 所属银行   bankName  银行名称
     */
    private void setAccountInfo(SettleData info) {
        // The title is added first, but the panel is inflated only if at least one of the three
        // fields is non-empty. Otherwise it is hidden.
        mItemInfo_account.titleLine("收款账户");
        boolean show = false; //是否展示信息
        if (!TextUtils.isEmpty(info.getBankHolder())) {
            mItemInfo_account.itemLine("持卡人：" + info.getBankHolder());
            show = true;
        }
        if (!TextUtils.isEmpty(info.getBankCard())) {
            mItemInfo_account.itemLine("收款账户：" + info.getBankCard());
            show = true;
        }
        if (!TextUtils.isEmpty(info.getBankName())) {
            mItemInfo_account.itemLine("所属银行：" + info.getBankName());
            show = true;
        }
        if (show)
            mItemInfo_account.inflate();
        else
            mItemInfo_account.setVisibility(View.GONE);
    }

    /**
     * 设置额外的信息
     *
     * @param data 详情数据
     */
    private void setExtraData(IBillDetailData data) {
        final int highLightColor = getResources().getColor(R.color.c_f15164);
        // Statuses 7 and 8 show the exception label and the exception type and cause. Status 5
        // shows the rejected-receipt label and the rejection reason. Any other status hides both
        // views, so this must run for every order.
        switch (data.getWaybillOrderStatus()) {
            case 7: //异常待处理
            case 8: //异常已处理
                mTv_excep.setVisibility(View.VISIBLE);
                mTv_excep.setText(data.getWaybillOrderStatus() == 7 ? "异常待处理" : "异常已处理");

                mItemView_excep.setVisibility(View.VISIBLE);
                mItemView_excep.titleLine("异常信息")
                        .itemLine(new StyledText().appendForeground("异常类型: " + data.getExceptionTypeStr(), highLightColor))
                        .itemLine(new StyledText().appendForeground("异常原因: " + data.getExceptionCause(), highLightColor))
                        .inflate();
                break;
            case 5://回单被打回
                mTv_excep.setVisibility(View.VISIBLE);
                mTv_excep.setText("回单已打回");

                mItemView_excep.setVisibility(View.VISIBLE);
                mItemView_excep.titleLine("回单打回信息")
                        .itemLine(new StyledText().appendForeground("打回原因: " + data.getRefuseCause(), highLightColor))
                        .inflate();

                break;
            default:
                mTv_excep.setVisibility(View.GONE);
                mItemView_excep.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Image item for a remote receipt: it carries only a URL. getFilePath returns null and isVideo
     * returns false for every item.
     */
    private static class ImageItem extends BaseSelector implements IImageItem {
        final String url;

        public ImageItem(String url) {
            this.url = url;
        }


        @Override
        public String getFilePath() {
            return null;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public boolean isVideo() {
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The URL is written first, then the selected flag as one byte. The Parcel constructor
            // below must read them back in the same order.
            dest.writeString(this.url);
            dest.writeByte(this.isSelected() ? (byte) 1 : (byte) 0);
        }

        protected ImageItem(Parcel in) {
            this.url = in.readString();
            // Any byte other than 1 restores as unselected.
            this.setSelected(in.readByte() == 1);
        }

        /**
         * Creator used by Android to rebuild items from a parcel, for example when the list is
         * handed to the image browser.
         */
        public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel source) {
                return new ImageItem(source);
            }

            @Override
            public ImageItem[] newArray(int size) {
                return new ImageItem[size];
            }
        };


    }

    /**
     * Non-static inner adapter so that browseImages can reach the activity for the browser launch
     * and the permission dialog.
     */
    private class ImageAdapter extends QuickRecycleViewAdapter<ImageItem> {


        public ImageAdapter(List<ImageItem> data) {
            super(R.layout.item_image, data);
        }

        @Override
        protected void onBindData(Context context, final int position, final ImageItem item,
                                  int itemLayoutId, ViewHelper2 manager) {

            manager.performViewGetter(R.id.iv, new Getters.ImageViewGetter() {
                @Override
                public void onGotView(ImageView v, ViewHelper helper) {
                    // Loads the remote image into the row's image view through GlideUtils using
                    // the item's URL.
                    GlideUtils.loadImageView(v, item.url);
                }
            })
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is captured when the row is bound, and browsing opens
                            // at that item.
                            browseImages(position);
                        }
                    });
        }

        private void browseImages(final int position) {
            final BigImageSelectParameter param = new BigImageSelectParameter.Builder()
                    .setCurrentOrder(position + 1)
                    .setTotalCount(getAdapterManager().getItemSize())
                    .setSelectCount(0)
                    .setMaxSelectCount(0)
                    .setFlags(1)
                    .setSupportGestureImage(true)
                    .build();
            // Wrapped in a task so it runs only after the permission helper has handled storage
            // access.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    //预览图片(存储权限)
                    ImagePickManager.get().getImagePickDelegate()
                            .startBrowseBigImages(TransportBillDetailActivity.this, param,
                                    getAdapterManager().getItems(), null);
                }
            };
            PermissionDialogHelper.Builder builder = new PermissionDialogHelper.Builder();
            // Asks for write access to external storage, labelled "storage permission", and then
            // runs the browse task.
            builder.setActivity(TransportBillDetailActivity.this)
                    .setPermissions(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .setPermissionTexts(Arrays.asList("存储权限"))
                    .setTask(task)
                    .build()
                    .start();
        }
    }


}
