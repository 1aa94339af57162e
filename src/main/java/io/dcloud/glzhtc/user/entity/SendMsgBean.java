package io.dcloud.glzhtc.user.entity;

/**
 * Reply to sending a login code and to logging in. The login reply carries the token and user id
 * beside the envelope.
 */
public class SendMsgBean {

    private int completeCode;
    private String reasonMessage;
    private String access_token;
    /**
     * Numeric, parsed with Integer.valueOf.
     */
    private String userId;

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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
