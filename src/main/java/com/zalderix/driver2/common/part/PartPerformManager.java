package com.zalderix.driver2.common.part;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.java.base.util.Throwables;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity reference doubles as the attached flag. It is set in attach and cleared in detach.
 */
public final class PartPerformManager implements IPartPerformManager, LifeCycleComponent {

    private final List<PartPerformer> mParts = new ArrayList<>(5);
    private Activity mActivity;

    /**
     * add the performer.  the performer will be run in the order of added.
     *
     * @param pp the performer.
     * @see #getPartPerformers()
     * @see #addPartPerformers(PartPerformer...)
     */
    @Override
    public void addPartPerformer(PartPerformer pp) {
        // Parts added after attach are neither attached nor bound until attach runs again.
        mParts.add(pp);
    }
    /**
     * add the performers.  the performers will be run in the order of added.
     *
     * @param pps the performers
     * @see #getPartPerformers()
     * @see #addPartPerformer(PartPerformer)
     */
    @Override
    public void addPartPerformers(PartPerformer... pps) {
        // The array is wrapped as a list, so a null array fails here. Duplicates are kept.
        mParts.addAll(Arrays.asList(pps));
    }

    /**
     * remove the performer.
     *
     * @param pp the performer.
     * @see #addPartPerformer(PartPerformer)
     */
    @Override
    public void removePartPerformer(PartPerformer pp){
        // Removes the first part that is equal to pp. A removed part is not detached.
        mParts.remove(pp);
    }
    /**
     * attach to the activity. this should be call in {@link Activity#onCreate(Bundle)}
     *
     * @param activity the activity.
     * @param root     the root view of the activity.
     */
    @Override
    public void attach(Activity activity, View root) {
        Throwables.checkNull(activity);
        Throwables.checkNull(root);
        mActivity = activity;

        // onAttach runs before bind for each part, so a part is already attached when its views
        // are bound. Calling attach again repeats both steps for every part.
        for (PartPerformer p : mParts) {
            p.onAttach(PartPerformManager.this);
            p.bind(root);
        }
    }

    /**
     * detach. this should be call in {@link Activity#onDestroy()}
     */
    @Override
    public void detach(){
        // Parts are detached before the activity is cleared, so the manager still returns it while
        // they are notified.
        for (PartPerformer p : mParts) {
            p.onDetach();
        }
        mActivity = null;
    }

    /**
     * fire the visitor of the part performers.
     *
     * @param visitor the visitor.
     * @param <T>     the target part performer type.
     * @see #getPartPerformers()
     */
    @Override
    public <T extends PartPerformer> void fire(final FireVisitor<T> visitor) {
        VisitServices.from(mParts).fire(new FireVisitor<PartPerformer>() {
            @Override
            public Boolean visit(PartPerformer partPerformer, Object o) {
                // The cast is unchecked, so the visitor receives every part as T. All parts must
                // really be of type T.
                final T p = (T) partPerformer;
                visitor.visit(p, o);
                return null;
            }
        });
    }

    /**
     * if is attached or not.
     *
     * @return true if is attached.
     * @see #attach(Activity)
     * @see #detach()
     */
    @Override
    public boolean isAttached() {
        return mActivity != null;
    }

    /**
     * get the part performers.
     *
     * @return the part performers.
     * @see #fire(FireVisitor)
     */
    @Override
    public List<PartPerformer> getPartPerformers() {
        // This is the live list, so changes to it change what attach, detach and fire reach.
        return mParts;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycleState) {
        // Only ON_DESTROY detaches. Every other state is ignored.
        if(lifeCycleState == ON_DESTROY){
            detach();
        }
    }
}
