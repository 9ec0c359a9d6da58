package com.ixsatra.mt.arch.mvvm.event;

/**
 * The app's event bus under another name: the same keys reach the same observers as through EventBus.
 */
public class LiveBus extends EventBus {
    private LiveBus() {
    }
}
