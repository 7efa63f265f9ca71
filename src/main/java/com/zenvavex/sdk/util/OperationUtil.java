package com.zenvavex.sdk.util;

import java.math.BigDecimal;

/**
 * 金额运算，用 BigDecimal 避免 double 的精度误差。
 */
public class OperationUtil {

    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
