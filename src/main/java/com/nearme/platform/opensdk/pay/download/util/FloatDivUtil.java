/*
 * Divides two numbers of one type (float, int or long) through BigDecimal, rounds the quotient
 * half-up to the given count of decimal places and returns it as a float.
 */
package com.nearme.platform.opensdk.pay.download.util;

import java.math.BigDecimal;

/**
 * 提供精确除法运算的方法
 */
public class FloatDivUtil {

    public static float div(float f1, float f2, int scale) {
        // A negative scale is rejected before any division. A zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "scale cannot < 0");
        }
        // Float.toString gives the short decimal form, so 0.1f becomes exactly 0.1 rather than its
        // longer binary value. For example, div(1f, 3f, 2) gives 0.33.
        BigDecimal b1 = new BigDecimal(Float.toString(f1));
        BigDecimal b2 = new BigDecimal(Float.toString(f2));
        return  b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    public static float div(int f1, int f2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale cannot < 0");
        }
        BigDecimal b1 = new BigDecimal(Integer.toString(f1));
        BigDecimal b2 = new BigDecimal(Integer.toString(f2));
        return  b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    public static float div(long f1, long f2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale cannot < 0");
        }
        BigDecimal b1 = new BigDecimal(Long.toString(f1));
        BigDecimal b2 = new BigDecimal(Long.toString(f2));
        return  b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }
}
