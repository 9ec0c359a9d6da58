// Stand-in for the ACCS log in Umeng push 6.0.1, whose served class fails the JVM verifier under Robolectric
// (its tlog adapter has no stack map frames): the message and its key-value pairs go to android.util.Log.
package com.taobao.accs.utl;

import android.util.Log;

import java.util.Arrays;

public class ALog {

    public static void i(String tag, String msg, Object... kvs) {
        Log.i(tag, kvs.length == 0 ? msg : msg + " " + Arrays.toString(kvs));
    }

    public static void e(String tag, String msg, Object... kvs) {
        Log.e(tag, kvs.length == 0 ? msg : msg + " " + Arrays.toString(kvs));
    }
}
