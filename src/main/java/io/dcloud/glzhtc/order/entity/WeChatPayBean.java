package io.dcloud.glzhtc.order.entity;

/**
 * WeChat info for a parking order (HttpUtil.getParkingOrderWeChat). No caller reads a member of it
 * yet, so Gson fills nothing here.
 */
public class WeChatPayBean {
}
