/*
 * Named int constants for five negative result codes, minus ten through minus fourteen.
 */
package com.ixsatra.mt.messages.constants;

public interface ResultCode {
    int CODE_MINUS_10 = -10;
    int CODE_MINUS_11 = -11;
    int CODE_MINUS_12 = -12;
    int CODE_MINUS_13 = -13;
    int CODE_MINUS_14 = -14;
}
