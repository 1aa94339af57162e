package io.dcloud.glzhtc.util;

/**
 * Older Bluetooth lock helper; only a field type in UserNetCarportNewFragmeng, which talks to the
 * lock through {@link FastBleUtil}.
 */
public class BleUtil {
}
