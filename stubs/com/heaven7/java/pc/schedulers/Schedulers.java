// Stand-in for the heaven7 java-pc-schedulers library, which no registry serves: written from the app's calls.
// The work is handed on to RxJava 2's schedulers.
package com.heaven7.java.pc.schedulers;

import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.Scheduler;

import java.util.concurrent.TimeUnit;

public final class Schedulers {

    private static final Scheduler IO = new RxScheduler(io.reactivex.schedulers.Schedulers.io());
    private static final Scheduler COMPUTE = new RxScheduler(io.reactivex.schedulers.Schedulers.computation());

    private Schedulers() {
    }

    /**
     * For blocking work (files, network).
     */
    public static Scheduler io() {
        return IO;
    }

    /**
     * For cpu-bound work.
     */
    public static Scheduler compute() {
        return COMPUTE;
    }

    private static class RxScheduler implements Scheduler, Scheduler.Worker {

        private final io.reactivex.Scheduler scheduler;

        RxScheduler(io.reactivex.Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public Worker newWorker() {
            // every task is scheduled directly, so a worker holds no thread of its own
            return this;
        }

        @Override
        public Disposable schedule(Runnable task) {
            return wrap(scheduler.scheduleDirect(task));
        }

        @Override
        public Disposable scheduleDelay(Runnable task, long delay, TimeUnit unit) {
            return wrap(scheduler.scheduleDirect(task, delay, unit));
        }

        private static Disposable wrap(final io.reactivex.disposables.Disposable d) {
            return new Disposable() {
                @Override
                public void dispose() {
                    d.dispose();
                }
            };
        }
    }
}
