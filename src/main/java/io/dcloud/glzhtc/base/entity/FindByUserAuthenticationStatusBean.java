/*
 * Holds the response to the plate authentication check: the envelope fields and a DataBean with a
 * single status code.
 */
package io.dcloud.glzhtc.base.entity;

/**
 * Response telling whether the user's plate is authenticated.
 */
public class FindByUserAuthenticationStatusBean {

    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Null until set, so callers must check it before reading the status.
     */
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
     * authenticationStatus 1 means authenticated.
     */
    public static class DataBean {

        /**
         * An int that reads 0 when never set, so a missing status looks the same as an explicit 0
         * and fails any test for 1.
         */
        private int authenticationStatus;

        public int getAuthenticationStatus() {
            return authenticationStatus;
        }

        public void setAuthenticationStatus(int authenticationStatus) {
            this.authenticationStatus = authenticationStatus;
        }
    }
}
