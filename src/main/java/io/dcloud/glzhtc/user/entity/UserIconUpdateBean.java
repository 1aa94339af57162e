/*
 * Holds a response whose data is a single String, next to a completion code and reason fields.
 * Each value has a plain getter and setter with no checks.
 */
package io.dcloud.glzhtc.user.entity;

public class UserIconUpdateBean {

    private int completeCode;
    /**
     * reasonCode is an Object, so any value type can be stored, and callers must check its runtime
     * type before use.
     */
    private Object reasonCode;
    private String reasonMessage;
    private String data;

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

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
