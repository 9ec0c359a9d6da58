/* Stand-in for the Qiniu Android SDK (not served): told when an upload ends. */
package com.qiniu.android.storage;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
