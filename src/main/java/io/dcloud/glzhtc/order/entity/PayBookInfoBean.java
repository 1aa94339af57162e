package io.dcloud.glzhtc.order.entity;

/**
 * Payment info of a booking. Only its nested DataBean is used, as a field type that nothing reads.
 */
public class PayBookInfoBean {

    public static class DataBean {
    }
}
