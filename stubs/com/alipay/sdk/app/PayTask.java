/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android is served, but its pay goes to Alipay's
 * gateway and app, mobilegw.alipay.com, which can't be had here): nobody pays. pay answers resultStatus 6001, the
 * payer leaving without paying, in the SDK's result form. Only a test's own setStandInResult call makes it answer
 * something else (e.g. a 9000 success). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String standInResult;

    /** For tests only: the result string the next payments answer; null answers unpaid again. */
    public static void setStandInResult(String result) {
        standInResult = result;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; like the SDK's, it blocks, so callers run it off the main thread. */
    public synchronized String pay(String orderInfo, boolean showPayLoading) {
        String result = standInResult;
        return result != null ? result : UNPAID;
    }
}
