/*
 * Wraps the shared completeCode, reasonCode and reasonMessage envelope around a DataBean whose
 * only field is the new order's number, with accessors that neither check nor copy, so unset
 * fields stay 0 or null.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of creating a membership card order.
 */
public class MemberCardBean {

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

    public static class DataBean {

        /**
         * Kept as text and null until set; data itself is also null until set, so a reader checks
         * both before using the number.
         */
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
