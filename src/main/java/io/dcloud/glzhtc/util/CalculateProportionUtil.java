package io.dcloud.glzhtc.util;

/**
 * Percentages for display.
 */
public class CalculateProportionUtil {

    /**
     * part of total as a rounded whole percentage with a "%" sign, e.g. (2, 5) gives "40%". A
     * total of 0 gives "0%".
     */
    public static String proportionInt(int part, int total) {
        if (total == 0) {
            return "0%";
        }
        return Math.round(part * 100.0 / total) + "%";
    }
}
