/*
 * Gson fills the four top-level fields from the reply. reasonCode is kept as a String, so codes
 * are compared as text ("1", not 1), and null stays distinct from every code.
 */
package io.dcloud.glzhtc.order.entity;

/**
 * Alipay payment info for an order. On gate pay, reasonCode "1", "-1", "-2" or "-3" changes how
 * the reply is handled; null means a plain payment.
 */
public class AliPayOrderBean {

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
     * Null when the reply has no data object; payInfo and orderNo cannot be read then.
     */
    public static class DataBean {

        private String payInfo;
        private String orderNo;

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
