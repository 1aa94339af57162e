/*
 * Carries the reply to unbinding a car as a plain outcome code and reason text, with no nested
 * data and no logic beyond getters and setters.
 */
package io.dcloud.glzhtc.user.entity;

/**
 * Reply to unbinding a car: only the outcome is read.
 */
public class UserCarDeleteBean {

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
