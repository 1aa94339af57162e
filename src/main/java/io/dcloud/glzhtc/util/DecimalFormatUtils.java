package io.dcloud.glzhtc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money formatting and exact division (amounts arrive in fen and are shown in yuan).
 */
public class DecimalFormatUtils {

    /**
     * One decimal place, e.g. 12.25 gives "12.3".
     */
    public String formatOneDecimal(double value) {
        return format("0.0", value);
    }

    /**
     * Two decimal places, e.g. 3.5 gives "3.50".
     */
    public String formatTwoDecimals(double value) {
        return format("0.00", value);
    }

    private static String format(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(Double.toString(value)));
    }

    /**
     * v1 / v2 rounded half-up to scale decimals, e.g. div(1250, 100, 2) gives 12.5.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
