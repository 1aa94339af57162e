package io.dcloud.glzhtc.order.entity;

/**
 * A parking order (HttpUtil.getParkingOrderInfo). No caller reads a member of it yet, so Gson
 * fills nothing here.
 */
public class ParkingOrderBean {
}
