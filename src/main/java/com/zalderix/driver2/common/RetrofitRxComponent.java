package com.zalderix.driver2.common;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.driver2.utils.ImageUploader;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds http requests of a screen in a fluent way and holds their subscriptions, which are all
 * disposed when the owner is destroyed (life cycle 32). A request runs on the io scheduler and
 * delivers its results on the main thread.
 * <pre>
 * getRetrofitRxComponent().ofGet(url, params)
 *     .jsonConsume(new TypeToken&lt;HttpResult&lt;X>>() {}, consumer)
 *     .error(errorConsumer)
 *     .mustTask(runnable)
 *     .subscribe();
 * </pre>
 */
public class RetrofitRxComponent implements LifeCycleComponent, LifeCycleComponent2 {

    private static final Type TYPE_JSON_RESULT = new TypeToken<HttpResult<JsonElement>>() {
    }.getType();

    private final CompositeDisposable mTasks = new CompositeDisposable();

    /**
     * Keeps the task until the owner is destroyed, then disposes it. A task added after that is
     * disposed at once.
     */
    public void addTask(Disposable task) {
        mTasks.add(task);
    }

    /**
     * A GET request: the params go to the query string.
     */
    public Request ofGet(String url, Map<String, Object> params) {
        return new Request(HttpMethods.getInstance().mApi.get(url, params));
    }

    /**
     * A POST request whose body is the params as JSON.
     */
    public Request ofPostBody(String url, Map<String, Object> params) {
        return new Request(HttpMethods.getInstance().mApi.postBody(url, HttpMethods.mGson.toJson(params)));
    }

    /**
     * Uploads the local images one after another, in list order, each as multipart to the url.
     * Each successful upload emits the data of its response (the stored image's key).
     */
    public UploadRequest ofUploadImages(final String url, List<String> localPaths) {
        final ImageUploader uploader = new ImageUploader();
        Observable<String> source = Observable.fromIterable(localPaths)
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String path) {
                        String token = NetworkConfig.getToken();
                        Map<String, String> headers = token != null
                                ? Collections.singletonMap("token", token)
                                : Collections.<String, String>emptyMap();
                        return uploader.upload(url, headers, new File(path));
                    }
                });
        return new UploadRequest(source);
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        onLifeCycle(lifeCycle);
    }

    @Override
    public void onLifeCycle(LifecycleOwner owner, int lifeCycle) {
        onLifeCycle(lifeCycle);
    }

    private void onLifeCycle(int lifeCycle) {
        // 32: destroy
        if (lifeCycle == 32) {
            mTasks.dispose();
        }
    }

    /**
     * Checks the result envelope and gives its data as text: a string value as is, other JSON as
     * JSON text, and "" when there is no data.
     */
    private static final Function<String, String> JSON_DATA = new Function<String, String>() {
        @Override
        public String apply(String body) throws Exception {
            JsonElement data = new HttpFunc<JsonElement>(TYPE_JSON_RESULT).apply(body);
            if (data == null || data.isJsonNull()) {
                return "";
            }
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
    };

    private static final Consumer<Throwable> PRINT_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    /**
     * A request with one response. Choose how to read it (consume / jsonConsume), then call
     * {@link #subscribe()}.
     */
    public class Request {

        private final Observable<String> mSource;
        private Observable<?> mMapped;
        private Consumer<Object> mConsumer;
        private Consumer<Throwable> mError = PRINT_ERROR;
        private Runnable mMustTask;

        Request(Observable<String> source) {
            this.mSource = source;
        }

        /**
         * Gets the raw response body, unchecked.
         */
        @SuppressWarnings("unchecked")
        public Request consume(Consumer<String> consumer) {
            mMapped = mSource;
            mConsumer = (Consumer<Object>) (Consumer<?>) consumer;
            return this;
        }

        /**
         * Checks the result envelope (a failing code comes to the error consumer as an
         * ApiException) and gets its data parsed as the token's type. A success without data
         * comes to the error consumer as a NullPointerException.
         */
        @SuppressWarnings("unchecked")
        public <T> Request jsonConsume(TypeToken<HttpResult<T>> token, Consumer<T> consumer) {
            mMapped = mSource.map(new HttpFunc<T>(token.getType()));
            mConsumer = (Consumer<Object>) (Consumer<?>) consumer;
            return this;
        }

        /**
         * Checks the result envelope and gets its data as text ("" when there is none).
         */
        @SuppressWarnings("unchecked")
        public Request jsonConsume(Consumer<String> consumer) {
            mMapped = mSource.map(JSON_DATA);
            mConsumer = (Consumer<Object>) (Consumer<?>) consumer;
            return this;
        }

        public Request error(Consumer<Throwable> error) {
            mError = error;
            return this;
        }

        /**
         * On error, shows the message as a toast.
         */
        public Request error(final Context context, final String msg) {
            mError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtil.show(context, msg);
                }
            };
            return this;
        }

        /**
         * Runs on the main thread after the consumer or the error consumer, whichever ran.
         */
        public Request mustTask(Runnable task) {
            mMustTask = task;
            return this;
        }

        /**
         * Starts the request and keeps its subscription in this component.
         */
        @SuppressWarnings("unchecked")
        public Disposable subscribe() {
            Observable<Object> source = (Observable<Object>) (mMapped != null ? mMapped : mSource);
            final Consumer<Object> consumer = mConsumer;
            final Consumer<Throwable> error = mError;
            final Runnable must = mMustTask;
            Disposable d = source.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // if the consumer throws, the error path runs the must task instead
                            if (consumer != null) {
                                consumer.accept(o);
                            }
                            if (must != null) {
                                must.run();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            try {
                                error.accept(throwable);
                            } finally {
                                if (must != null) {
                                    must.run();
                                }
                            }
                        }
                    });
            addTask(d);
            return d;
        }
    }

    /**
     * An upload of several images: the data of each response, then a finish task once all are
     * uploaded. An error stops the remaining uploads.
     */
    public class UploadRequest {

        private final Observable<String> mSource;
        private Consumer<String> mConsumer;
        private Consumer<Throwable> mError = PRINT_ERROR;
        private Runnable mFinishTask;

        UploadRequest(Observable<String> source) {
            this.mSource = source;
        }

        /**
         * Gets the data of each upload's response (after the envelope check) as text, in upload
         * order.
         */
        public UploadRequest jsonConsumer(Consumer<String> consumer) {
            mConsumer = consumer;
            return this;
        }

        public UploadRequest error(Consumer<Throwable> error) {
            mError = error;
            return this;
        }

        /**
         * Runs on the main thread after every image was uploaded; not after an error.
         */
        public UploadRequest finishTask(Runnable task) {
            mFinishTask = task;
            return this;
        }

        public Disposable subscribe() {
            final Consumer<String> consumer = mConsumer;
            final Runnable finish = mFinishTask;
            Disposable d = mSource.map(JSON_DATA)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (consumer != null) {
                                consumer.accept(s);
                            }
                        }
                    }, mError, new Action() {
                        @Override
                        public void run() {
                            if (finish != null) {
                                finish.run();
                            }
                        }
                    });
            addTask(d);
            return d;
        }
    }
}
