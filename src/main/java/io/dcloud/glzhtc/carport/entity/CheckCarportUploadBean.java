package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to sharing a carport or cancelling a publication: only the outcome is read.
 */
public class CheckCarportUploadBean {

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
