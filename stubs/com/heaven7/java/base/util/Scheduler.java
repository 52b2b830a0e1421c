// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the calling thread. Each task is scheduled through a worker.
 */
public interface Scheduler {

    Worker newWorker();

    interface Worker {

        Disposable schedule(Runnable task);

        Disposable scheduleDelay(Runnable task, long delay, TimeUnit unit);
    }
}
