// Stand-in for the CC component bus (com.billy.cc, not served): CC under its short name, with the
// short member names its callers use; CC adds the real names.
package com.billy.cc.core.component;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class c {
    static final String TAG = "CC";
    static boolean debug;
    static boolean verbose;
    static final Map<String, IComponent> components = new ConcurrentHashMap<>();
    static final Map<String, c> pending = new ConcurrentHashMap<>();
    private static int nextId;

    final String componentName;
    String actionName;
    Context context;
    final Map<String, Object> params = new HashMap<>();
    final String callId;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile e result;

    c(String componentName) {
        this.componentName = componentName;
        synchronized (c.class) {
            callId = componentName + ":" + (++nextId);
        }
    }

    /** enableDebug */
    public static void a(boolean enable) {
        debug = enable;
    }

    /** enableVerboseLog */
    public static void b(boolean enable) {
        verbose = enable;
    }

    /** sendCCResult: hands the result to the call waiting under callId. */
    public static void a(String callId, e result) {
        c call = pending.get(callId);
        if (call == null) {
            if (debug) Log.w(TAG, "no call waiting for " + callId);
            return;
        }
        call.result = result != null ? result : CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED, "null result");
        call.done.countDown();
    }

    /** getContext */
    public Context b() {
        return context;
    }

    /** getActionName */
    public String c() {
        return actionName;
    }

    /** getParamItem */
    @SuppressWarnings("unchecked")
    public <T> T c(String key) {
        return (T) params.get(key);
    }

    /** getCallId */
    public String i() {
        return callId;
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
            boolean later = component.onCall((CC) this);
            if (later) {
                try {
                    if (!done.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                        return CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout " + callId);
                    }
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
            e r = result;
            if (r == null) {
                return CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED, "no result from " + componentName);
            }
            return r instanceof CCResult ? (CCResult) r : copy(r);
        } finally {
            pending.remove(callId);
        }
    }

    private static CCResult copy(e r) {
        CCResult out = new CCResult();
        out.success = r.success;
        out.code = r.code;
        out.errorMessage = r.errorMessage;
        out.data.putAll(r.data);
        return out;
    }
}
