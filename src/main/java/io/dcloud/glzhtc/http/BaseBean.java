package io.dcloud.glzhtc.http;

/**
 * The envelope that MyGsonResponseBodyConverter reads first: completeCode and reasonCode decide
 * which exception, if any, it throws.
 */
public class BaseBean {

    private int completeCode;
    private String reasonCode;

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
}
