/*
 * Schedules runnables on heaven7 schedulers and keeps only a weak reference to each returned
 * Disposable so the task can be cancelled later. Tagged tasks are stored as MarkWeakRef and can be
 * cancelled by tag through disposeAll(Object). Lifecycle callbacks go to the private int overload,
 * which disposes every still-reachable task on ON_DESTROY. The list is created lazily on the first
 * schedule call, and both cancellation paths share it.
 */
package com.zalderix.driver2.common;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.lifecycle.LifeCycleComponent2;
import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.Scheduler;
import com.heaven7.java.pc.schedulers.Schedulers;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * a class implements {@link LifeCycleComponent} and {@link LifeCycleComponent2}. this is a helper class to help user to manage
 * disposable.
 *
 */
public final class SchedulerLifecycleComponent implements LifeCycleComponent, LifeCycleComponent2 {

    /**
     * Created lazily by ensureNotNull. It holds weak references only, so a Disposable with no
     * strong holder elsewhere may be collected and is then skipped when disposing.
     */
    private List<WeakReference<Disposable>> list;

    /**
     * Untagged entries are disposed only by ON_DESTROY; disposeAll(Object) never matches them.
     */
    public void schedule(Scheduler scheduler, Runnable r) {
        ensureNotNull();
        // Each call asks the scheduler for a new worker and records the Disposable that its
        // schedule call returns.
        list.add(new WeakReference<>(scheduler.newWorker().schedule(r)));
    }

    public void schedule(Scheduler scheduler, Runnable r, Object tag) {
        ensureNotNull();
        // MarkWeakRef keeps the tag next to the reference so that disposeAll(Object) can find this
        // entry.
        list.add(new MarkWeakRef(scheduler.newWorker().schedule(r), tag));
    }

    public void scheduleIo(Runnable r, Object tag) {
        schedule(Schedulers.io(), r, tag);
    }

    public void scheduleCompute(Runnable r, Object tag) {
        schedule(Schedulers.compute(), r, tag);
    }

    public void scheduleIo(Runnable r) {
        schedule(Schedulers.io(), r);
    }

    public void scheduleCompute(Runnable r) {
        schedule(Schedulers.compute(), r);
    }

    public void scheduleDelay(Scheduler scheduler, Runnable r, long delay) {
        ensureNotNull();
        // The delay is always read as milliseconds, and delayed tasks carry no tag.
        list.add(new WeakReference<>(scheduler.newWorker().scheduleDelay(r, delay, TimeUnit.MILLISECONDS)));
    }

    public void scheduleIoDelay(Runnable r, long delay) {
        scheduleDelay(Schedulers.io(), r, delay);
    }

    public void scheduleComputeDelay(Runnable r, long delay) {
        scheduleDelay(Schedulers.compute(), r, delay);
    }

    /**
     * For each tagged entry whose tag equals the argument, disposes the task and removes the entry
     * through the iterator, which avoids a ConcurrentModificationException during the loop. Before
     * any schedule call the list is null and nothing happens.
     */
    public void disposeAll(Object tag) {
        if (list == null) {
            return;
        }
        Iterator<WeakReference<Disposable>> iterator = list.iterator();
        while (iterator.hasNext()) {
            WeakReference<Disposable> next = iterator.next();
            if (next instanceof MarkWeakRef) {
                MarkWeakRef mwr = (MarkWeakRef) next;
                if (mwr.tag.equals(tag)) {
                    mwr.dispose();
                    iterator.remove();
                }
            }
        }
    }

    private void ensureNotNull() {
        if (list == null) {
            list = new ArrayList<>(3);
        }
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        // lifeCycle is an int, so Java picks the private disposeAll(int) overload by exact match
        // rather than boxing it into disposeAll(Object).
        disposeAll(lifeCycle);
    }

    @Override
    public void onLifeCycle(LifecycleOwner context, int lifeCycle) {
        disposeAll(lifeCycle);
    }

    private void disposeAll(int lifeCycle) {
        // only ON_DESTROY disposes every scheduled task
        if (lifeCycle == ON_DESTROY) {
            if (!Predicates.isEmpty(list)) {
                VisitServices.from(list).fire(new FireVisitor<WeakReference<Disposable>>() {
                    @Override
                    public Boolean visit(WeakReference<Disposable> ref, Object param) {
                        // The referent may already be collected, in which case get() returns null
                        // and the entry is skipped.
                        Disposable disposable = ref.get();
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * A weak reference that also carries the tag matched by disposeAll(Object).
     */
    private static class MarkWeakRef extends WeakReference<Disposable> {

        final Object tag;

        MarkWeakRef(Disposable referent, Object tag) {
            super(referent);
            this.tag = tag;
        }

        void dispose() {
            Disposable disposable = get();
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
