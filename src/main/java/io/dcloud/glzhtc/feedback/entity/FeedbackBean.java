/*
 * Plain mutable holder for a result with a completion code, a reason code, a reason message and a
 * text payload, set and read only through its getters and setters.
 */
package io.dcloud.glzhtc.feedback.entity;

public class FeedbackBean {

    private int completeCode;
    /**
     * Typed as Object, so callers must cast whatever value is stored here, and it may be null.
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
