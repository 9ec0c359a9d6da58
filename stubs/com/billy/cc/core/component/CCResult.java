// Stand-in for the CC component bus (com.billy.cc, not served): the result of a component call.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {
    boolean success;
    int code;
    String errorMessage;
    final Map<String, Object> data = new HashMap<>();

    public boolean isSuccess() {
        return success;
    }

    /** A success with no data. */
    public static CCResult success() {
        CCResult result = new CCResult();
        result.success = true;
        return result;
    }

    static final int CODE_ERROR_NO_COMPONENT = -5;
    static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -10;
    static final int CODE_ERROR_TIMEOUT = -9;

    public static CCResult success(String key, Object value) {
        CCResult result = new CCResult();
        result.success = true;
        result.data.put(key, value);
        return result;
    }

    static CCResult error(int code, String message) {
        CCResult result = new CCResult();
        result.code = code;
        result.errorMessage = message;
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }

    @Override
    public String toString() {
        return "CCResult{success=" + success + ", code=" + code + ", error=" + errorMessage + ", data=" + data + "}";
    }
}
