/*
 * Holds a response envelope with a completion code, loosely typed reason fields and a data record.
 */
package io.dcloud.glzhtc.carportmarket.entity;

public class CancelGateBean {

    private int completeCode;
    /**
     * Typed Object, so these fields keep whatever value the parser produces, null included;
     * callers must check the type before casting.
     */
    private Object reasonCode;
    private Object reasonMessage;
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public Object getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(Object reasonCode) {
        this.reasonCode = reasonCode;
    }

    public Object getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(Object reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The record code, the receivable amount and the user id. receivable and userId are primitive
     * ints, so missing values read as 0 rather than null.
     */
    public static class DataBean {

        private String recordCode;
        private int receivable;
        private int userId;

        public String getRecordCode() {
            return recordCode;
        }

        public void setRecordCode(String recordCode) {
            this.recordCode = recordCode;
        }

        public int getReceivable() {
            return receivable;
        }

        public void setReceivable(int receivable) {
            this.receivable = receivable;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }


    }
}
