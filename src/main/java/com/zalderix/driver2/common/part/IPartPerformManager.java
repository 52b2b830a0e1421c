package com.zalderix.driver2.common.part;

import android.app.Activity;
import android.view.View;

import com.heaven7.java.visitor.FireVisitor;

import java.util.List;

/**
 * Holds an ordered list of PartPerformers and ties them to one activity. The list order is the
 * order in which attach, detach and fire reach them.
 */
public interface IPartPerformManager {

    /**
     * add the performer.  the performer will be run in the order of added.
     *
     * @param pp the performer.
     * @see #getPartPerformers()
     * @see #addPartPerformers(PartPerformer...)
     */
    void addPartPerformer(PartPerformer pp);

    /**
     * add the performers.  the performers will be run in the order of added.
     *
     * @param pps the performers
     * @see #getPartPerformers()
     * @see #addPartPerformer(PartPerformer)
     */
    void addPartPerformers(PartPerformer... pps);

    /**
     * remove the performer.
     *
     * @param pp the performer.
     * @see #addPartPerformer(PartPerformer)
     */
    void removePartPerformer(PartPerformer pp);

    /**
     * attach to the activity. this should be call in {@link Activity#onCreate(Bundle)}
     *
     * @param activity the activity.
     */
    default void attach(Activity activity) {
        // The decor view is used as the root, so binding can find any view in the window, not just
        // the content layout.
        View root = activity.getWindow().getDecorView();
        attach(activity, root);
    }

    /**
     * attach to the activity. this should be call in {@link Activity#onCreate(Bundle)}
     *
     * @param activity the activity.
     * @param root     the root view of the activity.
     */
    void attach(Activity activity, View root);

    /**
     * detach. this should be call in {@link Activity#onDestroy()}
     */
    void detach();

    /**
     * fire the visitor of the part performers.
     *
     * @param visitor the visitor.
     * @param <T>     the target part performer type.
     * @see #getPartPerformers()
     */
    <T extends PartPerformer> void fire(FireVisitor<T> visitor);

    /**
     * if is attached or not.
     *
     * @return true if is attached.
     * @see #attach(Activity)
     * @see #detach()
     */
    boolean isAttached();

    /**
     * get the part performers.
     *
     * @return the part performers.
     * @see #fire(FireVisitor)
     */
    List<PartPerformer> getPartPerformers();

    /**
     * get the activity
     *
     * @return the activity. may be null if never attach to the activity.
     */
    Activity getActivity();

}
