/*
 * Adds, multiplies and rounds doubles through BigDecimals built from Double.toString, so each
 * value is used as the decimal it prints as: add(0.1, 0.2) gives 0.3, not 0.30000000000000004.
 */
package com.zenreno.store.utils.tool;

import java.math.BigDecimal;

public class Arith {

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double round(double v, int scale) {
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Rounds half up: round(2.345, 2) gives 2.35.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
