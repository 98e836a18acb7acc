/*
 * Parses each argument with new BigDecimal, so null text throws NullPointerException and
 * non-numeric text throws NumberFormatException. sub and the two-argument mul return unscaled
 * BigDecimal values. add, the scaled mul and div return toString text.
 */
package com.dranovia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on number text; scaled results are rounded HALF_UP.
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    public static String add(String a, String b, int scale) {
        // Scales after adding; add("1.005","0",2) gives "1.01".
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b));
    }

    public static BigDecimal mul(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b));
    }

    public static String mul(String a, String b, int scale) {
        // Multiplies exactly first, then rounds once; mul("0.125","1",2) gives "0.13".
        return mul(a, b).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static String div(String a, String b, int scale) {
        // Rounds to scale digits, so div("2","3",2) gives "0.67". A zero divisor throws
        // ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toString();
    }
}
