/*
 * Converts weight text between grams and kilograms with BigDecimal arithmetic, returning null for
 * empty or null input.
 */
package com.belsafen.app.Utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 克(g) 与 千克(kg)间的转换
 */

public class WeightParseUtils {

    /**
     * 将体重的 克(g)转换为 千克(kg)
     *
     * @param weight 克
     *               --String 转换为--千克
     */
    public static String gTokg(String weight) {
        if (!TextUtils.isEmpty(weight)){
            BigDecimal g = new BigDecimal(weight);
            // The value is divided to three decimals with half-up rounding, then formatted to one
            // decimal. For example, "65432" becomes 65.432 and then "65.4". Text that is not a
            // number makes the BigDecimal constructor throw.
            BigDecimal kg = g.divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(Float.valueOf(kg.toString()));
        }else {
            return null;
        }
    }


    /**
     * 将体重的 千克(kg)转换为克(g)
     *
     * @param kg 千克
     *           --String 转换为--克
     */
    public static String kgTog(String kg) {
        if (!TextUtils.isEmpty(kg)){
            BigDecimal kgd = new BigDecimal(kg);
            // The multiplication is exact and keeps the input's scale, so "65.4" gives "65400.0".
            BigDecimal g = kgd.multiply(new BigDecimal(1000));
            return g.toString();
        }else {
            return null;
        }
    }
}
