/*
 * Formats counts for display and splits an int into its top two bits and its lower 30 bits.
 */
package com.ixsatra.mt.user.utils;

import java.math.BigDecimal;

public class NumberUtils {
    //类型掩码
    public static final int TYPE_MASK = 0xc0000000;

    public static final int DEFAULT_COUNT = 30;

    //格式化数量，超过9999时以w为单位
    public static String formatCount(long count) {
        if (count <= 9999) {
            return String.valueOf(count);
        }
        BigDecimal b = new BigDecimal(count);
        // For example, 12345 becomes 1.2345, rounds to 1.23 and prints "1.23w". 15000 prints
        // "1.5w", because doubleValue drops the trailing zero.
        BigDecimal divide = b.divide(new BigDecimal(10000));
        divide = divide.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return divide.doubleValue() + "w";
    }

    //获取类型位
    public static int getTypeBits(int value) {
        return value & TYPE_MASK;
    }

    public static int mergeTypeBits(int value, int mask) {
        // Keeps the low 30 bits of value and takes the top two bits from mask: value 5 with mask
        // 0x40000000 gives 0x40000005.
        return (value & ~TYPE_MASK) | (mask & TYPE_MASK);
    }

    //获取数值位
    public static int getValueBits(int value) {
        return value & ~TYPE_MASK;
    }
}
