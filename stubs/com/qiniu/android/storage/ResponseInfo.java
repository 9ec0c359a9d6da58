/* Stand-in for the Qiniu Android SDK (not served): an upload's status code and error. */
package com.qiniu.android.storage;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
