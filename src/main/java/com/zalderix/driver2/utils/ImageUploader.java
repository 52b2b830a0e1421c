package com.zalderix.driver2.utils;

import com.zalderix.common.network.HttpResult;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads image files as multipart/form-data (the file in the part "file").
 */
public class ImageUploader {

    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");

    private static OkHttpClient sClient;

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Uploads the file with the given request headers; the server answers with the usual result
     * envelope whose data is the stored file's id. onFileId gets that id on the main thread; a
     * failed request or a failing envelope goes to onError (a success without data arrives there
     * as a NullPointerException).
     */
    public void uploadMyImage(String url, Map<String, String> headers, File file,
                              Consumer<String> onFileId, Consumer<Throwable> onError) {
        upload(url, headers, file)
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onFileId, onError);
    }

    /**
     * A cold Observable that, on subscribe, posts the file and emits the raw response body text.
     * An HTTP status other than 2xx is an IOException. Disposing cancels the call.
     */
    public Observable<String> upload(final String url, final Map<String, String> headers, final File file) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file))
                        .build();
                Request.Builder builder = new Request.Builder().url(url).post(body);
                if (headers != null) {
                    for (Map.Entry<String, String> en : headers.entrySet()) {
                        if (en.getKey() != null && en.getValue() != null) {
                            builder.header(en.getKey(), en.getValue());
                        }
                    }
                }
                final Call call = getClient().newCall(builder.build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("upload failed: HTTP " + response.code());
                    }
                    ResponseBody rb = response.body();
                    emitter.onNext(rb != null ? rb.string() : "");
                    emitter.onComplete();
                } catch (IOException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }
}
