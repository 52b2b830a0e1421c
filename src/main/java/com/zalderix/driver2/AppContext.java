/*
 * Defines the contract that activities and fragments share: a layout id, a setup hook, accessors
 * for network, scheduler, image, guide, toast, loading and image-pick components, and UI component
 * management inherited from UIComponentManageContext. Its two default methods defer their work
 * through MainWorker.post and use the UI component manager to show or hide one common loading
 * dialog.
 */
package com.zalderix.driver2;

import android.content.Context;
import android.os.Bundle;

import com.zalderix.driver2.common.RetrofitRxComponent;
import com.zalderix.driver2.common.SchedulerLifecycleComponent;
import com.zalderix.driver2.common.component.UIComponentManageContext;
import com.zalderix.driver2.common.dialog.DialogFragmentHelper;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;

public interface AppContext extends UIComponentManageContext {

    int getLayoutId();

    /**
     * Implementations receive this call after the layout is inflated and views are bound:
     * BaseActivity makes it at the end of onCreate and BaseFragment makes it from onViewCreated.
     */
    void onInitialize(Context context, Bundle savedInstanceState);

    RetrofitRxComponent getRetrofitRxComponent();

    AppComponentOwner getAppComponentOwner();

    AppImageComponent getAppImageComponent();

    AppGuideComponent getAppGuideComponent();

    AppToastComponent getAppToastComponent();

    AppLoadingComponent getAppLoadingComponent();

    ImagePickComponent getImagePickComponent();

    SchedulerLifecycleComponent getScheduleComponent();

    /**
     * Shows at most one CommonLoadingUIComponent: if the manager already holds one, this only
     * logs, so repeated calls never stack dialogs. The cancelable flag applies only when a new
     * component is created.
     */
    default void showSimpleLoading(final boolean cancelable) {
        MainWorker.post(new Runnable() {
            @Override
            public void run() {
                DialogFragmentHelper.CommonLoadingUIComponent loadingUI = getUIComponentManager()
                        .getUIComponent(DialogFragmentHelper.CommonLoadingUIComponent.class);
                if(loadingUI == null){
                    performUIComponent().add(new DialogFragmentHelper.CommonLoadingUIComponent(cancelable))
                            .show();
                }else {
                    Logger.d(getClass().getSimpleName(), "showSimpleLoading", "dialog is already showing.");
                }
            }
        });
    }
    /**
     * Looks the loading component up by class and hides and removes it through the manager. It
     * does nothing when none is registered, so calling it without a prior show has no effect.
     */
    default void hideSimpleLoading(){
        MainWorker.post(new Runnable() {
            @Override
            public void run() {
                DialogFragmentHelper.CommonLoadingUIComponent loadingUI =getUIComponentManager()
                        .getUIComponent(DialogFragmentHelper.CommonLoadingUIComponent.class);
                if(loadingUI != null ){
                    getUIComponentManager().hideAndRemoveComponent(loadingUI);
                }
            }
        });
    }


}
