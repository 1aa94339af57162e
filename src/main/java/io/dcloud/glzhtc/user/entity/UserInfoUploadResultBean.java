package io.dcloud.glzhtc.user.entity;

/**
 * Reply to a profile update: only completeCode is read.
 */
public class UserInfoUploadResultBean {

    private int completeCode;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
