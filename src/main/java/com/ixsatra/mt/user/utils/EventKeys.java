package com.ixsatra.mt.user.utils;

/**
 * UserEventKeys under the name the user pages import: a key read here is the same key.
 */
public class EventKeys extends UserEventKeys {
}
