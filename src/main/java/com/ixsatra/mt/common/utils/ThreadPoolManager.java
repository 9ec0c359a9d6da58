/*
 * Holds one shared ThreadPoolExecutor behind a lazily created singleton. getInstance builds the
 * pool on first use, and execute and remove pass tasks to it. shutdown stops the pool and clears
 * the singleton, so the next getInstance call creates a fresh pool.
 */
package com.ixsatra.mt.common.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;

    //线程池的线程特征参数
    private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() / 2;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final long KEEP_ALIVE_SECONDS = 30L;

    //任务队列
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();

    //线程池执行器
    public ThreadPoolExecutor executor = null;

    //private initializer
    private ThreadPoolManager() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue);
    }

    //公共访问接口
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }

        return instance;
    }

    //逻辑执行
    public void execute(Runnable r) {
        // If the pool was shut down, the task is not run; clearing instance makes the next
        // getInstance return a new pool.
        if (executor.isShutdown()) {
            instance = null;
        } else {
            executor.execute(r);
        }
    }

    //从工作队列中移除任务
    public void remove(Runnable r) {
        executor.remove(r);
    }

    //判断线程池工作状态
    public boolean isBusy() {
        if (executor.getActiveCount() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    //退出程序的时候shutdown
    public void shutdown() {
        executor.shutdown();
        instance = null;
    }
}
