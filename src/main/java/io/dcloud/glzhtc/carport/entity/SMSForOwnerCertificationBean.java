package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to the owner-certification calls (send the SMS code, certify, release a binding).
 */
public class SMSForOwnerCertificationBean {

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
