// Stand-in for Umeng push's UMessage (push 6.0.1; the served class fails the JVM verifier under Robolectric): a
// pushed message, kept as its raw JSON; its id is "msg_id".
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String msg_id;
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.getString("msg_id");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
