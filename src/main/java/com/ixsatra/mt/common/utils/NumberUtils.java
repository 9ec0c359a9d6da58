package com.ixsatra.mt.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal division for shown amounts, rounded half up to the given places.
 */
public class NumberUtils {

    public static double divide(double value, double divisor, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The quotient as text, without trailing zeros: 123456 / 10000 to 2 places gives "12.35". */
    public static String divideAndFormat(double value, double divisor, int scale) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
