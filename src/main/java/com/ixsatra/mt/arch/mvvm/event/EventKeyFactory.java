package com.ixsatra.mt.arch.mvvm.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the keys of the event bus at run time. Every call but obtainKey returns a key no other call
 * returns; the optional tag names the key's group. obtainKey returns the same key for the same
 * name. Keys contain '#', so they never equal the plain strings some callers post under.
 */
public final class EventKeyFactory {
    private static final AtomicInteger counter = new AtomicInteger();
    private static final Map<String, String> named = new ConcurrentHashMap<>();

    private EventKeyFactory() {
    }

    private static String next(String tag) {
        return (tag == null || tag.isEmpty() ? "key" : tag) + "#" + counter.incrementAndGet();
    }

    public static String build() {
        return next(null);
    }

    public static String build(String tag) {
        return next(tag);
    }

    public static String create() {
        return next(null);
    }

    public static String create(String tag) {
        return next(tag);
    }

    public static String createKey() {
        return next(null);
    }

    public static String createKey(String tag) {
        return next(tag);
    }

    public static String generateKey() {
        return next(null);
    }

    public static String generateLocalKey() {
        return next("local");
    }

    public static String getShortKey(String tag) {
        return next(tag);
    }

    public static String newGroupKey(String group) {
        return next(group);
    }

    public static String newKey() {
        return next(null);
    }

    public static String newKey(String tag) {
        return next(tag);
    }

    public static String newSharedKey() {
        return next("shared");
    }

    public static String newUniqueKey() {
        return next(null);
    }

    public static String obtainKey(String name) {
        return named.computeIfAbsent(name, EventKeyFactory::next);
    }
}
