package io.dcloud.glzhtc.util;

/**
 * Keys and values of a scan result: the scanner puts RESULT_TYPE (RESULT_SUCCESS or RESULT_FAILED)
 * and, on success, the scanned text under RESULT_STRING into the result Bundle.
 */
public class CodeUtils {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
}
