/*
 * Splits the semicolon-separated pay result string into three fields and derives a 0 or 1 return
 * value from them. The constructor matches each part by its prefix, and valueOf takes the text
 * between the key's "={" and the part's last "}". A field stays empty when the input is null or
 * empty, or when its key is missing.
 */
package com.ixsatra.mt.user.utils.pay;

import android.text.TextUtils;

/**
 * Alipay's pay result string, "resultStatus={..};memo={..};result={..}", split into its fields.
 */
public class PayResult {
    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, since "resultStatus" also starts with
            // "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf keeps inner braces, so "result={a{b}}" gives "a{b}". A part with no closing
        // brace after the prefix gives an empty string.
        int end = content.lastIndexOf("}");
        return start < 0 || end < start ? "" : content.substring(start + prefix.length(), end);
    }

    /**
     * 1 when a success result ("9000") carries no signed success flag, 0 otherwise.
     */
    public int checkSign() {
        if (!"9000".equals(resultStatus)) {
            return 0;
        }
        return result.contains("success=\"true\"") && result.contains("sign=") ? 0 : 1;
    }

    public int getRetVal() {
        return checkSign();
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
