// Stand-in for the CC component bus (com.billy.cc, not served): an in-process registry of components
// and the calls to them, synchronous (call) or on a worker thread (t = callAsync), with their results.
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class CC extends c {
    private static final long TIMEOUT_MS = 10000L;
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    CC(String componentName) {
        super(componentName);
    }

    public static void registerComponent(IComponent component) {
        components.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static void sendCCResult(String callId, CCResult result) {
        a(callId, result);
    }

    public String getActionName() {
        return actionName;
    }

    public <T> T getParamItem(String key) {
        return c(key);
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

    /** callAsync without a callback: the call runs on a worker thread (or the main thread if asked). */
    public String t() {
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
