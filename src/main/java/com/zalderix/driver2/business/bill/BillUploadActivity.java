/*
 * Screen where a driver attaches up to four receipt photos to a waybill and submits them, plus an
 * actual amount when the bill carries a reject cause. A four-column grid shows image tiles
 * followed by an add tile. Images picked in the selector or dialog go in before the add tile, or
 * replace it once the grid would reach four. A tile's close button removes it and brings the add
 * tile back. On submit, local files are uploaded first, their returned values are merged with the
 * keys of earlier returned images, and the list is posted with the waybill id. On success a
 * refresh event is posted and the screen either returns RESULT_OK or finishes; submit enablement
 * is rechecked after every tile or amount change.
 */
package com.zalderix.driver2.business.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.BaseActivity;
import com.zalderix.driver2.business.bill.bean.WlhyUpload;
import com.zalderix.driver2.business.bill.dialog.ImagePickDialog;
import com.zalderix.driver2.business.bill.liststate.BillItemDelegate;
import com.zalderix.driver2.business.bill.liststate.ListPerformerManager;
import com.zalderix.driver2.business.bill.liststate.ListStatePerformer;
import com.zalderix.driver2.utils.DecimalDigitsInputFilter;
import com.zalderix.driver2.utils.DisplayFormatter;
import com.zalderix.driver2.utils.GridItemDecoration;
import com.zalderix.logistics_driver.common.CommonPath;
import com.zalderix.logistics_driver.eventbus.EventRefresh;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.heaven7.adapter.AdapterManager;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.RecyclerViewUtils;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.imagepick.pub.BigImageSelectParameter;
import com.heaven7.android.imagepick.pub.ImageItem;
import com.heaven7.android.imagepick.pub.ImagePickManager;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.core.util.TextWatcherAdapter;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.TextUtils;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.huochaoduo.hcddriver.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillUploadActivity extends BaseActivity {

    @BindView(R.id.rv_uploads)
    RecyclerView mRv_uploads;
    @BindView(R.id.tv_submit)
    TextView mTv_submit;
    @BindView(R.id.tv_reject_title)
    TextView mTv_reject_title;
    @BindView(R.id.tv_reject_desc)
    TextView mTv_reject_desc;
    @BindView(R.id.et_real_load)
    EditText mEt_real_load;
    @BindView(R.id.tv_real_load_unit)
    TextView mEt_real_load_unit;
    @BindView(R.id.vg_reject)
    ViewGroup mVg_reject;
    @BindView(R.id.mc_reject)
    MaterialCardView mcReject;

    /**
     * 初识的带入值
     */
    private BillItemDelegate mBillData;

    /**
     * True when the caller passed "arg2" as true; it decides whether a successful upload returns
     * RESULT_OK through setResult or just finishes.
     */
    private boolean mFromBillDetail ;

    private static final String TAG = BillUploadActivity.class.getName();
    /**
     * Picks the state performer that fills the shared bill card views in setData.
     */
    private final ListPerformerManager mLPM = new ListPerformerManager();
    /**
     * Collects the JSON result of each uploaded file during one upload run. The list is copied and
     * cleared in the finish callback, so it is empty again before the next submit.
     */
    private final List<String> mUploadedImages = new ArrayList<>();
    /**
     * Request code passed to the picture selector from the add tile and matched in
     * onActivityResult.
     */
    private final int REQ_PICK_IMAGES = 511;

    /**
     * Tile edge and inner image edge in pixels, computed once in setUpLoadAdapter and applied to
     * every image tile in onBindData.
     */
    private int mItemSize;
    private int mItemImageSize;

    /**
     * Upper bound on image tiles. While fewer are shown, the list holds the images plus one
     * trailing add tile; at the bound the add tile is removed.
     */
    private static final int MAX_COUNT = 4;

    @Override
    public int getLayoutId() {
        return R.layout.ac_bill_upload;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // The adapter is set up before setData because setData inserts already returned images
        // into that adapter.
        mBillData = getIntent().getParcelableExtra("arg1");
        mFromBillDetail = getIntent().getBooleanExtra("arg2", false);
        setUpLoadAdapter();
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result is ignored, including one for another request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_PICK_IMAGES) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            List<String> filePaths = new ArrayList<>();
            for (int i = 0, size = mediaList.size(); i < size; i++) {
                LocalMedia media = mediaList.get(i);
                // Each selected media entry is turned into a file path, which becomes a local
                // (non-network) image tile.
                String path = CommonUtils.coverMediaPath(media);
                filePaths.add(path);
            }
            List<Item> list = VisitServices.from(filePaths).map(new ResultVisitor<String, Item>() {
                @Override
                public Item visit(String s, Object param) {
                    Item item = new Item();
                    item.setType(Item.TYPE_NORMAL);
                    item.setFilePath(s);
                    return item;
                }
            }).getAsList();
            AdapterManager adapterManager = ((BillUploadAdapter) (mRv_uploads.getAdapter())).getAdapterManager();
            // Index of the last list entry, which is the add tile while the grid is not full; it
            // also equals the number of images already shown.
            final int index = adapterManager.getItemSize() - 1;
            // Worked case: two images plus the add tile give index 2. Picking two more gives
            // 2+2=4, so the add tile is dropped and the four images are appended. Picking one
            // gives 3, so it is inserted at index 2, before the add tile.
            if (filePaths.size() + index >= MAX_COUNT) {
                adapterManager.removeItem(index);
                adapterManager.addItems(list);
            } else {
                adapterManager.addItems(index, list);
            }
            // Adding images can satisfy the submit condition, so the button state is refreshed.
            setSubmitState();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // Read before the upload starts; it is only sent in doUpload when the bill has a reject
        // cause and the text is not empty.
        String actualAmout = mEt_real_load.getText().toString();
        // Only image tiles count; the add tile is filtered out.
        List<Item> selects = getSelectItems();
        if (Predicates.isEmpty(selects)) {
            //no image selected.
            return;
        }
        // The loading indicator stays up until doUpload finishes or an upload error hides it.
        showSimpleLoading(false);
        uploadImages(mBillData.getId(), selects,actualAmout);
    }

    /**
     * Starts the list with the lone add tile, so an empty bill shows just the button for adding
     * photos.
     */
    private void setUpLoadAdapter() {
        List<Item> list = new ArrayList<>();
        Item item = new Item();
        item.setType(Item.TYPE_ADD);
        list.add(item);
        BillUploadAdapter adapter = new BillUploadAdapter(list);
        final GridLayoutManager manager = RecyclerViewUtils.createGridLayoutManager(adapter, this, 4);
        mRv_uploads.setLayoutManager(manager);

        final int defaultMargin = DimenUtil.dip2px(this, 12);
        // Horizontal padding of 8+16+14 dp per side, subtracted twice from the screen width.
        final int totalPad = DimenUtil.dip2px(this, 8)
                + DimenUtil.dip2px(this, 16)
                + DimenUtil.dip2px(this, 14);
        final int sw = CommonUtils.getDisplayMetrics(this).widthPixels - totalPad * 2;
        // Three gaps separate four columns. With a 1080 px screen at density 3, totalPad is 114 px
        // and sw = 1080 - 228 = 852. The margin is 36 px, so each tile is (852 - 108) / 4 = 186
        // px.
        mItemSize = (sw - defaultMargin * 3) / 4;
        // The image is smaller than its tile by a dimension resource, leaving room around it for
        // the close button area.
        mItemImageSize = mItemSize - getResources().getDimensionPixelSize(R.dimen.item_bill_upload_margin_top_end);

        mRv_uploads.addItemDecoration(new GridItemDecoration(4, defaultMargin, false));
        mRv_uploads.setAdapter(adapter);
    }

    private void setData() {
        final ViewHelper2 helper = new ViewHelper2(getWindow().getDecorView());
        final BillItemDelegate data = mBillData;

        helper.setText(R.id.tv_order_id, "运单编号: " + data.getWaybillOrderNo())
                .setText(R.id.tv_state, BillOrderOperationManager.getBillStateText(data.getWaybillOrderStatus()))
                .setTextColorRes(R.id.tv_state, BillOrderOperationManager.getBillStateTextColor(data.getWaybillOrderStatus()))
                .setText(R.id.tv_good_start, data.getSendAddress())
                .setText(R.id.tv_good_end, data.getReceiveAddress())
                .setText(R.id.tv_good_unit_price, data.getFreight())
                .setText(R.id.tv_str_money_unit, DisplayFormatter.unit(mBillData.getUnit()))
                .setImageResource(R.id.iv_bill_icon, BillOrderOperationManager.getBillIcon(data.getWaybillOrderStatus()))
                .setVisibility(R.id.tv_excep, false);
        // The order card is filled by the chained setters above, then made visible.
        helper.setVisibility(R.id.itemView, true);

        ListStatePerformer lsp = mLPM.getListStatePerformer(data);
        lsp.setAppContext(this);
        // The performer writes its own state views into the same helper, using position 0 and this
        // activity as context.
        lsp.performBase(this, 0, data, helper);

        final String rejectCause = mBillData.getRejectCause();
        // A reject cause turns on the reject card and the actual amount input. The submit button
        // then also requires amount text.
        if (!TextUtils.isEmpty(rejectCause) ) {
            mcReject.setVisibility(View.VISIBLE);
            mTv_reject_desc.setText(rejectCause);
            mEt_real_load.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
            // Prefills the input with the amount already stored on the bill, so a resubmission
            // starts from the previous value.
            mEt_real_load.setText(mBillData.getActualAmount());
            mEt_real_load_unit.setText(DisplayFormatter.simpleUnit(mBillData.getUnit()));
            // Each edit of the amount re-evaluates whether submit is enabled.
            mEt_real_load.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    setSubmitState();
                }
            });
        } else {
            mcReject.setVisibility(View.GONE);
        }
        //已上传的图片
        final List<String> keys = mBillData.getReturnImages();
        // The two lists are paired by index: getReturnImages entries become the display URI, and
        // getReturnImageKeys entries become the key posted back on submit.
        if(!Predicates.isEmpty(keys) ){
            final List<String> netUris = mBillData.getReturnImageKeys();
            // A missing key list or a size mismatch would break that pairing, so the screen shows
            // a toast and closes instead of showing wrong images.
            if(netUris == null || keys.size() != netUris.size() ){
                ToastUtil.show(this, "数据异常");
                finish();
                return;
            }
            final List<Item> list = new ArrayList<>();
            for (int i = 0, size = keys.size(); i < size; i++) {
                final Item item = new Item();
                item.setType(Item.TYPE_NORMAL);
                item.setNetUri(keys.get(i));
                item.setNetUriKey(netUris.get(i));
                list.add(item);
            }
            final BillUploadAdapter adapter = (BillUploadAdapter) mRv_uploads.getAdapter();
            // Returned images are placed at the front, ahead of the add tile.
            adapter.getAdapterManager().addItems(0 ,list);
            // With four returned images the list is five entries long and index MAX_COUNT holds
            // the trailing add tile, which is removed directly from the backing list.
            if(adapter.getAdapterManager().getItemSize() >= MAX_COUNT + 1){
                adapter.getAdapterManager().getItems().remove(MAX_COUNT);
            }
        }
    }

    private void showPickDialog() {
        // Adapter count minus the add tile gives the number of images already shown, so the dialog
        // is limited to the remaining slots.
        int itemCount = ((BillUploadAdapter) mRv_uploads.getAdapter()).getItemCount() - 1;
        ImagePickDialog imagePickDialog = new ImagePickDialog(mHelper, new ImagePickComponent.Callback() {
            @Override
            public void onPickResult(Activity activity, List<String> files) {
                Logger.w("UploadOperator", "onPickResult", "" + files);
                List<Item> list = VisitServices.from(files).map(new ResultVisitor<String, Item>() {
                    @Override
                    public Item visit(String s, Object param) {
                        Item item = new Item();
                        item.setType(Item.TYPE_NORMAL);
                        item.setFilePath(s);
                        return item;
                    }
                }).getAsList();
                AdapterManager adapterManager = ((BillUploadAdapter) (mRv_uploads.getAdapter())).getAdapterManager();
                // Same merge rule as in onActivityResult: insert before the add tile, or drop it
                // and append once the grid would reach MAX_COUNT.
                final int index = adapterManager.getItemSize() - 1;
                if (files.size() + index >= MAX_COUNT) {
                    adapterManager.removeItem(index);
                    adapterManager.addItems(list);
                } else {
                    adapterManager.addItems(index, list);
                }
                setSubmitState();
            }
        }, getImagePickComponent());
        imagePickDialog.setMaxCount(MAX_COUNT - itemCount);
        imagePickDialog.show(this);
    }

    /**
     * Queued through MainWorker.post rather than run inline, so the check reads the adapter and
     * text after the calling handler has returned.
     */
    private void setSubmitState(){
        MainWorker.post(new Runnable() {
            @Override
            public void run() {
                // Without a reject cause, one image is enough. With one, the amount field must
                // also be non-empty; the field's content is not otherwise checked.
                if(TextUtils.isEmpty(mBillData.getRejectCause())){
                    mTv_submit.setEnabled(!getSelectItems().isEmpty());
                }else {
                    final boolean hasText = mEt_real_load.getText().length() > 0;
                    mTv_submit.setEnabled(hasText && !getSelectItems().isEmpty());
                }
            }
        });
    }

    /**
     * Returns a new list holding only TYPE_NORMAL tiles, in display order; the add tile is never
     * included.
     */
    private List<Item> getSelectItems() {
        RecyclerView.Adapter adapter = mRv_uploads.getAdapter();
        AdapterManager adapterManager = ((BillUploadAdapter) adapter).getAdapterManager();
        List<Item> items = adapterManager.getItems();
        return VisitServices.from(items).filter(new PredicateVisitor<Item>() {
            @Override
            public Boolean visit(Item item, Object param) {
                return item.getType() == Item.TYPE_NORMAL;
            }
        }).getAsList();
    }

    /**
     * Splits tiles into network images, sent by key, and local images, sent by file path.
     */
    private void uploadImages(String billId, List<Item> items,String actualAmout) {
        List<String> files = new ArrayList<>();
        List<String> netUris = new ArrayList<>();
        for (Item item : items) {
            if (item.isNetImage()) {
                netUris.add(item.getNetUriKey());
            } else {
                files.add(item.getFilePath());
            }
        }
        // When every tile is already on the server, nothing is uploaded and the keys are posted
        // straight away.
        if (Predicates.isEmpty(files)) {
           doUpload(billId,netUris,actualAmout);
        } else {
            getRetrofitRxComponent().ofUploadImages(CommonPath.getApi("app/api/v1/image"), files)
                    .jsonConsumer(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Each JSON result from the image endpoint is buffered and later sent
                            // as a receipt value.
                            mUploadedImages.add(s);
                        }
                    })
                    .error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideSimpleLoading();
                            throwable.printStackTrace();
                            ToastUtil.show(getApplicationContext(), "上传回单失败!");
                        }
                    })
                    .finishTask(new Runnable() {
                        @Override
                        public void run() {
                            // Newly uploaded values come first and keys of existing network images
                            // follow. The buffer is cleared before posting, so a later submit
                            // starts empty.
                            List<String> list = new ArrayList<>(mUploadedImages);
                            list.addAll(netUris);
                            mUploadedImages.clear();
                            doUpload(billId, list,actualAmout);
                        }
                    })
                    .subscribe();
        }
    }

    private void doUpload(final String billId,List<String> uploadedImages,String actualAmout) {
        //opened from the bill detail: return RESULT_OK and close
        final Runnable successTask ;
        // Opened from the bill detail, success sets RESULT_OK and finishes. Otherwise successTask
        // is null, and uploadSccess finishes the activity itself.
        if(mFromBillDetail){
            successTask = new Runnable() {
                @Override
                public void run() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            };
        }else {
            successTask = null;
        }

        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("waybillOrderId", billId)
                .append("receipts", uploadedImages);
        // The actual amount is only sent for rejected bills with a non-empty input.
        if(!TextUtils.isEmpty(mBillData.getRejectCause()) && !TextUtils.isEmpty(actualAmout)){
            map.append("actualAmount",actualAmout);
        }
        getRetrofitRxComponent().ofPostBody(CommonPath.getApi("app/api/v1/waybill/order/uploadReceipts"), map)
                .jsonConsume(new TypeToken<HttpResult<WlhyUpload>>() {}, new Consumer<WlhyUpload>() {
                    @Override
                    public void accept(WlhyUpload wlhyUpload) throws Exception {
                        //如果是停运，则停止上报数据
                        if (wlhyUpload != null && "1".equals(wlhyUpload.getIsStopWlhyUpload())) {
                            uploadStopData(mContext);
                        }
                        uploadSccess(successTask);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException is handled the same way as a successful response.
                        // Any other error hides the loading indicator and shows the error message.
                        if(throwable instanceof NullPointerException){
                            uploadSccess(successTask);
                        }else {
                            hideSimpleLoading();
                            throwable.printStackTrace();
                            ToastUtil.show(mContext, throwable.getMessage());
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Posts EventRefresh(TYPE_TRANSPORT_BILL), then either runs successTask or finishes.
     */
    private void uploadSccess(Runnable successTask){
        ToastUtil.show(mContext, "上传回单 成功!");
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        if(successTask != null){
            successTask.run();
        }else {
            mContext.finish();
        }
    }

    /**
     * 此单停运，停止上报
     */
    private void uploadStopData(Context context) {
        // A single shipping note built from the bill number, a fixed serial string and the start
        // and end subdivision codes is passed to LocationOpenApi.stop.
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(mBillData.getBillNo());
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(mBillData.getSendCode());
        shippingNoteInfo.setEndCountrySubdivisionCode(mBillData.getReceiveCode());
        shippingNoteInfos[0] = shippingNoteInfo;
        // Both outcomes are only logged; the upload success path continues whatever the result.
        LocationOpenApi.stop(context, shippingNoteInfos, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ...stop");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.d(TAG, "onFailure: errorMsg " + errorMsg);
            }
        });
    }

    /**
     * Builds the browse list from image tiles only. Each entry carries either a file path or a
     * network URL, depending on the tile's origin.
     */
    private void browseImages(final int position) {
        final List<ImageItem> imageItems = VisitServices.from(((BillUploadAdapter) mRv_uploads.getAdapter())
                .getAdapterManager()
                .getItems())
                .filter(new PredicateVisitor<Item>() {
                    @Override
                    public Boolean visit(Item item, Object param) {
                        return item.getType() == Item.TYPE_NORMAL;
                    }
                })
                .map(new ResultVisitor<Item, ImageItem>() {
                    @Override
                    public ImageItem visit(Item item, Object param) {
                        ImageItem im = new ImageItem();
                        im.setFilePath(item.getFilePath());
                        im.setUrl(item.getNetUri());
                        return im;
                    }
                })
                .getAsList();
        // The viewer opens only after the storage permission request grants access.
        requestSDPermission(new Runnable() {
            @Override
            public void run() {
                BigImageSelectParameter parameter = new BigImageSelectParameter.Builder()
                        .setCurrentOrder(position + 1)
                        .setTotalCount(imageItems.size())
                        .setSelectCount(0)
                        .setMaxSelectCount(0)
                        .setFlags(1)
                        .setSupportGestureImage(true)
                        .build();
                ImagePickManager.get().getImagePickDelegate().startBrowseBigImages(BillUploadActivity.this, parameter, imageItems, null);
            }
        });
    }

    /**
     * A grid tile. TYPE_ADD is the trailing add button; TYPE_NORMAL is an image that is either a
     * local file or a network image.
     */
    private static class Item extends BaseSelector {
        public static final int TYPE_ADD = 1;
        public static final int TYPE_NORMAL = 2;

        private int type;
        private String filePath;
        private String netUri ;
        private boolean netImage ;//is net uris ?
        private String  netUriKey;

        public boolean isNetImage() {
            return netImage;
        }

        public void setNetImage(boolean netImage) {
            this.netImage = netImage;
        }

        public String getNetUri() {
            return netUri;
        }

        /**
         * Marks the tile as a network image. Whichever of setNetUri and setFilePath runs last
         * decides isNetImage, which uploadImages uses to choose key or file path.
         */
        public void setNetUri(String netUri) {
            this.netUri = netUri;
            setNetImage(true);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Marks the tile as a local file, so uploadImages uploads its path before posting.
         */
        public void setFilePath(String filePath) {
            this.filePath = filePath;
            setNetImage(false);
        }

        /**
         * The value posted in receipts for a network image; netUri is only used for display.
         */
        public void setNetUriKey(String netUriKey) {
            this.netUriKey = netUriKey;
        }

        public String getNetUriKey() {
            return netUriKey;
        }
    }

    private class BillUploadAdapter extends QuickRecycleViewAdapter<Item> {

        public BillUploadAdapter(List<Item> mDatas) {
            // Layout id 0 is passed here, and getItemLayoutId picks a layout per tile type.
            super(0, mDatas);
        }

        @Override
        protected void onBindData(Context context, final int position, final Item item, int itemLayoutId, ViewHelper2 helper) {
            if (item.getType() == Item.TYPE_ADD) {
                //add
                helper.setRootOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adapter count minus the add tile is the number of images shown. With one
                        // image the count is 2, so the selector may return up to 4 - 1 = 3 files.
                        int itemCount = ((BillUploadAdapter) mRv_uploads.getAdapter()).getItemCount() - 1;
                        CommonUtils.pictureSelectMore(BillUploadActivity.this,REQ_PICK_IMAGES,MAX_COUNT - itemCount);
                    }
                });
            } else {
                // Image tiles are sized to the precomputed square so four fit across the padded
                // width.
                ViewGroup.LayoutParams vl = helper.getRootView().getLayoutParams();
                vl.width = mItemSize;
                vl.height = mItemSize;
                ImageView imageView = helper.getView(com.tubb.smrv.R.id.iv_image);
                ViewGroup.LayoutParams vl1 = imageView.getLayoutParams();
                vl1.width = mItemImageSize;
                vl1.height = mItemImageSize;

                // Network images have no file path, so they are loaded from their display URI.
                if(item.getFilePath() != null ){
                    Glide.with(BillUploadActivity.this).load(item.getFilePath()).into(imageView);
                }else if(item.getNetUri() != null){
                    Glide.with(BillUploadActivity.this).load(item.getNetUri()).into(imageView);
                }

                helper.setOnClickListener(com.tubb.smrv.R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdapterManager adapterManager = getAdapterManager();
                        // Checked before removal: if the last entry is not the add tile, the grid
                        // was full at MAX_COUNT images. After removing one, an add tile is
                        // appended again.
                        boolean existAdd = ((Item) adapterManager.getItemAt(adapterManager.getItemSize() - 1)).getType() == Item.TYPE_ADD;
                        getAdapterManager().removeItem(item);
                        if(!existAdd){
                            Item addItem = new Item();
                            addItem.setType(Item.TYPE_ADD);
                            adapterManager.addItem(addItem);
                        }
                        setSubmitState();
                    }
                }).setRootOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bound adapter position is passed on, and browseImages turns it into
                        // the viewer's 1-based order.
                        browseImages(position);
                    }
                });
            }
        }

        @Override
        protected int getItemLayoutId(int position, Item item) {
            // The add tile and image tiles use different layouts, chosen only by type.
            return item.getType() == Item.TYPE_ADD ? R.layout.item_bill_add : R.layout.item_bill_upload_image;
        }
    }
}
