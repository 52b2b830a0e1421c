/*
 * A single-image tile: tapping the image opens a one-photo picker for the host activity and then
 * tells an optional listener, while tapping the delete icon clears the image and shows the add
 * drawable again. A shown image comes in through setImgList, for local paths, or setNetUrl, for a
 * remote URL. Both put the delete icon on screen and load the first entry with Glide, and imgList
 * holds what is displayed. setActivity has to come before a tap or a setImgList call, since both
 * pass that activity on.
 */
package com.zalderix.logistics_driver.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.GlideUtils;
import com.zalderix.logistics_driver.utils.PhotoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class UpdateImageView extends LinearLayout {

    private Activity activity;
    /**
     * Starts empty rather than null, so getImgList and the clear in imgDel work before any image
     * is set.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    private int state;
    private int imgTag;
    /**
     * Remote URL of the shown image; it is null after setImgList or a delete.
     */
    private String netUrl;
    private OnImageUpdateClickListener onImageUpdateClickListener;

    private int status;
    private boolean delFlag;


    public UpdateImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public UpdateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Inflates into this layout itself, so the bind on the next line can find iv_update and
        // iv_del among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_update_image, this);
        ButterKnife.bind(this);
        // The tile starts empty, so the delete icon stays hidden until an image is set.
        ivDel.setVisibility(INVISIBLE);
    }

    @OnClick({R.id.iv_update, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_update:
                imgAdd();
                if (onImageUpdateClickListener != null) {
                    onImageUpdateClickListener.onImageUpdateClick();
                }
                break;
            case R.id.iv_del:
                imgDel();
                break;
            default:
                break;
        }
    }

    private void imgAdd() {
        // Only starts the pick; nothing in this class receives the result, and setImgList is where
        // a picked list gets shown.
        PhotoUtils.pickOnePhoto(activity, new ArrayList<String>());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this view's state.
     */
    public ArrayList<String> getImgList() {
        return imgList;
    }

    /**
     * 得到URL对应的缓存File
     *
     * @param url     http get地址
     * @param expectW 目标宽
     * @param expectH 目标高
     */
    public static String getImagePathFromCache(Context context, String url, int expectW, int expectH) {
        // get blocks the calling thread until Glide has the file at the requested size.
        FutureTarget<File> futureTarget = Glide.with(context.getApplicationContext())
                .load(url)
                .downloadOnly(expectW, expectH);
        try {
            File cacheFile = futureTarget.get();
            return cacheFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only when the wait is interrupted or the load fails, so the caller gets null
        // instead of an exception.
        return null;
    }

    public void setImgList(final ArrayList<String> imgList) {
        // Keeps the caller's own list, which must hold at least one entry, since get(0) throws on
        // an empty list.
        this.imgList = imgList;
        netUrl = null;
        ivDel.setVisibility(VISIBLE);
        GlideUtils.loadImageView(activity, imgList.get(0), ivUpdate);
    }

    public int getImgTag() {
        return imgTag;
    }

    public void setImgTag(int imgTag) {
        this.imgTag = imgTag;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(final String netUrl, boolean loadImageFlag) {
        this.netUrl = netUrl;
        // With loadImageFlag false only the URL is recorded; the list, image and delete icon stay
        // as they were.
        if (loadImageFlag) {
            // A null or empty URL hides the delete icon but leaves imgList and the current
            // drawable untouched.
            if (TextUtils.isEmpty(netUrl)) {
                delFlag = false;
                ivDel.setVisibility(INVISIBLE);
            } else {
                delFlag = true;
                imgList.clear();
                ivDel.setVisibility(VISIBLE);
                imgList.add(netUrl);
                GlideUtils.loadImageView(ivUpdate.getContext(), netUrl, ivUpdate);
            }
        }
    }

    private void imgDel() {
        imgList.clear();
        netUrl = null;
        ivDel.setVisibility(INVISIBLE);
        // Restores the add placeholder so the tile looks empty; no listener is told of the delete.
        ivUpdate.setImageResource(R.drawable.btn_add);
        delFlag = false;
    }

    /**
     * 上传图片的接口
     */
    public interface OnImageUpdateClickListener {
        void onImageUpdateClick();
    }

    public void setOnImageUpdateClickListener(OnImageUpdateClickListener onImageUpdateClickListener) {
        this.onImageUpdateClickListener = onImageUpdateClickListener;
    }

    /**
     * 根据不同的状态显示删除按钮
     */
    public void setDelFlag(boolean flag) {
        delFlag = flag;
        if (delFlag)
            ivDel.setVisibility(VISIBLE);
        else
            ivDel.setVisibility(INVISIBLE);
    }

    public void setEditFlag(boolean flag) {
        // A disabled image gets no clicks, so it cannot open the picker; enabling does not bring
        // the delete icon back, which needs setDelFlag.
        ivUpdate.setEnabled(flag);
        if (!flag) {
            delFlag = false;
            ivDel.setVisibility(INVISIBLE);
        }
    }
}
