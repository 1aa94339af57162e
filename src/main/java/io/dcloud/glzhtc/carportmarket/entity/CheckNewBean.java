/*
 * Holds a response envelope whose payload is a single int; a missing data value reads as 0, the
 * same as an explicit 0.
 */
package io.dcloud.glzhtc.carportmarket.entity;

public class CheckNewBean {

    private int completeCode;
    /**
     * Typed Object, so callers must check the runtime type before casting; they may be null.
     */
    private Object reasonCode;
    private Object reasonMessage;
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

    public Object getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(Object reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
