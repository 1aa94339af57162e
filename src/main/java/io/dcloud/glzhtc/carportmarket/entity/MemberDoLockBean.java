/*
 * Carries the shared envelope of an int completeCode, string reasonCode and reasonMessage and an
 * untyped data field, where getters return and setters overwrite each field with no checks.
 */
package io.dcloud.glzhtc.carportmarket.entity;

/**
 * Response of lowering a member's lock; nothing reads its data.
 */
public class MemberDoLockBean {

    /**
     * Primitive int: it reads 0 until set and is never null.
     */
    private int completeCode;
    private String reasonCode;
    private String reasonMessage;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
