/*
 * Holds the list of deposit records: an outcome code, a message, and one entry per payment or
 * refund. Each entry carries an id, its type and status codes, the amount and a creation time. The
 * amount and the time are kept as raw numbers for the caller to format.
 */
package io.dcloud.glzhtc.carport.entity;

import java.util.List;

/**
 * Deposit payments and refunds. orderType 0 is a payment, any other value a refund.
 */
public class DeposiListBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply has no data key, which is a different case from an empty list.
     */
    private List<DataBean> data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to 0 if absent, which cannot be told apart from a real id of 0.
         */
        private int id;
        private int orderType;
        /**
         * A raw int; nothing here maps it to a label, and a missing value reads as 0.
         */
        private int orderStatus;
        /**
         * Amount in yuan, shown with "元" appended.
         */
        private double rechargeAmount;
        /**
         * Creation time in milliseconds.
         */
        private long createtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public double getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(double rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
