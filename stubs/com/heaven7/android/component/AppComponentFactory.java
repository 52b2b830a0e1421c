// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component;

import android.app.Activity;

import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;

/**
 * Creates the components an {@link AppComponentOwner} hands out.
 */
public interface AppComponentFactory {

    AppImageComponent onCreateAppImageComponent(Activity activity);

    AppGuideComponent onCreateAppGuideComponent(Activity activity);

    AppToastComponent onCreateAppToastComponent(Activity activity);

    AppLoadingComponent onCreateAppLoadingComponent(Activity activity);
}
