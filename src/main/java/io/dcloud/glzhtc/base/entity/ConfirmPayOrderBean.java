package io.dcloud.glzhtc.base.entity;

/**
 * Request body for pricing the chosen unpaid orders with a coupon. confirmPayOrderItemDtoList
 * holds the orders as a JSON array string of ConfirmPayOrderItemBean.
 */
public class ConfirmPayOrderBean {

    private int couponId;
    private int payType;
    private int userId;
    private String confirmPayOrderItemDtoList;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getConfirmPayOrderItemDtoList() {
        return confirmPayOrderItemDtoList;
    }

    public void setConfirmPayOrderItemDtoList(String confirmPayOrderItemDtoList) {
        this.confirmPayOrderItemDtoList = confirmPayOrderItemDtoList;
    }
}
