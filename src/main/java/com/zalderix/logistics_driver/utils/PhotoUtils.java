package com.zalderix.logistics_driver.utils;

import android.app.Activity;

import com.luck.picture.lib.config.PictureConfig;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.driver2.utils.ImageUploader;
import com.zalderix.logistics_driver.common.CommonPath;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Picking a photo from the gallery and uploading a local image to the file service.
 */
public class PhotoUtils {

    /**
     * Uploads the image at localPath ("app/api/driver/file/upload", session token as header).
     * Emits once, on the main thread, the file id the server returns, or "" when the upload
     * fails; it never ends with an error.
     */
    public static Observable<String> getUploadObservable(final String localPath) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                Map<String, String> headers = new HashMap<>();
                headers.put("token", NetworkConfig.getToken());
                new ImageUploader().uploadMyImage(CommonPath.getAPIUrl() + "app/api/driver/file/upload",
                        headers, new File(localPath), new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                emitter.onNext(s == null ? "" : s);
                                emitter.onComplete();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                emitter.onNext("");
                                emitter.onComplete();
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Opens the gallery for one image; the pick comes back to the activity's onActivityResult
     * with PictureConfig.CHOOSE_REQUEST.
     */
    public static void pickOnePhoto(Activity activity, ArrayList<String> selected) {
        CommonUtils.pictureSelect(activity, PictureConfig.CHOOSE_REQUEST);
    }
}
