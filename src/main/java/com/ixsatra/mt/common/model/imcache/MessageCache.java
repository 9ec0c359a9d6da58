package com.ixsatra.mt.common.model.imcache;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes of messages already handled, kept until the room's data source is released.
 */
public class MessageCache {

    private final List<String> codes = new ArrayList<>();

    public void add(String code) {
        codes.add(code);
    }

    public void clear() {
        codes.clear();
    }
}
