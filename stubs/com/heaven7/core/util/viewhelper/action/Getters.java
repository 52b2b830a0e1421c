// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util.viewhelper.action;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Getters typed by view class.
 */
public final class Getters {

    private Getters() {
    }

    public abstract static class ImageViewGetter implements IViewGetter<ImageView> {
    }

    public abstract static class TextViewGetter implements IViewGetter<TextView> {
    }
}
