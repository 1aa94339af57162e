package io.dcloud.glzhtc.util;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public class REUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNo(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }
}
