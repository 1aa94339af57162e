package io.dcloud.glzhtc.base.entity;

/**
 * Response of the time at which the user's lock will be raised. data is null when none is set.
 */
public class UpLockTimeBean {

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
     * Raise time in milliseconds; 0 means none.
     */
    public static class DataBean {

        private long startdelivertime;

        public long getStartdelivertime() {
            return startdelivertime;
        }

        public void setStartdelivertime(long startdelivertime) {
            this.startdelivertime = startdelivertime;
        }
    }
}
