// Stand-in for the heaven7 core-util library, which no registry serves: written from the app's calls.
package com.heaven7.core.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heaven7.core.util.viewhelper.action.IViewGetter;

/**
 * Finds views under a root view (each looked up once) and sets them with chained calls.
 */
public class ViewHelper {

    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHelper(View root) {
        this.mRootView = root;
    }

    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHelper setTextColorRes(int viewId, int colorResId) {
        TextView view = getView(viewId);
        view.setTextColor(view.getResources().getColor(colorResId));
        return this;
    }

    public ViewHelper setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    /**
     * @param visible true for VISIBLE, false for GONE.
     */
    public ViewHelper setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHelper setEnable(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    public ViewHelper setOnClickListener(int viewId, View.OnClickListener l) {
        getView(viewId).setOnClickListener(l);
        return this;
    }

    public ViewHelper setRootOnClickListener(View.OnClickListener l) {
        mRootView.setOnClickListener(l);
        return this;
    }

    public <V extends View> ViewHelper performViewGetter(int viewId, IViewGetter<V> getter) {
        V view = getView(viewId);
        getter.onGotView(view, this);
        return this;
    }

    /**
     * Loads an image from a url into an ImageView.
     */
    public interface IImageLoader {

        void load(String url, ImageView iv);
    }
}
