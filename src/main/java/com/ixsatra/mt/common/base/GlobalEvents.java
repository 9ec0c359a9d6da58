package com.ixsatra.mt.common.base;

import com.ixsatra.mt.common.utils.EventKeys;

/**
 * The bus keys of common/utils/EventKeys under another name: a key read here is the same key.
 */
public class GlobalEvents extends EventKeys {
}
