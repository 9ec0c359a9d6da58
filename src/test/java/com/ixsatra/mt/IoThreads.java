package com.ixsatra.mt;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The tests' Rx io scheduler: the requests run on a pool whose busy threads can be counted, so that a test's idle
 * lets the answers that are on their way reach the main looper first (a busy machine answers later).
 */
public final class IoThreads {

    private static final ThreadPoolExecutor POOL =
            new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());

    static {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(POOL));
    }

    private IoThreads() {
    }

    /** Waits (up to a second) until no io task runs; each one posts its answer to the main looper before it ends. */
    public static void settle() {
        try {
            for (long end = System.currentTimeMillis() + 1_000; POOL.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
