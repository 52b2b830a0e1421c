/*
 * Base for the app's fragments; it implements AppContext largely by borrowing from the host
 * activity. In onAttach it takes a BaseActivity's component owner or builds its own, and it also
 * takes the UI component manager and image picker from any AppContext host. Its own
 * AppComponentOwner2 holds fragment-scoped Retrofit and scheduler components, which are created
 * lazily. Setup follows the view lifecycle: onCreateView inflates getLayoutId, onViewCreated binds
 * views and calls onInitialize, onDestroyView unbinds, and onDetach drops the owner and the
 * permission wrapper.
 */
package com.zalderix.driver2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.ui.IFragment;
import com.zalderix.common.utils.SystemConfig;
import com.zalderix.driver2.common.RetrofitRxComponent;
import com.zalderix.driver2.common.SchedulerLifecycleComponent;
import com.zalderix.driver2.common.component.UIComponentManager;
import com.zalderix.driver2.common.error.ErrorDelegateImpl;
import com.zalderix.driver2.common.error.TopPageManager;
import com.zalderix.driver2.common.error.ViewDelegate;
import com.zalderix.driver2.impl.SimpleImagePickComponent;
import com.zalderix.driver2.utils.PermissionWrapper;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.AppComponentOwner2;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.core.util.ViewHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements AppContext, IFragment,
        TopPageManager.PageContext{

    private AppComponentOwner mAppComponentOwner;
    protected PermissionWrapper mHelper;
    private AppComponentOwner2 mFragOwner;
    private RetrofitRxComponent mRetrofitRx;
    private UIComponentManager mUIM;
    private ImagePickComponent mPickCom;
    private SchedulerLifecycleComponent mSchedulerCom;
    protected ViewHelper mViewHelper;
    private TopPageManager mTPM;
    private Unbinder mUnbinder;

    /**
     * Replaces the view's top margin with the system UI height reported by SystemConfig. The
     * view's layout params must be MarginLayoutParams, or the cast throws.
     */
    public void fixActionbarExtraHeight(View view){
        final int statusH = SystemConfig.getSystemUIHeight(getContext());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = statusH;
        view.requestLayout();
    }
    /**
     * Needs getContext, so the first call must happen while the fragment is attached. The same
     * instance is reused afterwards and hidden in onDetach.
     */
    public TopPageManager getTopPageManager() {
        if(mTPM == null){
            mTPM = new TopPageManager(getContext(), this);
        }
        return mTPM;
    }

    @Override
    public ViewDelegate getErrorDelegate() {
        return new ErrorDelegateImpl((ViewGroup) requireActivity().getWindow().getDecorView());
    }

    @Override
    public void reload(int code) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(mFragOwner == null){
            mFragOwner = new AppComponentOwner2(this);
        }
        FragmentActivity activity = getActivity();
        mHelper = new PermissionWrapper(activity);

        // A BaseActivity host shares its owner, so the fragment and the activity use the same
        // image, toast, loading and guide components. Any other host gets a new owner whose
        // factory uses this fragment's layout id.
        if(activity instanceof BaseActivity){
            mAppComponentOwner = ((BaseActivity) activity).getAppComponentOwner();
        }else {
            mAppComponentOwner = new AppComponentOwner(activity, new SimpleAppComponentFactory() {
                @Override
                protected int getLayoutId() {
                    return BaseFragment.this.getLayoutId();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Uses the wrapper created in onAttach; BaseActivity forwards its own permission results
        // here as well.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both refresh variants do nothing by default; subclasses override them.
     */
    @Override
    public void refresh() {
    }
    @Override
    public void refresh(Object data) {
    }

    @Override
    public ImagePickComponent getImagePickComponent() {
        // Prefers the host's picker so the fragment and activity share one; the fragment builds
        // its own only for hosts that are not an AppContext.
        FragmentActivity activity = getActivity();
        if(activity instanceof AppContext){
            return ((AppContext) activity).getImagePickComponent();
        }
        ImagePickComponent c = mPickCom;
        if(c == null) {
            mPickCom = c = new SimpleImagePickComponent();
        }
        return c;
    }

    @Override
    public UIComponentManager getUIComponentManager() {
        // Because the manager is shared with a BaseActivity host, components shown from the
        // fragment are popped by that activity's onBackPressed and removed in its onDestroy.
        FragmentActivity activity = getActivity();
        if(activity instanceof AppContext){
            return ((AppContext) activity).getUIComponentManager();
        }
        UIComponentManager manager = mUIM;
        if(manager == null ){
            mUIM = manager = UIComponentManager.create(activity);
        }
        return manager;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this point the component getters have no owner to use until the fragment is
        // attached again.
        mAppComponentOwner = null;
        mHelper = null;
        if(mTPM != null){
            mTPM.hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing is reported under getPageName, which by default is the class's simple name;
        // a subclass that returns null turns reporting off.
        if (getPageName() != null) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageName() != null) {
            MobclickAgent.onPageStart(getPageName());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates without attaching to the container, while the container's layout
        // params still apply.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewHelper and the bindings are created before onInitialize so subclass setup can
        // use them; the unbinder is released in onDestroyView.
        mViewHelper = new ViewHelper(view);
        mUnbinder = ButterKnife.bind(this, view);
        onInitialize(getContext(), savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * get the lifecycle component owner
     *
     * @return the lifecycle component owner
     */
    public AppComponentOwner2 getFragmentComponentOwner() {
        return mFragOwner;
    }
    /**
     * Registered weakly with the fragment's own owner rather than the activity's, so it is tied to
     * the fragment's lifecycle.
     */
    public RetrofitRxComponent getRetrofitRxComponent() {
        if (mRetrofitRx == null) {
            mRetrofitRx = new RetrofitRxComponent();
            getFragmentComponentOwner().registerLifeCycleComponentWeakly(mRetrofitRx);
        }
        return mRetrofitRx;
    }

    @Override
    public AppComponentOwner getAppComponentOwner() {
        return mAppComponentOwner;
    }

    @Override
    public AppImageComponent getAppImageComponent() {
        // This getter and the three after it use the owner set in onAttach and fail while it is
        // null after onDetach.
        return mAppComponentOwner.getAppImageComponent();
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return mAppComponentOwner.getAppLoadingComponent();
    }

    @Override
    public AppGuideComponent getAppGuideComponent() {
        return mAppComponentOwner.getAppGuideComponent();
    }

    @Override
    public AppToastComponent getAppToastComponent() {
        return mAppComponentOwner.getAppToastComponent();
    }

    @Override
    public SchedulerLifecycleComponent getScheduleComponent() {
        // Follows the same pattern as the Retrofit component: created on the first call and
        // registered weakly with the fragment's own owner.
        if (mSchedulerCom == null) {
            mSchedulerCom = new SchedulerLifecycleComponent();
            getFragmentComponentOwner().registerLifeCycleComponentWeakly(mSchedulerCom);
        }
        return mSchedulerCom;
    }
}
