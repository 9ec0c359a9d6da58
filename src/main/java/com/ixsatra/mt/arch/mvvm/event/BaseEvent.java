package com.ixsatra.mt.arch.mvvm.event;

/**
 * An event value posted on the bus; eventType tells its receivers what happened.
 */
public class BaseEvent {
    public int eventType;
}
