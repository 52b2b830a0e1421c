/*
 * Starts a PictureSelector pick, either from the gallery or from the camera, with compression on,
 * and keeps the caller's callback in one field until the result comes back. The activity's result
 * then reaches onActivityResult, which checks the request code, takes and clears the stored
 * callback, and turns each picked LocalMedia into a path. Only one callback is held at a time, so
 * starting a second pick before the first returns replaces the first callback.
 */
package com.zalderix.driver2.impl;

import android.app.Activity;
import android.content.Intent;

import com.zalderix.common.utils.CommonUtils;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.gallery.PickOption;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images with PictureSelector (gallery, or the system camera) and gives back the paths of
 * the picked files (the compressed ones). The activity must forward its results to
 * {@link #onActivityResult(Activity, int, int, Intent)}.
 */
public class SimpleImagePickComponent implements ImagePickComponent {

    /**
     * Both request codes go to the same handler; they only mark a result as belonging to this
     * component.
     */
    private static final int REQUEST_GALLERY = 0x2a01;
    private static final int REQUEST_CAMERA = 0x2a02;

    /**
     * Callback of the pick in progress: set when a pick starts, cleared when a matching result
     * arrives.
     */
    private Callback mCallback;

    @Override
    public void startPickFromGallery(Activity activity, PickOption option, Callback callback) {
        mCallback = callback;
        // A max count of 0 or less becomes 1, e.g. getMaxCount() 0 gives single mode with one
        // pick, while 3 gives multiple mode with up to 3.
        int max = Math.max(1, option.getMaxCount());
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(max)
                .isCamera(false)
                .isCompress(true);
        // Only a PickOption2 carrying a confirm text changes the style; otherwise
        // PictureSelector's default style stays.
        if (option instanceof PickOption2 && ((PickOption2) option).getConfirmText() != null) {
            PictureParameterStyle style = PictureParameterStyle.ofDefaultStyle();
            style.pictureCompleteText = ((PickOption2) option).getConfirmText();
            model.setPictureStyle(style);
        }
        model.forResult(REQUEST_GALLERY);
    }

    @Override
    public void startPickFromCamera(Activity activity, PickOption option, Callback callback) {
        mCallback = callback;
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .forResult(REQUEST_CAMERA);
    }

    /**
     * Delivers a successful pick to the callback of the pick that was started; other results are
     * ignored.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        Callback callback = mCallback;
        // The callback is cleared before the result checks, so a cancelled pick also drops it and
        // a second result with the same code finds null.
        mCallback = null;
        if (resultCode != Activity.RESULT_OK || callback == null || data == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        // Paths keep the selector's order; media for which coverMediaPath gives null are skipped,
        // so the list can be shorter than the selection.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            String path = CommonUtils.coverMediaPath(media);
            if (path != null) {
                paths.add(path);
            }
        }
        // An empty list still reaches the callback when no picked media gave a path.
        callback.onPickResult(activity, paths);
    }
}
