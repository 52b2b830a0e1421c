/*
 * Creates the app's components for each activity: an image component backed by Glide, a wrapped
 * toast component and a GuideHelper overlay. The overlay's layout comes from the subclass's
 * getLayoutId. No loading component is created here; that method returns null.
 */
package com.zalderix.driver2;

import android.app.Activity;

import com.zalderix.driver2.impl.AppToastComponentImpl;
import com.zalderix.driver2.impl.ToastComponentWrapper;
import com.zalderix.driver2.impl.image.glide.GlideAppImageComponent;
import com.heaven7.android.component.AppComponentFactory;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.android.util2.BackKeyListener;
import com.heaven7.android.util2.GuideHelper;

public abstract class SimpleAppComponentFactory implements AppComponentFactory {

    @Override
    public AppImageComponent onCreateAppImageComponent(Activity activity) {
        return new GlideAppImageComponent(activity);
    }
    /**
     * 我们使用GuideHelper来作为遮罩层。
     */
    @Override
    public AppGuideComponent onCreateAppGuideComponent(Activity activity) {
        // The back key dismisses the overlay through a listener that captures gh, which is why gh
        // is final.
        final GuideHelper gh = new GuideHelper(activity, getLayoutId());
        gh.setOnKeyListener(new BackKeyListener() {
            @Override
            protected void onBackPressed() {
                gh.dismiss();
            }
        });
        return gh;
    }

    @Override
    public AppToastComponent onCreateAppToastComponent(Activity activity) {
        // The toast implementation created for this activity is handed out inside a
        // ToastComponentWrapper.
        return new ToastComponentWrapper(AppToastComponentImpl.create(activity));
    }

    /**
     * Layout resource used for the guide overlay.
     */
    protected abstract int getLayoutId();

    @Override
    public AppLoadingComponent onCreateAppLoadingComponent(Activity activity) {
        return null;
    }
}
