/*
 * Maps a WeChat pay reply to completeCode, reasonCode as text, reasonMessage, and a data object
 * with orderNo, payInfo and needPay. needPay is a primitive boolean, so data that omits it reads
 * as false, the same as an order that needs no payment.
 */
package io.dcloud.glzhtc.order.entity;

/**
 * WeChat payment info for an order. reasonCode works as in AliPayOrderBean. data may be null.
 */
public class WeChatPayOrderBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the same two strings as AliPayOrderBean.DataBean, plus needPay.
     */
    public static class DataBean {

        private String orderNo;
        private String payInfo;
        /**
         * false when the order is already settled and no payment is needed.
         */
        private boolean needPay;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public boolean isNeedPay() {
            return needPay;
        }

        public void setNeedPay(boolean needPay) {
            this.needPay = needPay;
        }
    }
}
