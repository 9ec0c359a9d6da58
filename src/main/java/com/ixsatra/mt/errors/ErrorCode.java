/*
 * Holds the app's numeric error codes as interface constants, which Java makes implicitly public
 * static final. Callers refer to them as ErrorCode.errorCodeN or by implementing the interface.
 */
package com.ixsatra.mt.errors;

/**
 * <br>类描述: 错误码配置
 */
public interface ErrorCode {
    /**
     * Each name ends with its own value, and the declarations are not in numeric order. Across the
     * whole list no two constants share a value, so a new code must use an unused number.
     */
    int errorCode25 = 25;
    int errorCode26 = 26;
    int errorCode27 = 27;
    int errorCode28 = 28;
    int errorCode34 = 34;
    int errorCode29 = 29;
    int errorCode1110 = 1110;
    int errorCode30 = 30;
    int errorCode31 = 31;
    int errorCode60 = 60;
    /**
     * Negative values are spelled with Minus in the name, so errorCodeMinus99 holds -99.
     */
    int errorCodeMinus99 = -99;
    int errorCode1109 = 1109;
    int errorCode136 = 136;
    int errorCode74 = 74;
    int errorCode90 = 90;
    int errorCode78 = 78;
    int errorCode86 = 86;
    int errorCode32 = 32;
    int errorCode33 = 33;
    /**
     * These are compile-time constants that get inlined into callers, so changing a value requires
     * recompiling every class that uses it.
     */
    int errorCode30001 = 30001;
    int errorCode30002 = 30002;
    int errorCode30003 = 30003;
    int errorCode30004 = 30004;
    int errorCode30005 = 30005;
    int errorCode200005 = 200005;
    int errorCode36 = 36;
    int errorCodeMinus101 = -101;
    int errorCode2022 = 2022;
    int errorCode50001 = 50001;
    int errorCode50002 = 50002;
    int errorCode50003 = 50003;
    int errorCode50004 = 50004;
    int errorCode40002 = 40002;
    int errorCode60001 = 60001;
    int errorCode70001 = 70001;
    int errorCode80000 = 80000;
    int errorCode58 = 58;
    int errorCode59 = 59;
    int errorCode80001 = 80001;
    int errorCode61 = 61;
    int errorCode63 = 63;
    int errorCode64 = 64;
    int errorCode90001 = 90001;
    int errorCodeMinus33 = -33;
    int errorCode18 = 18;
    int errorCode19 = 19;
    int errorCode1 = 1;
    int errorCode2 = 2;
    int errorCode3 = 3;
    int errorCode4 = 4;
    int errorCode5 = 5;
    int errorCode6 = 6;
    int errorCode7 = 7;
    int errorCode8 = 8;
    int errorCode9 = 9;
    int errorCode10 = 10;
    int errorCode11 = 11;
    int errorCode17 = 17;
    int errorCode12 = 12;
    int errorCode13 = 13;
    int errorCode14 = 14;
    int errorCode15 = 15;
    int errorCode16 = 16;
    int errorCode20 = 20;
    int errorCode21 = 21;
    int errorCode22 = 22;
    int errorCode23 = 23;
    int errorCode62 = 62;
}
