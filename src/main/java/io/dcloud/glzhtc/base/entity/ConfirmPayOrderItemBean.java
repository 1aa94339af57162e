package io.dcloud.glzhtc.base.entity;

/**
 * One order in ConfirmPayOrderBean: its number, fee in fen and order type.
 */
public class ConfirmPayOrderItemBean {

    private String orderNo;
    private int fee;
    private int type;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
