// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.loading;

/**
 * The loading-view component of an activity (the app only hands it around).
 */
public interface AppLoadingComponent {
}
