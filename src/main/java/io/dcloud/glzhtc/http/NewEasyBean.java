/*
 * Maps a reply to completeCode and reasonMessage only; Gson drops any data the server also sends,
 * so it fits calls whose callers need only the outcome and its message.
 */
package io.dcloud.glzhtc.http;

/**
 * A reply of which only the outcome is read.
 */
public class NewEasyBean {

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
