package io.dcloud.glzhtc.carport.entity;

/**
 * Reply to cancelling a carport share. UserNetCarportFragment treats data 1 as success, while
 * PublishDetActivity checks completeCode 1.
 */
public class CancelShareCarportBean {

    private int completeCode;
    private String reasonMessage;
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
