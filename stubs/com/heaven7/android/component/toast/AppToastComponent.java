// Stand-in for the heaven7 android-component library, which no registry serves: written from the app's calls.
package com.heaven7.android.component.toast;

/**
 * The toast component of an activity.
 */
public interface AppToastComponent extends IWindow {
}
