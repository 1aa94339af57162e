/*
 * Holds the reply for one deposit record: an outcome code and message, plus a data block with the
 * type, status, pay channel, business code, trade number and two millisecond times. Unlike
 * DeposiListBean.DataBean, it has no amount and its fields use different names, so one class
 * cannot stand in for the other. Each field name has to match its key in the reply; renaming one
 * to camel case would leave it unset.
 */
package io.dcloud.glzhtc.carport.entity;

/**
 * Details of one deposit payment or refund. The names keep the server's underscores.
 */
public class DepositDetBean {

    private int completeCode;
    private String reasonMessage;
    /**
     * Null when the reply carries no record, so check it before calling the nested getters.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 0 is a payment, any other value a refund.
         */
        private int order_type;
        /**
         * A raw status code with no mapping here; a missing value reads as 0.
         */
        private int order_status;
        /**
         * May be null for a refund, shown then as "--".
         */
        private String payway;
        /**
         * bizcode and trade_no are plain text, and each may be null because nothing here fills a
         * default.
         */
        private String bizcode;
        private String trade_no;
        /**
         * Times in milliseconds.
         */
        private long createtime;
        /**
         * A missing updatetime reads as 0, not null, so a null check cannot show that it is
         * absent.
         */
        private long updatetime;

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getPayway() {
            return payway;
        }

        public void setPayway(String payway) {
            this.payway = payway;
        }

        public String getBizcode() {
            return bizcode;
        }

        public void setBizcode(String bizcode) {
            this.bizcode = bizcode;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }
    }
}
