// Stand-in for the CC component bus (com.billy.cc, not served): CCResult under its short name.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class e {
    boolean success;
    int code;
    String errorMessage;
    final Map<String, Object> data = new HashMap<>();

    /** isSuccess */
    public boolean d() {
        return success;
    }

    /** success() with no data */
    public static e b() {
        CCResult result = new CCResult();
        result.success = true;
        return result;
    }
}
