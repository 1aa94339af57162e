/*
 * Models the gate-order reply as three nested levels: the envelope, a DataBean holding one
 * ZhOrderBizBean, and that bean's entry time and business code. Reaching the code takes
 * getData().getZhOrderBiz().getBizCode(), and either of the first two calls can return null, so
 * each step needs a check.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of the gate order behind a lock order. data is null when there is none.
 */
public class DDbean {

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
         * May be null even when data itself is present; nothing here requires it to be set.
         */
        private ZhOrderBizBean zhOrderBiz;

        public ZhOrderBizBean getZhOrderBiz() {
            return zhOrderBiz;
        }

        public void setZhOrderBiz(ZhOrderBizBean zhOrderBiz) {
            this.zhOrderBiz = zhOrderBiz;
        }

        /**
         * inTime is in milliseconds.
         */
        public static class ZhOrderBizBean {

            /**
             * Stored as a primitive long, so an absent value reads back as 0 rather than null.
             */
            private long inTime;
            private String bizCode;

            public long getInTime() {
                return inTime;
            }

            public void setInTime(long inTime) {
                this.inTime = inTime;
            }

            public String getBizCode() {
                return bizCode;
            }

            public void setBizCode(String bizCode) {
                this.bizCode = bizCode;
            }
        }
    }
}
