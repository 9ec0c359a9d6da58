/*
 * Handler that holds its target only through a weak reference, so queued messages do not keep that
 * target reachable.
 */
package com.ixsatra.mt.room.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {

    protected WeakReference<T> ref;

    public WeakRefHandler(T view) {
        this.ref = new WeakReference<>(view);
    }

    public T get() {
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

}
