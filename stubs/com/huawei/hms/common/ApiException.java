// Stand-in for the Huawei HMS error: thrown where HMS push is not available.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
