// Stand-in for the CC component bus (com.billy.cc, not served): an in-process registry of components
// and the calls to them, synchronous (call) or on a worker thread (callAsync), with their results.
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class CC {
    /**
     * Every call here waits at most this fixed 10 s, and the builder has no setTimeout; the real
     * CC builder lets each call set its own timeout.
     */
    private static final long TIMEOUT_MS = 10000L;
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    static final String TAG = "CC";
    static boolean debug;
    static boolean verbose;
    static final Map<String, IComponent> components = new ConcurrentHashMap<>();
    static final Map<String, CC> pending = new ConcurrentHashMap<>();
    private static int nextId;

    final String componentName;
    String actionName;
    Context context;
    final Map<String, Object> params = new HashMap<>();
    final String callId;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile CCResult result;

    CC(String componentName) {
        this.componentName = componentName;
        synchronized (CC.class) {
            callId = componentName + ":" + (++nextId);
        }
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void enableVerboseLog(boolean enable) {
        verbose = enable;
    }

    /** Hands the result to the call waiting under callId. */
    public static void sendCCResult(String callId, CCResult result) {
        CC call = pending.get(callId);
        if (call == null) {
            if (debug) Log.w(TAG, "no call waiting for " + callId);
            return;
        }
        call.result = result != null ? result : CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED, "null result");
        call.done.countDown();
    }

    /** Runs the call through the named component and returns its result. */
    CCResult run(long timeoutMs) {
        IComponent component = components.get(componentName);
        if (verbose) Log.d(TAG, "call " + callId + " action=" + actionName + " params=" + params);
        if (component == null) {
            return CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT, "no component " + componentName);
        }
        pending.put(callId, this);
        try {
            boolean later = component.onCall(this);
            if (later) {
                try {
                    if (!done.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                        return CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout " + callId);
                    }
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
            CCResult r = result;
            if (r == null) {
                return CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED, "no result from " + componentName);
            }
            return r;
        } finally {
            pending.remove(callId);
        }
    }

    public static void registerComponent(IComponent component) {
        components.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public String getActionName() {
        return actionName;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    public Context getContext() {
        return context;
    }

    public String getCallId() {
        return callId;
    }

    /** Calls the component and waits for its result. */
    public CCResult call() {
        IComponent component = components.get(componentName);
        Boolean onMain = component instanceof IMainThread
                ? ((IMainThread) component).shouldActionRunOnMainThread(actionName, this) : null;
        if (Boolean.TRUE.equals(onMain) && Looper.myLooper() != Looper.getMainLooper()) {
            AtomicReference<CCResult> out = new AtomicReference<>();
            Object lock = new Object();
            new Handler(Looper.getMainLooper()).post(() -> {
                CCResult r = run(TIMEOUT_MS);
                synchronized (lock) {
                    out.set(r);
                    lock.notifyAll();
                }
            });
            synchronized (lock) {
                long end = System.currentTimeMillis() + TIMEOUT_MS;
                while (out.get() == null && System.currentTimeMillis() < end) {
                    try {
                        lock.wait(Math.max(1, end - System.currentTimeMillis()));
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            return out.get() != null ? out.get() : CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout " + callId);
        }
        return run(TIMEOUT_MS);
    }

    /** Without a callback: the call runs on a worker thread (or the main thread if asked). */
    public String callAsync() {
        IComponent component = components.get(componentName);
        Boolean onMain = component instanceof IMainThread
                ? ((IMainThread) component).shouldActionRunOnMainThread(actionName, this) : null;
        if (Boolean.TRUE.equals(onMain)) {
            new Handler(Looper.getMainLooper()).post(() -> run(TIMEOUT_MS));
        } else {
            worker.execute(() -> run(TIMEOUT_MS));
        }
        return callId;
    }

    public static class Builder {
        private final CC cc;

        Builder(String componentName) {
            cc = new CC(componentName);
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            cc.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            cc.params.put(key, value);
            return this;
        }

        /** Without setContext the call carries the application, as the bus does once the app has started. */
        public CC build() {
            if (cc.context == null) {
                cc.context = application();
            }
            return cc;
        }

        private static Context application() {
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ex) {
                return null;
            }
        }
    }
}
