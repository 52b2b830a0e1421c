/*
 * Shows picked images as a grid of square tiles, each with a delete badge in edit mode, then an
 * add tile after the last image and a spacer that pads a short first row. setData is the single
 * entry point: it stores the list, clears every child and rebuilds all tiles. The delete handler
 * and changeEditModel both rebuild through it. The add tile asks for storage permission through
 * the AppContext given by setContent, which leads to a call to the GalleryListener.
 */
package com.zalderix.logistics_driver.view;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.gridlayout.widget.GridLayout;

import com.zalderix.common.utils.DeviceUtil;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.driver2.AppContext;
import com.zalderix.driver2.business.bill.dialog.ImagePickDialog;
import com.zalderix.driver2.utils.PermissionDialogHelper;
import com.zalderix.driver2.utils.PermissionWrapper;
import com.zalderix.logistics_driver.R;
import com.bumptech.glide.Glide;
import com.heaven7.android.imagepick.pub.ImageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageGroupView extends GridLayout {
    private int mHorizontalSpace, mVerticalSpace;
    private Context mContext2;

    /**
     * Upper limit on images. showAdd drops the add tile once images + 1 would exceed it, and
     * showTail adds no spacer once images reach it. It takes effect on the next setData.
     */
    private int mMax;

    /**
     * The caller's own list object as passed to setData; the delete handler removes from it
     * directly, so the caller sees the removal.
     */
    private List<ImageItem> mList;
    private OnDelClickListener onDelClickListener;
    private GalleryListener galleryListener;

    private AppContext mContext;
    private boolean mEditModel = true;

    /**
     * Shared by every delete badge, whose tag holds its image index. The delete listener is told
     * first, while the item is still in the list; then the item is removed, the change listener
     * gets the new count and the grid is rebuilt. The rebuild goes through setData(list), which
     * sets edit mode to true; badges only exist in edit mode, so the mode stays the same.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = (int) v.getTag();
            if (onDelClickListener != null)
                onDelClickListener.onDelClick(i);
            mList.remove(i);
            if (changeListener != null) {
                changeListener.onChange(mMax, mList.size());
            }
            setData(mList);
        }
    };
    private IChangeListener changeListener;
    private PermissionWrapper mPermissionWrapper;
    private OnPreviewClickListener onPreviewClickListener;

    public interface OnDelClickListener {
        void onDelClick(int i);
    }

    public interface GalleryListener {
        void toGallery();
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public ImageGroupView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ImageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Attributes are read only when XML attributes exist. With the code-only constructor every
     * field keeps its Java default, so the limit must then come from setMax.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null)
            return;
        mContext2 = context;
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImageGroupView, defStyleAttr, 0);
        mHorizontalSpace = a.getDimensionPixelSize(R.styleable.ImageGroupView_igv_horizontalSpace, 0);
        mVerticalSpace = a.getDimensionPixelSize(R.styleable.ImageGroupView_igv_verticalSpace, 0);
        mMax = a.getInt(R.styleable.ImageGroupView_igv_max, 5);
        a.recycle();
    }

    public void changeEditModel(boolean editModel) {
        setData(mList, editModel);
    }

    public void setData(final List<ImageItem> list) {
        setData(list, true);
    }

    /**
     * Each call discards the previous tiles with removeAllViews, so calling it again is how the
     * grid is refreshed. Image p goes to row p / columnCount, column p % columnCount.
     */
    public void setData(final List<ImageItem> list, boolean editModel) {
        mEditModel = editModel;
        mList = list;
        removeAllViews();

        final int columnCount = getColumnCount();
        // Tiles span one column of the full screen width, not of this view's width; with 3 columns
        // on a 1080 px screen a tile is 360 px.
        final int itemWidth = DeviceUtil.getScreenWidth(getContext()) / columnCount;

        // A null or empty list still gets the add tile in edit mode and the spacer.
        if (list == null || list.isEmpty()) {
            if (editModel) showAdd(itemWidth);
            showTail();
            return;
        }


        int size = list.size();
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rowCount = (size + columnCount - 1) / columnCount;//上取整

        final int leftBottomMargin = DimenUtil.dip2px(getContext(), 12);
        final Context context = getContext();

        ArrayList<String> datas = new ArrayList<>(size);
        int dip2px = DimenUtil.dip2px(context, 2);
        for (int r = 0; r < rowCount; r++) {
            int fromIndex = r * columnCount;
            // Only the last row can be short: for 5 images in 3 columns, row 1 starts at index 3
            // and holds min(3, 2) = 2 tiles.
            int tempSize = Math.min(columnCount, size - fromIndex);

            for (int c = 0; c < tempSize; c++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.imagegroup_item, this, false);
                final int position = c + fromIndex;
                ImageItem img = list.get(position);
                final String path = img.getFilePath();
                datas.add(path);

                ImageView ivPic = item.findViewById(R.id.iv_pic);
                ImageView ivDelete = item.findViewById(R.id.iv_delete);

                ivPic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPreviewClickListener != null) {
                            onPreviewClickListener.onPreviewClick(v, position);
                        }
                    }
                });

                // INVISIBLE rather than GONE keeps the badge's space inside the tile in view mode.
                if (editModel) {
                    ivDelete.setTag(position);
                    ivDelete.setVisibility(VISIBLE);
                    ivDelete.setOnClickListener(clickListener);
                } else {
                    ivDelete.setVisibility(INVISIBLE);
                    ivDelete.setOnClickListener(null);
                }

                Glide.with(context).load(img.getFilePath()).into(ivPic);

                // Weight 1 on both specs lets rows and columns share spare space evenly.
                Spec rowSpec = GridLayout.spec(r, 1f);
                Spec columnSpec = GridLayout.spec(c, 1f);
                LayoutParams params = new LayoutParams(rowSpec, columnSpec);
                params.setGravity(Gravity.CENTER);
                params.bottomMargin = leftBottomMargin;
                params.height = itemWidth;
                params.width = itemWidth;

                addView(item, params);
            }
        }

        if (editModel) showAdd(itemWidth);
        showTail();
    }

    /**
     * Puts the add tile in the cell right after the last image; size counts images plus this tile.
     * For 4 images in 3 columns: size 5, rowCount 2, i = 3 * 2 - 5 = 1 empty cell after it, so it
     * lands at row 1, column 3 - 1 - 1 = 1.
     */
    private void showAdd(int itemWidth) {
        final int columnCount = getColumnCount();
        int size = mList != null && !mList.isEmpty() ? mList.size() + 1 : 1;
        if (size > mMax) {
            return;
        }
        int rowCount = (size + columnCount - 1) / columnCount;

        View item = LayoutInflater.from(getContext()).inflate(R.layout.imagegroup_item_add, this, false);
        Spec rowSpec = GridLayout.spec(rowCount - 1, 1f);
        int i = columnCount * rowCount - size;
        Spec columnSpec = GridLayout.spec(columnCount - i - 1, 1f);
        LayoutParams params = new LayoutParams(rowSpec, columnSpec);
        params.setGravity(Gravity.LEFT);
        params.bottomMargin = DimenUtil.dip2px(getContext(), 12);
        params.height = itemWidth;
        params.width = itemWidth;

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddImage();
            }
        });
        addView(item, params);
    }


    /**
     * setContent must have been called first, since the activity for the permission dialog comes
     * from mContext. The helper gets choosePhotos as its task, together with the storage write
     * permission.
     */
    private void handleAddImage() {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                choosePhotos();
            }
        };
        new PermissionDialogHelper.Builder()
                .setActivity(mContext.getAppComponentOwner().getActivity())
                .setPermissions(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .setPermissionTexts(Arrays.asList("存储权限"))
                .setTask(task)
                .build()
                .start();

    }

    /**
     * Does nothing unless setGalleryListener was called.
     */
    private void choosePhotos() {
        if (galleryListener != null) {
            galleryListener.toGallery();
        }
    }

    public void setContent(AppContext mContext) {
        this.mContext = mContext;
    }

    public void setPermissionWrapper(PermissionWrapper mPermissionWrapper) {
        this.mPermissionWrapper = mPermissionWrapper;
    }

    private void showDialog() {
        new ImagePickDialog(mPermissionWrapper, null, mContext.getImagePickComponent()).show(mContext.getAppComponentOwner().getActivity());
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    /**
     * Adds a Space in row 0 after the occupied cells (images, plus the add tile in edit mode), as
     * wide as (3 - occupied) tiles. It is skipped at the limit or with three or more occupied
     * cells. Example: 1 image in edit mode gives a one-tile space at column 2.
     */
    private void showTail() {
        int size = mList == null || mList.isEmpty() ? 0 : mList.size();

        if (size >= mMax) return;

        if (mEditModel) size++;

        if (size > 2)//显示3张以上
            return;
        Space space = new Space(getContext());
        Spec rowSpec = GridLayout.spec(0, 1f);
        Spec columnSpec = GridLayout.spec(size, 1f);
        LayoutParams params = new LayoutParams(rowSpec, columnSpec);
        params.setGravity(Gravity.LEFT);
        params.width = DeviceUtil.getScreenWidth(getContext()) / getColumnCount() * (3 - size);
        addView(space, params);
    }

    public void setGalleryListener(GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    /**
     * Called only by the delete handler, with the limit and the count left after removal.
     */
    public interface IChangeListener {
        void onChange(int max, int count);
    }

    public void setChangeListener(IChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    public interface OnPreviewClickListener {
        void onPreviewClick(View v, int index);
    }

    public void setOnPreviewClickListener(OnPreviewClickListener onPreviewClickListener) {
        this.onPreviewClickListener = onPreviewClickListener;
    }
}
