// Stand-in for the heaven7 image-pick library (com.heaven7.android.imagepick), which no registry serves: written from the app's calls.
package com.heaven7.android.imagepick.pub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.heaven7.android.imagepick.page.BigImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the big-image browser and keeps the listener of image processing.
 * The browser is a full-screen dialog over the activity: a pager of the images (a local file
 * path, else the url, loaded by Glide), the "order/total" text at the top, a tap on an image
 * closes it, and with gesture support the image zooms with two fingers.
 */
public class ImagePickDelegate {

    private static final float MAX_SCALE = 4f;

    private OnImageProcessListener mProcessListener;

    ImagePickDelegate() {
    }

    /** The listener told about processing picked images (start, progress, errors, end). */
    public void setOnImageProcessListener(OnImageProcessListener l) {
        this.mProcessListener = l;
    }

    public OnImageProcessListener getOnImageProcessListener() {
        return mProcessListener;
    }

    /**
     * Shows the images of all (or the single item when all is null), starting at the 1-based
     * current order of the parameter.
     */
    public void startBrowseBigImages(Activity activity, final BigImageSelectParameter param,
                                     List<? extends IImageItem> all, IImageItem single) {
        final List<IImageItem> items = new ArrayList<>();
        if (all != null) {
            items.addAll(all);
        } else if (single != null) {
            items.add(single);
        }
        final int total = param.getTotalCount() > 0 ? param.getTotalCount() : items.size();

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(activity);
        final TextView tvOrder = new TextView(activity);
        tvOrder.setTextColor(Color.WHITE);
        tvOrder.setTextSize(16);
        tvOrder.setGravity(Gravity.CENTER);
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 12);
        tvOrder.setPadding(pad, pad, pad, pad);

        pager.setAdapter(new BigImageAdapter<IImageItem>(false, items) {
            @Override
            protected void onBindItem(ImageView iv, int position, IImageItem item) {
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = !TextUtils.isEmpty(item.getFilePath()) ? item.getFilePath() : item.getUrl();
                Glide.with(iv).load(path).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                if (param.isSupportGestureImage()) {
                    setZoomByGesture(iv);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvOrder.setText((position + 1) + "/" + total);
            }
        });
        int start = Math.max(0, Math.min(param.getCurrentOrder() - 1, items.size() - 1));
        pager.setCurrentItem(start, false);
        tvOrder.setText(items.isEmpty() ? "" : (start + 1) + "/" + total);

        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(tvOrder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        dialog.setContentView(root);
        dialog.show();
    }

    private static void setZoomByGesture(final ImageView iv) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(iv.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        float scale = Math.max(1f, Math.min(MAX_SCALE, iv.getScaleX() * d.getScaleFactor()));
                        iv.setScaleX(scale);
                        iv.setScaleY(scale);
                        return true;
                    }
                });
        iv.setOnTouchListener(new View.OnTouchListener() {
            /** Whether the current gesture used two fingers: it then ends without a click. */
            boolean multiTouch;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    multiTouch = false;
                }
                if (event.getPointerCount() > 1) {
                    multiTouch = true;
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // a one-finger tap still reaches the click listener
                return multiTouch && event.getActionMasked() == MotionEvent.ACTION_UP;
            }
        });
    }

    /** Told about the processing of picked images. */
    public interface OnImageProcessListener {
        void onProcessStart(Activity activity, int total);

        void onProcessUpdate(Activity activity, int current, int total);

        /** Returns true when the exception was handled. */
        boolean onProcessException(Activity activity, int index, int total, MediaResourceItem item, Exception e);

        /** Called when processing ends; the listener must run next. */
        void onProcessEnd(Runnable next);
    }
}
