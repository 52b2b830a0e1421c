package com.zalderix.driver2.common.part;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A piece of activity behaviour that becomes usable once a manager calls onAttach, with its views
 * injected from the root.
 */
public class PartPerformer {

    private IPartPerformManager mPPM;

    public Activity getActivity() {
        if (mPPM != null) {
            return mPPM.getActivity();
        }
        return null;
    }

    public void bind(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * True once a manager is set, even before that manager has an activity.
     */
    public boolean isAttached() {
        return mPPM != null;
    }

    /**
     * on attach the IPartPerformManager. this is call by the {@link IPartPerformManager} .
     *
     * @param ppm the IPartPerformManager
     * @see IPartPerformManager#addPartPerformer(PartPerformer)
     * @see IPartPerformManager#addPartPerformers(PartPerformer...)
     * @see IPartPerformManager#removePartPerformer(PartPerformer)
     */
    public void onAttach(IPartPerformManager ppm) {
        this.mPPM = ppm;
    }

    public void onDetach() {
        mPPM = null;
    }

    /**
     * Only valid while attached with an activity. Otherwise getActivity() returns null and this
     * call fails.
     */
    public Resources getResource() {
        return getActivity().getResources();
    }
}
