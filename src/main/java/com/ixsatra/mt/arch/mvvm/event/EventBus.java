/*
 * Gives the app one event bus object over LiveEventBus, where observers are picked by key and
 * value type. Every reading method returns what with returns for its key. Every posting method
 * ends in either an immediate or a delayed post, so the names in each group can be swapped for one
 * another.
 */
package com.ixsatra.mt.arch.mvvm.event;

import android.app.Application;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

/**
 * The app's event bus: values posted under a key reach the observers of that key only. Built on
 * LiveEventBus, so delivery happens on the main thread and lifecycle-bound observers are removed
 * with their owner.
 */
public class EventBus {
    /**
     * The one instance that get, getInstance and getDefault all return; the constructor is
     * protected so the named subclasses can extend this class.
     */
    private static final EventBus instance = new EventBus();

    protected EventBus() {
    }

    public static EventBus get() {
        return instance;
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static EventBus getDefault() {
        return instance;
    }

    /**
     * Hands the Application to LiveEventBus's configuration and touches no state of this class.
     */
    public void init(Application application) {
        LiveEventBus.config().setContext(application);
    }

    public <T> Observable<T> with(String key, Class<T> type) {
        return LiveEventBus.get(key, type);
    }

    public <T> Observable<T> get(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> Observable<T> liveData(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> Observable<T> toLiveData(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> Observable<T> getEvent(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> Observable<T> getObservable(String key, Class<T> type) {
        return with(key, type);
    }

    public <T> Observable<T> getChannel(String key, Class<T> type) {
        return with(key, type);
    }

    /**
     * Posts through the untyped channel of key, which is chosen by the key alone.
     */
    public void post(String key, Object value) {
        LiveEventBus.get(key).post(value);
    }

    public void send(String key, Object value) {
        post(key, value);
    }

    public void postDelayed(String key, Object value, long delayMillis) {
        LiveEventBus.get(key).postDelay(value, delayMillis);
    }

    public void postDelay(String key, Object value, long delayMillis) {
        postDelayed(key, value, delayMillis);
    }

    /**
     * With a third argument this overload is a delayed post, not an immediate one: post(k, v, 500)
     * waits 500 ms.
     */
    public void post(String key, Object value, long delayMillis) {
        postDelayed(key, value, delayMillis);
    }
}
