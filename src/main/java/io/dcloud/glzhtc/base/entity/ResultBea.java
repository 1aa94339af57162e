/*
 * Same envelope as the other replies, except data is a primitive int.
 */
package io.dcloud.glzhtc.base.entity;

/**
 * Response whose data is the new shared space id.
 */
public class ResultBea {

    /**
     * Primitive int as well; 0 when absent.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Primitive, so a reply without data reads 0, which here cannot be told apart from a real
     * value of 0.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
