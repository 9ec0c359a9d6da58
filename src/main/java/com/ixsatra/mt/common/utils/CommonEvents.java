package com.ixsatra.mt.common.utils;

/**
 * The bus keys of EventKeys under another name: a key read here is the same key.
 */
public class CommonEvents extends EventKeys {
}
