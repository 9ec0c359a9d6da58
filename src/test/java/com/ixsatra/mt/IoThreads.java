package com.ixsatra.mt;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The tests' Rx io scheduler: it counts the requests handed to it until they end, so that a test's idle lets the
 * answers that are on their way reach the main looper first (a busy machine answers later).
 */
public final class IoThreads {

    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /** Tasks handed over while it is closed wait for release(): answers that come late. */
    private static volatile CountDownLatch gate = new CountDownLatch(0);
    private static final Scheduler IO = Schedulers.from(task -> {
        RUNNING.incrementAndGet();
        CountDownLatch held = gate;
        POOL.execute(() -> {
            try {
                held.await();
                task.run();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    });

    static {
        RxJavaPlugins.setIoSchedulerHandler(io -> IO);
    }

    private IoThreads() {
    }

    /** The io tasks handed over from now on wait until release(). */
    public static void hold() {
        gate = new CountDownLatch(1);
    }

    public static void release() {
        gate.countDown();
    }

    /** Waits (up to five seconds) until no io task runs; each one posts its answer to the main looper before it ends. */
    public static void settle() {
        try {
            long end = System.currentTimeMillis() + 5_000;
            while (RUNNING.get() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
