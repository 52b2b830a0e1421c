/*
 * Serves as the common base for the app's activities. onCreate follows a fixed order: orientation
 * adjustment, component owner creation, super.onCreate, onPreSetContentView, layout, status bar,
 * view binding, transition, update manager, and finally the subclass's onInitialize. Helpers such
 * as the UI component manager, scheduler, Retrofit component, top page manager and loading helper
 * are created lazily on first access. Lifecycle callbacks forward to these helpers: stop and
 * resume toggle image work, destroy tears down shown components and the update manager, and
 * permission results go to the permission wrapper and to every attached fragment.
 */
package com.zalderix.driver2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.common.ContextHelper;
import com.zalderix.driver2.common.HideInputComponent;
import com.zalderix.driver2.common.LoadingHelper;
import com.zalderix.driver2.common.RetrofitRxComponent;
import com.zalderix.driver2.common.SchedulerLifecycleComponent;
import com.zalderix.driver2.common.component.UIComponentManager;
import com.zalderix.driver2.common.error.ErrorDelegateImpl;
import com.zalderix.driver2.common.error.TopPageManager;
import com.zalderix.driver2.common.error.ViewDelegate;
import com.zalderix.driver2.impl.SimpleImagePickComponent;
import com.zalderix.driver2.utils.PermissionWrapper;
import com.zalderix.driver2.utils.ScreenUtil;
import com.zalderix.logistics_driver.common.UpdateManager;
import com.zalderix.logistics_driver.entity.ResVersionInfo;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.Predicates;
import com.tubb.smrv.R;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.utils.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
        implements AppContext, LoadingHelper.Callback, TopPageManager.PageContext, AppUpdate {
    private static final String TAG = "com.zalderix.driver2.BaseActivity";

    /**
     * Gets the first chance to consume every touch in dispatchTouchEvent and onTouchEvent, and is
     * registered weakly with the component owner in onCreate.
     */
    private final HideInputComponent mInputCom = new HideInputComponent(this);
    private final ImagePickComponent mPickCom = new SimpleImagePickComponent();
    /**
     * requestPermissions hands its runnable to this wrapper, and onRequestPermissionsResult
     * forwards results back to it.
     */
    protected final PermissionWrapper mHelper = new PermissionWrapper(this);
    protected Activity mContext;
    AppComponentOwner mAppComponentOwner;
    /**
     * Created in onCreate and used without a null check in onDestroy and onActivityResult, so
     * those must not run before onCreate has reached this assignment.
     */
    public UpdateManager mUpdateM;
    /**
     * Null until getTopPageManager is first called, which is why onDestroy checks it before
     * hiding.
     */
    private TopPageManager mTPM;
    private RetrofitRxComponent mRetrofitRx;
    //UIComponentManage
    private UIComponentManager mUIManager;
    //SchedulerComponent
    private SchedulerLifecycleComponent mSchedulerComponent;
    private LoadingHelper mLoadingHelper;
    private ContextHelper mContextHelper;
    /**
     * Set as the last step of onDestroy; isDestroyed reads it only on platforms older than API 17.
     */
    private boolean mDestroyed;

    /**
     * Runs after super.onCreate and before setContentView, for work that must come before the
     * content view exists.
     */
    protected void onPreSetContentView() {

    }
    /**
     * Final, so subclasses customize through the hooks called here instead of reordering these
     * steps.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Only on API 26 with a translucent or floating window does this clear the activity's
        // requested orientation, and it does so before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        mContext = this;

        // The owner is built before super.onCreate, and its factory defers the layout id and the
        // loading component to this activity's overridable methods.
        mAppComponentOwner = new AppComponentOwner(this, new SimpleAppComponentFactory() {
            @Override
            protected int getLayoutId() {
                return BaseActivity.this.getLayoutId();
            }

            @Override
            public AppLoadingComponent onCreateAppLoadingComponent(Activity activity) {
                return BaseActivity.this.onCreateAppLoadingComponent();
            }
        });
        mAppComponentOwner.registerLifeCycleComponentWeakly(mInputCom);
        super.onCreate(savedInstanceState);
        onPreSetContentView();

        setContentView(getLayoutId());
        initStatusBar();
        // Binding must follow setContentView so that views such as iv_back exist when the optional
        // back click is wired.
        ButterKnife.bind(this);

        setUpTransition();

        // Created before onInitialize so that subclasses may call versionUpdate from their setup.
        mUpdateM = new UpdateManager(this, true);

        onInitialize(this, savedInstanceState);
    }

    /**
     * Lets content draw behind a transparent status bar. Clearing the translucent flag and
     * enabling system bar backgrounds allow setStatusBarColor to take effect, and the layout flags
     * extend content under the bar. The two StatusBarUtils calls request light status-bar mode.
     */
    private void initStatusBar() {

        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtils.MIUISetStatusBarLightMode(window, true);
        StatusBarUtils.FlymeSetStatusBarLightMode(window, true);

    }

    /**
     * Returns null by default; the owner's factory forwards whatever this method returns as the
     * loading component.
     */
    protected AppLoadingComponent onCreateAppLoadingComponent() {
        return null;
    }

    protected void setUpTransition() {

    }

    public TopPageManager getTopPageManager() {
        if (mTPM == null) {
            mTPM = new TopPageManager(this, this);
        }
        return mTPM;
    }

    @Override
    public ViewDelegate getErrorDelegate() {
        return new ErrorDelegateImpl((ViewGroup) getWindow().getDecorView());
    }

    /**
     * get the {@link LoadingHelper} view id.
     *
     * @return the layout id which should be a View or group, or 0.
     */
    @Override
    public int getLoadingContentViewId() {
        return 0;
    }

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorTheme);
    }

    @OnClick(R.id.iv_back)
    @Optional
    public void onClickBack(View v){
        finish();
    }
    @Override
    protected void onDestroy() {
        if (mUIManager != null) {
            mUIManager.hideAndRemoveAll();
        }
        if (mTPM != null) {
            mTPM.hide();
        }
        mUpdateM.onDestroy();
        super.onDestroy();
        mDestroyed = true;
    }

    @Override
    protected void finalize() throws Throwable {
        Logger.w("BaseActivity", "finalize", getClass().getName() + "  is released now .");
        super.finalize();
    }

    @Override
    protected void onStop() {
        getAppImageComponent().setPauseWork(true);
        if (ScreenUtil.isSoftInputShown(this)) {
            ScreenUtil.hideInput(this);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getAppImageComponent().setPauseWork(false);
    }

    /**
     * Created on the first call and registered weakly with the activity's component owner.
     */
    public SchedulerLifecycleComponent getScheduleComponent() {
        if (mSchedulerComponent == null) {
            mSchedulerComponent = new SchedulerLifecycleComponent();
            getAppComponentOwner().registerLifeCycleComponentWeakly(mSchedulerComponent);
        }
        return mSchedulerComponent;
    }

    public ContextHelper getContextHelper() {
        if (mContextHelper == null) {
            mContextHelper = new ContextHelper(this);
        }
        return mContextHelper;
    }

    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return mDestroyed;
        }
    }

    /**
     * Reads the internal Window styleable through reflection and passes the activity's styled
     * attributes to ActivityInfo.isTranslucentOrFloating. Any reflection failure is printed and
     * yields false, which makes onCreate skip fixOrientation.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the private mActivityInfo.screenOrientation to -1 (unspecified) through reflection. It
     * returns true on success and false if the field cannot be reached; onCreate ignores the
     * result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the most recently shown UI component if any; otherwise, unless
     * {@link #handledOnBackPressed()} consumes it, performs the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        // A null mUIManager means no component was ever created, so none can be showing. Otherwise
        // the most recently shown component is removed first.
        if (mUIManager != null && mUIManager.hasShown()) {
            mUIManager.hideAndRemoveFILO();
        } else if (!handledOnBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * is the back handled or not. the sub-class can override this. default is false.
     *
     * @return true if the back press was handled, otherwise false.
     */
    protected boolean handledOnBackPressed() {
        return false;
    }

    /**
     * perform click back
     */
    protected void performClickBack() {
        // Calls the platform back behaviour directly, skipping the component popping and the
        // handledOnBackPressed check done in onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level to the image component's bitmap pool; onLowMemory clears that pool
        // entirely.
        getAppImageComponent().getBitmapPool(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getAppImageComponent().getBitmapPool(this).clearMemory();
    }

    @Override
    public ImagePickComponent getImagePickComponent() {
        return mPickCom;
    }

    @Override
    public UIComponentManager getUIComponentManager() {
        // Created on first request, so an activity that never uses components keeps mUIManager
        // null; onDestroy and onBackPressed rely on that.
        UIComponentManager manager = mUIManager;
        if (manager == null) {
            mUIManager = manager = UIComponentManager.create(this);
        }
        return manager;
    }

    public RetrofitRxComponent getRetrofitRxComponent() {
        if (mRetrofitRx == null) {
            mRetrofitRx = new RetrofitRxComponent();
            // Registered strongly with the owner, unlike the scheduler and input components, which
            // are registered weakly.
            getAppComponentOwner().registerLifeCycleComponent(mRetrofitRx);
        }
        return mRetrofitRx;
    }

    @Override
    public AppComponentOwner getAppComponentOwner() {
        return mAppComponentOwner;
    }

    /**
     * This getter and the three after it delegate to the owner built in onCreate, so none may be
     * called before onCreate.
     */
    @Override
    public AppImageComponent getAppImageComponent() {
        return getAppComponentOwner().getAppImageComponent();
    }

    @Override
    public AppGuideComponent getAppGuideComponent() {
        return getAppComponentOwner().getAppGuideComponent();
    }

    @Override
    public AppToastComponent getAppToastComponent() {
        return getAppComponentOwner().getAppToastComponent();
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return getAppComponentOwner().getAppLoadingComponent();
    }

    public LoadingHelper getLoadingHelper() {
        LoadingHelper helper = mLoadingHelper;
        if (helper == null) {
            // Passes this activity twice: once as the context and once as the Callback that
            // supplies getLoadingContentViewId, which returns 0 by default.
            mLoadingHelper = helper = new LoadingHelper(this, this);
        }
        return helper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the input component consumes the event, the activity's normal dispatch to views never
        // happens.
        if (mInputCom.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInputCom.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes first to the superclass, then to the permission wrapper, then to each
        // attached fragment. A null or empty fragment list is skipped by Predicates.isEmpty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //forward the result to all attached fragments
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!Predicates.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    /**
     * Asks for external-storage write permission; the runnable is handed to the permission
     * wrapper.
     */
    public void requestSDPermission(Runnable runnable) {
        requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                runnable);
    }
    public void requestPermission(String permission, Runnable runnable) {
        requestPermissions(
                new String[]{permission},
                runnable);
    }

    public void requestPermissions(final String[] permissions, Runnable runnable) {
        mHelper.requestPermissions(permissions, runnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also reaches the update manager.
        mUpdateM.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void versionUpdate() {
        getVerionInfo();
    }

    private void getVerionInfo() {

        // Builds a relative URL with project and version query parameters. The shared API client
        // fetches it with an empty parameter map, and HttpFunc converts the HttpResult envelope
        // into a ResVersionInfo.
        Uri uri = Uri.parse("app/api/v1/version");
        String url = uri.buildUpon()
                .appendQueryParameter("project", "wl-app-driver-android")
                .appendQueryParameter("version", "5.0")
                .toString();

        Observable<ResVersionInfo> observable = HttpMethods.getInstance().mApi
                .get(url, MapUtil.empty())
                .map(new HttpFunc<ResVersionInfo>(new TypeToken<HttpResult<ResVersionInfo>>() {
                }.getType()));

        // The request runs on the IO scheduler and is delivered on the main thread, and the
        // subscription is added to the Retrofit component. Only a non-null result marked as a
        // forced update reaches UpdateManager.update; errors are ignored.
        getRetrofitRxComponent().addTask(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResVersionInfo>() {
                    @Override
                    public void accept(ResVersionInfo result) throws Exception {
                        if (result != null && result.isForceUpdate()) {
                            mUpdateM.update(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

    }

    /**
     * Does nothing by default; subclasses override it to react to a reload request.
     */
    @Override
    public void reload(int code) {

    }

}
