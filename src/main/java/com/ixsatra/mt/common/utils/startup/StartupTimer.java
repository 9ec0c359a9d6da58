package com.ixsatra.mt.common.utils.startup;

import android.os.SystemClock;

import com.ixsatra.mt.arch.mvvm.log.LogUtils;

/**
 * Measures the time from the splash page to the main page and logs it.
 */
public class StartupTimer {
    private static final StartupTimer instance = new StartupTimer();
    private long startedAt;

    public static StartupTimer getInstance() {
        return instance;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Logs the time since start, once per start. */
    public void stop() {
        if (startedAt > 0) {
            LogUtils.info("StartupTimer", "startup took " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
            startedAt = 0;
        }
    }
}
