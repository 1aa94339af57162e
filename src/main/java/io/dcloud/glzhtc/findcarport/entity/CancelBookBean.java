/*
 * Holds a cancel reply's code and message; until set they stay 0 and null, and each accessor reads
 * or writes one field with no checks.
 */
package io.dcloud.glzhtc.findcarport.entity;

/**
 * Reply to cancelling a booking: only the outcome is read.
 */
public class CancelBookBean {

    private int completeCode;
    private String reasonMessage;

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
}
