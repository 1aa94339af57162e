package io.dcloud.glzhtc.order.entity;

/**
 * Alipay info for a parking order (HttpUtil.getParkingOrderAlipayInfo). No caller reads a member
 * of it yet, so Gson fills nothing here.
 */
public class ParkingOrderAlipayBean {
}
