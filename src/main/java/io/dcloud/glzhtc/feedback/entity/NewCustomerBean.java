/*
 * Mutable holder with the same completion code, reason code and reason message as the feedback
 * result, but with an int payload.
 */
package io.dcloud.glzhtc.feedback.entity;

public class NewCustomerBean {

    private int completeCode;
    private Object reasonCode;
    private String reasonMessage;
    /**
     * Being a primitive, this reads as 0 when never set, so an absent value cannot be told from a
     * real zero.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
